// Stand-in for the Facebook SDK callback manager: the activity hands it its results, and it passes
// each one to the callback registered for that request code (the login manager registers one).
// Its implementation is the stand-in for internal.CallbackManagerImpl.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
