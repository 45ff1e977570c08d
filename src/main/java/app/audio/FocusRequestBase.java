/*
 * Declares an empty abstract base type for focus requests, without members.
 */
package app.audio;

public abstract class FocusRequestBase {
}
