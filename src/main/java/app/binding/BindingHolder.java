/*
 * Calling initialize() loads the class, running the static block that reads Unbinder.EMPTY.
 */
package app.binding;

import butterknife.Unbinder;

public abstract class BindingHolder {
    static {
        Unbinder unbinder = Unbinder.EMPTY;
    }

    public static void initialize() {
    }
}
