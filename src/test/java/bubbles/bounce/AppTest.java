package bubbles.bounce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import bubbles.bounce.main.BubbleShooterOriginal;

import com.android.vending.billing.PlayStore;
import com.google.firebase.remoteconfig.RemoteConfigServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android does (the Application, then the launcher activity) with the engine's
 * callbacks recorded by {@link Engine}. Each test class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Ads.class, Engine.Video.class, Engine.Store.class, Engine.Fb.class,
        Engine.Games.class, Engine.Cp.class, Engine.Progress.class})
public abstract class AppTest {
    // Kept so that tests can drive the activity through pause, stop and destroy.
    protected ActivityController<BubbleShooterOriginal> controller;
    protected BubbleShooterOriginal activity;

    @Before
    public void resetEngine() {
        // Recorded calls, store state and remote config are reset so nothing carries over between
        // tests.
        Engine.calls.clear();
        PlayStore.reset();
        RemoteConfigServer.reset();
    }

    /** Starts the launcher activity and runs the work its start posted. */
    public BubbleShooterOriginal start() {
        // setup runs create, start and resume, so lifecycle callbacks such as CrossPromotion's see
        // a resumed activity.
        controller = Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs what is due on the main looper, letting background work post its results first. */
    protected static void idle() {
        // Five rounds with 20 ms sleeps give background threads about 100 ms to post. Work that
        // takes longer is missed.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever the last sleep let background work post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android hands the result of the screen started last for result back to the activity. */
    protected void deliverNextResult() {
        // Throws NullPointerException if nothing was started for result.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        idle();
    }

    protected static void log(String msg) {
        Log.i("AppTest", msg);
    }

    public static android.content.Context app() {
        // Available before any activity starts, so tests can set system settings first.
        return RuntimeEnvironment.getApplication();
    }
}
