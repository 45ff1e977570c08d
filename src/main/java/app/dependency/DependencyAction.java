/*
 * Implements Gradle's Action, keeping the DependencyInspector given to its constructor in a public
 * final field.
 */
package app.dependency;

import com.google.android.gms.dependencies.DependencyInspector;

import org.gradle.api.Action;

public final class DependencyAction implements Action {

    public final DependencyInspector inspector;

    public DependencyAction(DependencyInspector inspector) {
        this.inspector = inspector;
    }
}
