/*
 * Declares an empty abstract base type for volume state, without members.
 */
package app.audio;

public abstract class VolumeStateBase {
}
