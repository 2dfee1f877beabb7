// Stand-in for the Facebook SDK callback manager: a handle the login manager keys its callbacks by.
package com.facebook;

public interface CallbackManager {
    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
