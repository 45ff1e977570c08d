// Stand-in for Facebook's callback manager: the app only creates one and hands it to ShareDialog.
package com.facebook;

public interface CallbackManager {

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
