/*
 * Declares an empty abstract base type for routes, with no members.
 */
package app.audio;

public abstract class RouteBase {
}
