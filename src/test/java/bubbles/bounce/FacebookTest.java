/*
 * Drives the static Facebook wrapper the way the engine does and checks what reaches Engine.calls
 * along with the SDK's token state. A login or permission request reports only after
 * deliverNextResult hands back the screen's result. The stub LoginManager.answerCancel decides
 * whether that result is a cancel. Other tests cover request ids read from the launch link and the
 * share and invite dialogs, which open only while a network is active.
 */
package bubbles.bounce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import bubbles.bounce.main.BubbleShooterOriginal;
import bubbles.bounce.outsource.Facebook;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

/** Job 9: Facebook login, token, publish permission, logout, share, invite, request ids. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the SDK-start check below runs in the first test
public class FacebookTest extends AppTest {
    /**
     * Asks for a publish permission together with the read one; the first test asserts that login
     * alone does not grant it.
     */
    private static final String PERMS = "public_profile, publish_actions";

    /**
     * Sets the stub to answer with success before start, then logs out, so every test begins
     * logged out whatever an earlier test left.
     */
    @Before
    public void cleanFacebook() {
        LoginManager.answerCancel(false);
        start();
        Facebook.Logout();
    }

    @Test
    public void loginAfterSdkStartReportsSuccessThenPublishAndLogout() {
        // FacebookSdk state is static, so whether this branch runs depends on whether another test
        // in the same JVM already started the SDK; the empty call list shows starting it reports
        // nothing.
        if (!FacebookSdk.isInitialized()) { // not yet started in this JVM: the first Login only starts the SDK
            Facebook.Login(PERMS);
            idle();
            assertTrue(FacebookSdk.isInitialized());
            assertTrue(Engine.calls.isEmpty());
        }
        Facebook.Login(PERMS);
        idle();
        assertTrue("nothing before the login screen's result", Engine.calls.isEmpty());
        // Only handing back the login screen's result produces the success callback.
        deliverNextResult();
        assertEquals("[callBackFBLoginSuccess()]", Engine.calls.toString());
        assertTrue(Facebook.IsLoggedIn());
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), Facebook.GetAccessToken());
        assertFalse(Facebook.GetAccessToken().isEmpty());
        // publish permissions are not asked for at login ...
        assertFalse(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
        // ... but by CheckPublishPermissions; once granted, success comes without asking again
        Facebook.CheckPublishPermissions();
        idle();
        // The first permission check opens a screen, and publish_actions is granted only once its
        // result comes back.
        deliverNextResult();
        assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
        AccessToken token = AccessToken.getCurrentAccessToken();
        Facebook.CheckPublishPermissions();
        idle();
        // The second check keeps the same token object and reports success without a screen, which
        // is why the count is 2, one per call.
        assertSame(token, AccessToken.getCurrentAccessToken());
        assertEquals(2, Engine.count("publishPermissionSuccess()"));
        // logging in again while logged in opens no login and reports nothing
        Facebook.Login(PERMS);
        idle();
        // No screen is started and the success count stays at 1, so a second Login while logged in
        // neither asks nor reports.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(1, Engine.count("callBackFBLoginSuccess()"));

        assertTrue(Facebook.Logout());
        assertFalse(Facebook.IsLoggedIn());
        // After logout the token getter gives an empty string rather than null.
        assertEquals("", Facebook.GetAccessToken());
    }

    @Test
    public void loginOrPublishCancelledReportsNoSuccess() {
        // Makes sure the SDK is started, so the Login below reaches the login screen even when
        // this test runs alone.
        activity.facebook.checkIfSdkInitilaized();
        LoginManager.answerCancel(true);
        Facebook.Login(PERMS);
        idle();
        deliverNextResult();
        assertEquals("[callBackFBLoginFail()]", Engine.calls.toString());
        assertFalse(Facebook.IsLoggedIn());

        // Second half: a successful login is followed by a cancelled permission request, which
        // must report no success and grant no publish_actions.
        LoginManager.answerCancel(false);
        Facebook.Login(PERMS);
        idle();
        deliverNextResult();
        LoginManager.answerCancel(true);
        Facebook.CheckPublishPermissions();
        idle();
        deliverNextResult();
        assertEquals(0, Engine.count("publishPermissionSuccess()"));
        assertFalse(AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
    }

    @Test
    public void requestIdsComeFromTheLaunchLink() {
        assertEquals("", Facebook.GetOpenedRequestIds()); // launched without a link
        // The encoded value "123%2C456" comes back decoded as "123,456", and the ref parameter is
        // not part of it.
        launchWith("https://fb.me/app?request_ids=123%2C456&ref=notif");
        assertEquals("123,456", Facebook.GetOpenedRequestIds());
        // a link reaching the running game (singleTask) replaces the launch link
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://fb.me/app?ref=notif")));
        // A link without request_ids gives null, while a launch without any link gave "".
        assertNull(Facebook.GetOpenedRequestIds());
    }

    @Test
    public void shareAndInviteOpenDialogsOnlyOnline() {
        activity.facebook.checkIfSdkInitilaized();
        // Remembers whatever was shown before, so assertSame below proves that nothing new opened
        // while offline.
        Object shared = ShareDialog.lastShown(), invited = AppInviteDialog.lastShown();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored at the second step.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the wrapper counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Facebook.ShareOnFacebook("Offline", "d", "http://img/off.png", "l", "c", "m");
        Facebook.InviteFriends();
        assertSame(shared, ShareDialog.lastShown());
        assertSame(invited, AppInviteDialog.lastShown());

        shadowOf(cm).setActiveNetworkInfo(online);
        Facebook.ShareOnFacebook("Level 7", "I won", "http://img/p.png", "l", "c", "m");
        ShareLinkContent content = (ShareLinkContent) ShareDialog.lastShown();
        assertEquals("Level 7", content.getContentTitle());
        assertEquals("I won", content.getContentDescription());
        assertEquals("Level 7  \nI won", content.getQuote());
        assertEquals(Uri.parse("http://img/p.png"), content.getImageUrl());
        // The content URL is the store page for the package, not any of the strings passed to
        // ShareOnFacebook.
        assertEquals("https://play.google.com/store/apps/details?id=bubbles.bounce",
                content.getContentUrl().toString());
        Facebook.InviteFriends();
        assertEquals("https://fb.me/APP_LINK_ID", AppInviteDialog.lastShown().getApplinkUrl());
        assertNotNull(AppInviteDialog.lastShown().getPreviewImageUrl());
    }

    /**
     * Builds a second activity from a VIEW intent; the activity field still holds the one from
     * start().
     */
    private void launchWith(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(BubbleShooterOriginal.class, intent).setup();
    }
}
