// Stand-in for the Google Services Gradle plugin's dependency inspector: app.dependency only holds
// one, so an empty type is enough.
package com.google.android.gms.dependencies;

public class DependencyInspector {
}
