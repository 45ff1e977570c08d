/*
 * Declares an empty abstract base type for tracks, with no members.
 */
package app.audio;

public abstract class TrackBase {
}
