package bubbles.bounce.outsource;

import android.net.Uri;
import android.util.Log;

import bubbles.bounce.R;
import bubbles.bounce.main.BubbleShooterOriginal;

import com.facebook.a_2;
import com.facebook.internal.i;
import com.facebook.j;
import com.facebook.login.m;
import com.facebook.login.o;
import com.facebook.n;
import com.facebook.share.d.e_2;
import com.facebook.share.d.g_2;
import com.facebook.share.e.b_2;
import com.facebook.share.e.c_2;
import com.facebook.share.e.d_2;
import com.nortarix.crosspromotion.CrossPromotion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Facebook {
	private n facebook;
	private List<String> publishPermissions = new ArrayList<String>();
	private c_2 requestDialog;

	public static String GetAppId() {
		return BubbleShooterOriginal._activity.getResources().getString(R.string.fb_app_id);
	}

	public native static void callBackFBLoginSuccess();

	public native static void callBackFBLoginFail();

	public native static void callBackFBRequestSuccess(String requestId, String[] selectedIds);

	public native static void callBackFBRequestFail();

	public native static void publishPermissionSuccess();

	public static boolean IsLoggedIn() {
		if (a_2.w0() != null) {
			return true;
		}
		return false;
	}

	public static String GetAccessToken() {
		// Returns an empty string, never null, when no access token is present.
		return IsLoggedIn() ? a_2.w0().r0() : "";
	}

	public static String GetOpenedRequestIds() {
		Uri uriIntent = BubbleShooterOriginal.target;
		if (uriIntent != null) {
			Log.i("Activity", uriIntent.toString());
			// Can return null when the opening URI has no "request_ids" parameter; "" is returned
			// only when there is no URI at all.
			return uriIntent.getQueryParameter("request_ids");
		}
		return "";
	}

	/**
	 * Returns true when nobody is logged in; false only if the logout call throws.
	 */
	public static boolean Logout() {
		try {
			if (a_2.w0() != null) {
				m.b().a();
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static void CheckPublishPermissions() {
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BubbleShooterOriginal._activity.facebook._CheckPublishPermissions();
			}
		});
	}

	public static void ShareOnFacebook(String name, String description, String picture, final String link,
			String caption, String message) {

		if (!BubbleShooterOriginal.HasInternetConnection()) {
			return;
		}
		// When the share dialog cannot be shown, the method does nothing and reports nothing back.
		boolean canPresentShareDialog = d_2.c(g_2.class);
		if (canPresentShareDialog) {
			CrossPromotion.nativeOpened();
			i<e_2,com.facebook.share.b_2.a_2> sharedialog = new d_2(BubbleShooterOriginal._activity);
			e_2.a_2<g_2,g_2.b_2> linkbuilder = new g_2.b_2();
			linkbuilder.a(Uri.parse("https://play.google.com/store/apps/details?id=bubbles.bounce"));
			g_2.b_2 contentBuilder = (g_2.b_2) linkbuilder;
			contentBuilder.b(Uri.parse(picture));
			contentBuilder.e(name);
			contentBuilder.d(description);
			contentBuilder.f(name + "  \n" + description);
			g_2 content = contentBuilder.a();
			sharedialog.a(content);
		}
	}

	public static void Login(final String permissions_str) {
		// If the SDK is not ready, the check starts its initialisation and this login attempt is
		// dropped; the caller must retry.
		if (BubbleShooterOriginal._activity.facebook.checkIfSdkInitilaized()) {
			BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CrossPromotion.nativeOpened();
					BubbleShooterOriginal._activity.facebook._Login(permissions_str);
				}
			});
		}
	}

	public static void InviteFriends() {

		if (!BubbleShooterOriginal.HasInternetConnection()) {
			return;
		}

		if (!BubbleShooterOriginal._activity.facebook.checkIfSdkInitilaized()) {
			return;
		}
		CrossPromotion.nativeOpened();
		boolean canPresentShareDialog = b_2.f();
		if (canPresentShareDialog) {

			com.facebook.share.d.a_2.b_2 builder = new com.facebook.share.d.a_2.b_2();
			builder.a("https://fb.me/APP_LINK_ID");
			builder.b("http://www.games.example/carnival_1200_630_1.png");
			com.facebook.share.d.a_2 content = builder.a();
			b_2.a(BubbleShooterOriginal._activity, content);
		}
	}

	private void _CheckPublishPermissions() {
		if (!BubbleShooterOriginal._activity.facebook.checkIfSdkInitilaized() || !IsLoggedIn()) {
			return;
		}

		if (!BubbleShooterOriginal.HasInternetConnection()) {
			return;
		}

		String[] necessary_permissions = new String[] { "publish_actions" };
		List<String> necessary_permissionList = Arrays.asList(necessary_permissions);
		// The publish login is requested only when a permission is missing; otherwise success is
		// reported immediately without a dialog.
		if (!a_2.w0().p0().containsAll(necessary_permissionList)) {
			CrossPromotion.nativeOpened();
			m.b().a(BubbleShooterOriginal.callbackManager, new com.facebook.g_2<o>() {
				@Override
				public void onSuccess(o loginResult) {
					publishPermissionSuccess();
				}

				@Override
				public void onCancel() {
					
				}

				@Override
				public void onError(j exception) {
					
				}
			});
			m.b().b(BubbleShooterOriginal._activity, necessary_permissionList);
		} else {
			publishPermissionSuccess();
		}

	}

	private void _Login(String permissions_str) {
		// Permissions must be separated by exactly ", "; any string containing "publish" is kept
		// for later rather than asked for at login.
		List<String> permissions = Arrays.asList(permissions_str.split(", "));
		List<String> readPermissions = new ArrayList<String>();
		for (String permission : permissions) {
			if (permission.contains("publish")) {
				// publishPermissions grows on every call and is never cleared here, so repeated
				// logins add duplicates.
				publishPermissions.add(permission);
			} else {
				readPermissions.add(permission);
			}
		}
		// When a token already exists, no login runs and neither native callback is called.
		if (a_2.w0() == null) {
			m.b().a(BubbleShooterOriginal.callbackManager, new com.facebook.g_2<o>() {
				@Override
				public void onSuccess(o loginResult) {
					callBackFBLoginSuccess();
				}

				@Override
				public void onCancel() {
					callBackFBLoginFail();
				}

				@Override
				public void onError(j exception) {
					callBackFBLoginFail();
				}
			});
			m.b().c(BubbleShooterOriginal._activity, readPermissions);
		}
	}

	/**
	 * Returns false on the first call while it starts initialisation, so callers return early that
	 * time.
	 */
	public boolean checkIfSdkInitilaized() {
		if (n.t()) {
			return true;
		}
		n.d(BubbleShooterOriginal._activity.getApplicationContext());
		return false;
	}

}
