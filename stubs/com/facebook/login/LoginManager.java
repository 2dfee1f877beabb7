// Stand-in for the Facebook SDK login manager (LoginManager): a login starts the login screen for
// result; when the activity hands that result to a callback manager, the login completes through
// the callback registered for that manager, with a new current token holding the permissions asked
// for. Nothing is drawn.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static boolean answerCancel;

    private Set<String> pendingPermissions;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Test control: while true, logins end in onCancel and leave the token as it is. */
    public static void answerCancel(boolean cancel) {
        answerCancel = cancel;
    }

    /** Logs out: clears the current token. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** Registers the callback for that manager (replacing an earlier one). */
    public void registerCallback(CallbackManager manager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) manager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> finish(callback));
    }

    /** Logs in with read permissions. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Permission kinds go unchecked here, while the SDK throws FacebookException on publish
        // permissions.
        login(activity, new LinkedHashSet<>(permissions));
    }

    /** Asks for publish permissions, added to those of the current token. */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        Set<String> granted = new LinkedHashSet<>();
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null) {
            granted.addAll(current.getPermissions());
        }
        granted.addAll(permissions);
        login(activity, granted);
    }

    private void login(Activity activity, Set<String> permissions) {
        pendingPermissions = permissions;
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), LOGIN_REQUEST_CODE);
    }

    /**
     * The result code is ignored, so a canceled result still succeeds here, where the SDK calls
     * onCancel.
     */
    private boolean finish(FacebookCallback<LoginResult> callback) {
        Set<String> permissions = pendingPermissions;
        if (permissions == null) {
            return false;
        }
        pendingPermissions = null;
        if (answerCancel) {
            callback.onCancel();
            return true;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), permissions);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
        return true;
    }
}
