/*
 * Declares an empty abstract base type for volume, with no members.
 */
package app.audio;

public abstract class VolumeBase {
}
