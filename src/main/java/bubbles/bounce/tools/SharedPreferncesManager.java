/*
 * Static wrapper around one private SharedPreferences file named after the package with a
 * ".shared_preferences" suffix. init must run before any getter or setter, since they all use the
 * static field it sets. Getters fall back to false or null, or to the caller's default for ints.
 * Save methods either commit synchronously and return the result, or apply in the background and
 * return null.
 */
package bubbles.bounce.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferncesManager {
	public static final String KEY_GAID = "key_gaid";
	public static final String KEY_CLEARED_NOTIFICATIONS = "key_cn";
	public static final String KEY_LOGGING = "logging_enabled";


	
	private static SharedPreferences sSharedPrefs;
	
	
	public static boolean getBoolean(String key) {
		return sSharedPrefs.getBoolean(key, false);  
	}

	

	public static String getString(String key) {
		return sSharedPrefs.getString(key, null);
	}

	
	public static int getInt(String key,int def) {
		return sSharedPrefs.getInt(key, def);
	}


	private static String getSharedPreferncesFileName(Context context) {
		return context.getPackageName().concat(".shared_preferences");
	}
	
	/**
	 * Only the first call opens the file; later calls keep it even if they pass a different
	 * context.
	 */
	public static void init(Context context) {
		if (sSharedPrefs == null) // initialize only once
			sSharedPrefs =context.getSharedPreferences(getSharedPreferncesFileName(context), Context.MODE_PRIVATE);
	}
	

	public static void setBoolean(String key, boolean value) {
		sSharedPrefs.edit().putBoolean(key, value).apply();
	}

	
	/**
	 * With sync true, commit blocks and returns whether the write succeeded; otherwise apply
	 * writes later and the method returns null.
	 */
	public static Boolean saveString(String key, String value, boolean sync) {
		if (sync) {
			return sSharedPrefs.edit().putString(key, value).commit();
		} else {
			sSharedPrefs.edit().putString(key, value).apply();
			return null;
		}
	} 
	
	
	public static Boolean saveInt(String key, int value, boolean sync) {
		if (sync) {
			return sSharedPrefs.edit().putInt(key, value).commit();
		} else {
			sSharedPrefs.edit().putInt(key, value).apply();
			return null;
		}
	}
}
