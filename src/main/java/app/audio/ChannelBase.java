/*
 * Declares an empty abstract base type for channels, with no members.
 */
package app.audio;

public abstract class ChannelBase {
}
