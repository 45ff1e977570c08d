/*
 * Declares an empty abstract base type for effect state, without members.
 */
package app.audio;

public abstract class EffectStateBase {
}
