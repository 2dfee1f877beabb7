// Stand-in for the Facebook SDK login manager (called here as m): a login starts the login screen for
// result; when the activity hands that result to a callback manager, the login completes through
// the callback registered for that manager, with a new current token holding the permissions asked
// for. Nothing is drawn.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.a_2;
import com.facebook.g_2;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class m {
    private static final m INSTANCE = new m();
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static boolean answerCancel;

    private Set<String> pendingPermissions;

    public static m b() {
        return INSTANCE;
    }

    /** Test control: while true, logins end in onCancel and leave the token as it is. */
    public static void answerCancel(boolean cancel) {
        answerCancel = cancel;
    }

    /** Logs out: clears the current token. */
    public void a() {
        a_2.setCurrent(null);
    }

    /** Registers the callback for that manager (replacing an earlier one). */
    public void a(CallbackManager manager, final g_2<o> callback) {
        ((CallbackManager.Impl) manager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> finish(callback));
    }

    /** Logs in with read permissions. */
    public void c(Activity activity, Collection<String> permissions) {
        login(activity, new LinkedHashSet<>(permissions));
    }

    /** Asks for publish permissions, added to those of the current token. */
    public void b(Activity activity, Collection<String> permissions) {
        Set<String> granted = new LinkedHashSet<>();
        a_2 current = a_2.w0();
        if (current != null) {
            granted.addAll(current.p0());
        }
        granted.addAll(permissions);
        login(activity, granted);
    }

    private void login(Activity activity, Set<String> permissions) {
        pendingPermissions = permissions;
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), LOGIN_REQUEST_CODE);
    }

    private boolean finish(g_2<o> callback) {
        Set<String> permissions = pendingPermissions;
        if (permissions == null) {
            return false;
        }
        pendingPermissions = null;
        if (answerCancel) {
            callback.onCancel();
            return true;
        }
        a_2 token = new a_2(UUID.randomUUID().toString().replace("-", ""), permissions);
        a_2.setCurrent(token);
        callback.onSuccess(new o(token));
        return true;
    }
}
