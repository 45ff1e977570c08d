/*
 * Declares an empty abstract base type for playback state, without members.
 */
package app.audio;

public abstract class PlaybackStateBase {
}
