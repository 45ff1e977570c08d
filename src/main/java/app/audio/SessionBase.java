/*
 * Declares an empty abstract base type for sessions, with no members.
 */
package app.audio;

public abstract class SessionBase {
}
