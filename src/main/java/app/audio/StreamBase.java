/*
 * Declares an empty abstract base type for streams, with no members.
 */
package app.audio;

public abstract class StreamBase {
}
