/*
 * Declares an empty abstract base type for playback, with no members.
 */
package app.audio;

public abstract class PlaybackBase {
}
