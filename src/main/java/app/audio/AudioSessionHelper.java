/*
 * Offers a static initialize() hook whose body does nothing when called.
 */
package app.audio;

public abstract class AudioSessionHelper {

    public static void initialize() {
    }

}
