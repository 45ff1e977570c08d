// Stand-in for Facebook's Sharer: only its Result type is named by the app.
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
