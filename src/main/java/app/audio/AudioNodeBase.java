/*
 * Declares an empty abstract audio base type that cannot be instantiated directly.
 */
package app.audio;

public abstract class AudioNodeBase {
}
