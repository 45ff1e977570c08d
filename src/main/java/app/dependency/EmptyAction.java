/*
 * Implements Gradle's Action as a final class declaring no members of its own.
 */
package app.dependency;

import org.gradle.api.Action;

public final class EmptyAction implements Action {
}
