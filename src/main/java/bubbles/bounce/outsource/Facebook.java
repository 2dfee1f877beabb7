/*
 * Connects the game to the Facebook SDK for login, publish permission, link sharing, app invites
 * and opened request ids. The static entry points that show UI post their work to the UI thread
 * and delegate to the instance held in BubbleShooterOriginal._activity.facebook. Results return
 * through the native callback methods. Login, InviteFriends and _CheckPublishPermissions return
 * early when the SDK is not initialised, and checkIfSdkInitilaized starts initialisation as a side
 * effect, so the first such attempt after launch does nothing.
 */
package bubbles.bounce.outsource;

import android.net.Uri;
import android.util.Log;

import bubbles.bounce.R;
import bubbles.bounce.main.BubbleShooterOriginal;

import com.facebook.AccessToken;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.nortarix.crosspromotion.CrossPromotion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Facebook {
	private FacebookSdk facebook;
	private List<String> publishPermissions = new ArrayList<String>();
	private GameRequestDialog requestDialog;

	public static String GetAppId() {
		return BubbleShooterOriginal._activity.getResources().getString(R.string.fb_app_id);
	}

	/**
	 * These callbacks are implemented in native code: _Login reports login success or failure
	 * through them, and _CheckPublishPermissions reports publishPermissionSuccess.
	 */
	public native static void callBackFBLoginSuccess();

	public native static void callBackFBLoginFail();

	public native static void callBackFBRequestSuccess(String requestId, String[] selectedIds);

	public native static void callBackFBRequestFail();

	public native static void publishPermissionSuccess();

	public static boolean IsLoggedIn() {
		if (AccessToken.getCurrentAccessToken() != null) {
			return true;
		}
		return false;
	}

	public static String GetAccessToken() {
		// Returns an empty string, not null, when logged out.
		return IsLoggedIn() ? AccessToken.getCurrentAccessToken().getToken() : "";
	}

	/**
	 * Reads request_ids from the URI saved in BubbleShooterOriginal.target, so a query of
	 * request_ids=12,34 gives 12,34. It returns an empty string when no URI is saved and null when
	 * the URI lacks that parameter.
	 */
	public static String GetOpenedRequestIds() {
		Uri uriIntent = BubbleShooterOriginal.target;
		if (uriIntent != null) {
			Log.i("Activity", uriIntent.toString());
			return uriIntent.getQueryParameter("request_ids");
		}
		return "";
	}

	/**
	 * Returns false only if logOut throws; having no token counts as success.
	 */
	public static boolean Logout() {
		try {
			if (AccessToken.getCurrentAccessToken() != null) {
				LoginManager.getInstance().logOut();
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static void CheckPublishPermissions() {
		// The permission dialog has to start from the UI thread, so the work is posted there.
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
		// When the dialog cannot show link content, nothing is shown and no result is reported.
		boolean canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);
		if (canPresentShareDialog) {
			CrossPromotion.nativeOpened();
			FacebookDialogBase<ShareContent,com.facebook.share.Sharer.Result> sharedialog = new ShareDialog(BubbleShooterOriginal._activity);
			ShareContent.Builder<ShareLinkContent,ShareLinkContent.Builder> linkbuilder = new ShareLinkContent.Builder();
			linkbuilder.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=bubbles.bounce"));
			ShareLinkContent.Builder contentBuilder = (ShareLinkContent.Builder) linkbuilder;
			contentBuilder.setImageUrl(Uri.parse(picture));
			contentBuilder.setContentTitle(name);
			contentBuilder.setContentDescription(description);
			// The quote joins the name and the description with two spaces and a newline.
			contentBuilder.setQuote(name + "  \n" + description);
			ShareLinkContent content = contentBuilder.build();
			sharedialog.show(content);
		}
	}

	public static void Login(final String permissions_str) {
		// If the SDK was not yet initialised, this call only starts initialisation and returns,
		// and no login callback is sent.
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
		boolean canPresentShareDialog = AppInviteDialog.canShow();
		if (canPresentShareDialog) {

			com.facebook.share.model.AppInviteContent.Builder builder = new com.facebook.share.model.AppInviteContent.Builder();
			builder.setApplinkUrl("https://fb.me/APP_LINK_ID");
			builder.setPreviewImageUrl("http://www.games.example/carnival_1200_630_1.png");
			com.facebook.share.model.AppInviteContent content = builder.build();
			AppInviteDialog.show(BubbleShooterOriginal._activity, content);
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
		// Asks for publish_actions only when the current token lacks it; if it is already granted,
		// success is reported at once without a dialog.
		if (!AccessToken.getCurrentAccessToken().getPermissions().containsAll(necessary_permissionList)) {
			CrossPromotion.nativeOpened();
			// Cancel and error send nothing back to native code, so the caller hears only of
			// success.
			LoginManager.getInstance().registerCallback(BubbleShooterOriginal.callbackManager, new com.facebook.FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					publishPermissionSuccess();
				}

				@Override
				public void onCancel() {
					
				}

				@Override
				public void onError(FacebookException exception) {
					
				}
			});
			LoginManager.getInstance().logInWithPublishPermissions(BubbleShooterOriginal._activity, necessary_permissionList);
		} else {
			publishPermissionSuccess();
		}

	}

	private void _Login(String permissions_str) {
		// Expects permissions separated by a comma and a space: "public_profile, email,
		// publish_actions" gives two read permissions and one publish permission. Names containing
		// publish go into the publishPermissions field, which grows with every call.
		List<String> permissions = Arrays.asList(permissions_str.split(", "));
		List<String> readPermissions = new ArrayList<String>();
		for (String permission : permissions) {
			if (permission.contains("publish")) {
				publishPermissions.add(permission);
			} else {
				readPermissions.add(permission);
			}
		}
		// Does nothing when a token already exists, so no callback is sent in that case.
		if (AccessToken.getCurrentAccessToken() == null) {
			LoginManager.getInstance().registerCallback(BubbleShooterOriginal.callbackManager, new com.facebook.FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					callBackFBLoginSuccess();
				}

				@Override
				public void onCancel() {
					callBackFBLoginFail();
				}

				@Override
				public void onError(FacebookException exception) {
					callBackFBLoginFail();
				}
			});
			LoginManager.getInstance().logInWithReadPermissions(BubbleShooterOriginal._activity, readPermissions);
		}
	}

	/**
	 * Returns true only when the SDK is already initialised; otherwise it starts initialisation
	 * and returns false, so the first call after launch reports false.
	 */
	public boolean checkIfSdkInitilaized() {
		if (FacebookSdk.isInitialized()) {
			return true;
		}
		FacebookSdk.sdkInitialize(BubbleShooterOriginal._activity.getApplicationContext());
		return false;
	}

}
