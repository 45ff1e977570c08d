/*
 * Declares an empty abstract base type for track state, without members.
 */
package app.audio;

public abstract class TrackStateBase {
}
