// Stand-in for the Facebook SDK login manager (called here as m): logins complete on the main looper
// through the callback registered for the callback manager, with a new current token holding the
// permissions asked for. Nothing is drawn.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.a_2;
import com.facebook.g_2;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class m {
    private static final m INSTANCE = new m();
    private static boolean answerCancel;

    private final Map<CallbackManager, g_2<o>> callbacks = new HashMap<>();
    private CallbackManager lastManager;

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
    public void a(CallbackManager manager, g_2<o> callback) {
        callbacks.put(manager, callback);
        lastManager = manager;
    }

    /** Logs in with read permissions. */
    public void c(Activity activity, Collection<String> permissions) {
        login(new LinkedHashSet<>(permissions));
    }

    /** Asks for publish permissions, added to those of the current token. */
    public void b(Activity activity, Collection<String> permissions) {
        Set<String> granted = new LinkedHashSet<>();
        a_2 current = a_2.w0();
        if (current != null) {
            granted.addAll(current.p0());
        }
        granted.addAll(permissions);
        login(granted);
    }

    private void login(Set<String> permissions) {
        final g_2<o> callback = lastManager == null ? null : callbacks.get(lastManager);
        final boolean cancel = answerCancel;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancel) {
                if (callback != null) {
                    callback.onCancel();
                }
                return;
            }
            a_2 token = new a_2(UUID.randomUUID().toString().replace("-", ""), permissions);
            a_2.setCurrent(token);
            if (callback != null) {
                callback.onSuccess(new o(token));
            }
        });
    }
}
