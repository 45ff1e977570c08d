/*
 * Wraps creation of an Android AudioFocusRequest.Builder for a given focus gain type.
 */
package app.audio;

import android.media.AudioFocusRequest;

public abstract class AudioFocusHelper {

    public static AudioFocusRequest.Builder newFocusRequestBuilder(int gainType) {
        return new AudioFocusRequest.Builder(gainType);
    }

}
