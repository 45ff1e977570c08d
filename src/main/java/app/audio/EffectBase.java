/*
 * Declares an empty abstract base type for effects, with no members.
 */
package app.audio;

public abstract class EffectBase {
}
