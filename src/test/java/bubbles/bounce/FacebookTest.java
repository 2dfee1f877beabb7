package bubbles.bounce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import bubbles.bounce.main.BubbleShooterOriginal;
import bubbles.bounce.outsource.Facebook;

import com.facebook.a_2;
import com.facebook.login.m;
import com.facebook.n;
import com.facebook.share.d.g_2;
import com.facebook.share.e.b_2;
import com.facebook.share.e.d_2;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

/** Job 9: Facebook login, token, publish permission, logout, share, invite, request ids. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the SDK-start check below runs in the first test
public class FacebookTest extends AppTest {
    private static final String PERMS = "public_profile, publish_actions";

    @Before
    public void cleanFacebook() {
        m.answerCancel(false);
        start();
        Facebook.Logout();
    }

    @Test
    public void loginAfterSdkStartReportsSuccessThenPublishAndLogout() {
        if (!n.t()) { // not yet started in this JVM: the first Login only starts the SDK
            Facebook.Login(PERMS);
            idle();
            assertTrue(n.t());
            assertTrue(Engine.calls.isEmpty());
        }
        Facebook.Login(PERMS);
        idle();
        assertTrue("nothing before the login screen's result", Engine.calls.isEmpty());
        deliverNextResult();
        assertEquals("[callBackFBLoginSuccess()]", Engine.calls.toString());
        assertTrue(Facebook.IsLoggedIn());
        assertEquals(a_2.w0().r0(), Facebook.GetAccessToken());
        assertFalse(Facebook.GetAccessToken().isEmpty());
        // publish permissions are not asked for at login ...
        assertFalse(a_2.w0().p0().contains("publish_actions"));
        // ... but by CheckPublishPermissions; once granted, success comes without asking again
        Facebook.CheckPublishPermissions();
        idle();
        deliverNextResult();
        assertTrue(a_2.w0().p0().contains("publish_actions"));
        a_2 token = a_2.w0();
        Facebook.CheckPublishPermissions();
        idle();
        assertSame(token, a_2.w0());
        assertEquals(2, Engine.count("publishPermissionSuccess()"));
        // logging in again while logged in opens no login and reports nothing
        Facebook.Login(PERMS);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, Engine.count("callBackFBLoginSuccess()"));

        assertTrue(Facebook.Logout());
        assertFalse(Facebook.IsLoggedIn());
        assertEquals("", Facebook.GetAccessToken());
    }

    @Test
    public void loginOrPublishCancelledReportsNoSuccess() {
        activity.facebook.checkIfSdkInitilaized();
        m.answerCancel(true);
        Facebook.Login(PERMS);
        idle();
        deliverNextResult();
        assertEquals("[callBackFBLoginFail()]", Engine.calls.toString());
        assertFalse(Facebook.IsLoggedIn());

        m.answerCancel(false);
        Facebook.Login(PERMS);
        idle();
        deliverNextResult();
        m.answerCancel(true);
        Facebook.CheckPublishPermissions();
        idle();
        deliverNextResult();
        assertEquals(0, Engine.count("publishPermissionSuccess()"));
        assertFalse(a_2.w0().p0().contains("publish_actions"));
    }

    @Test
    public void requestIdsComeFromTheLaunchLink() {
        assertEquals("", Facebook.GetOpenedRequestIds()); // launched without a link
        launchWith("https://fb.me/app?request_ids=123%2C456&ref=notif");
        assertEquals("123,456", Facebook.GetOpenedRequestIds());
        // a link reaching the running game (singleTask) replaces the launch link
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://fb.me/app?ref=notif")));
        assertNull(Facebook.GetOpenedRequestIds());
    }

    @Test
    public void shareAndInviteOpenDialogsOnlyOnline() {
        activity.facebook.checkIfSdkInitilaized();
        Object shared = d_2.lastShown(), invited = b_2.lastShown();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Facebook.ShareOnFacebook("Offline", "d", "http://img/off.png", "l", "c", "m");
        Facebook.InviteFriends();
        assertSame(shared, d_2.lastShown());
        assertSame(invited, b_2.lastShown());

        shadowOf(cm).setActiveNetworkInfo(online);
        Facebook.ShareOnFacebook("Level 7", "I won", "http://img/p.png", "l", "c", "m");
        g_2 content = (g_2) d_2.lastShown();
        assertEquals("Level 7", content.getContentTitle());
        assertEquals("I won", content.getContentDescription());
        assertEquals("Level 7  \nI won", content.getQuote());
        assertEquals(Uri.parse("http://img/p.png"), content.getImageUrl());
        assertEquals("https://play.google.com/store/apps/details?id=bubbles.bounce",
                content.getContentUrl().toString());
        Facebook.InviteFriends();
        assertEquals("https://fb.me/APP_LINK_ID", b_2.lastShown().getAppLinkUrl());
        assertNotNull(b_2.lastShown().getPreviewImageUrl());
    }

    private void launchWith(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(BubbleShooterOriginal.class, intent).setup();
    }
}
