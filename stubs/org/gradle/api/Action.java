// Stand-in for Gradle's Action: app.dependency implements it and calls no member.
package org.gradle.api;

public interface Action<T> {
}
