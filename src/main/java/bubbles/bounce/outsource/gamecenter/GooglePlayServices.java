package bubbles.bounce.outsource.gamecenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import bubbles.bounce.main.BubbleShooterOriginal;

import com.google.android.gms.common.api.m;
import com.google.android.gms.games.c_2;
import com.google.android.gms.games.p.h;
import com.nortarix.crosspromotion.CrossPromotion;

public class GooglePlayServices 
{

    // We instantiate this in the constructor.
    public static GameProgress progress;
    private static GooglePlayServices googlePlay = null;

    /**
     * The constructor stores this instance in the static googlePlay, which the static methods
     * depend on. Calling them before construction throws NullPointerException. Each construction
     * also replaces progress.
     */
    public GooglePlayServices() {
        progress = new GameProgress();

        googlePlay = this; 
        
    }
    
	// ========================================================================================
	// QUESTS
	// ========================================================================================

	public static void showQuests()
	{
		googlePlay._showQuests();
	}
	
	static void checkQuests()
	{
		// Whatever the outcome, callBackLoadQuests fires exactly once: with false when not
		// connected, or later from the result.
		if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.g()) 
		{
			c_2.j.a(BubbleShooterOriginal._activity.mGoogleApiClient,
					new int[] { 2 },0, true).a(new m<h.b_2>()
					{
						@Override
						public void onResult(h.b_2 result)
						{ 
							// The callback takes whether the result holds any entries. The buffer
							// is closed afterwards either way.
							callBackLoadQuests(result.l0().getCount() > 0);
							result.l0().close();
						}
					});
		}
		else
			callBackLoadQuests(false);
	} 
	
	public static void submitEvent(int ev, int num)
	{
		googlePlay._submitEvent(ev, num);
	}
	public static void submitLvl(int lvl)
	{
		googlePlay._submitLvl(lvl);
	}
	
	public static void connect() {
		googlePlay._connect();
	}
	
	/**
	 * Starts connecting the Google API client on the UI thread.
	 */
	public void _connect()
	{
    	BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CrossPromotion.nativeOpened();
				if (BubbleShooterOriginal._activity.mGoogleApiClient != null)
		    		BubbleShooterOriginal._activity.mGoogleApiClient.c();
			} 
		});   
	}

	/**
	 * This is implemented in native code, and its library must be loaded before the first call.
	 */
	public static native void callBackLoadQuests(boolean loaded);
	
	public static void showAchievements() 
	{
		googlePlay._showAchievements();
	}
	
	public static void _submitLevel(int level)
	{
	}
	
	public static void submitAchieveProgress(int ach, int prog) 
	{
		googlePlay._submitAchieveProgress(ach, prog);
	}
	
	public void _submitAchieveProgress(final int ach, final int prog) 
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() { 
			public void run() {  
			}
		});
	}
	
	
	public void _showAchievements() 
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() { 
		     @Override 
		     public void run() { 
		    	 CrossPromotion.nativeOpened();
		    	 if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.g())
		    	 {
					 BubbleShooterOriginal._activity.startActivityForResult(c_2.h.a(BubbleShooterOriginal._activity.mGoogleApiClient), 100);
		    	 }
		    	 else if (BubbleShooterOriginal._activity.mGoogleApiClient != null)
		    	 {
		 			BubbleShooterOriginal._activity.mShowAchievements = true;
	    			BubbleShooterOriginal._activity.mGoogleApiClient.c();
		    	 }

		     }
		}); 
	}
	
	public static void _showLeaderBoard() 
	{ 
	}
	
	public void _submitEvent(final int ev, final int num)
	{
	}
	
	public void _submitLvl(final int level)
	{
	}

	public void _showQuests()
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
					 CrossPromotion.nativeOpened();

					 if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.g())
		    		 { 
							// The quest screen is started with request code 0.
							BubbleShooterOriginal._activity.startActivityForResult(c_2.j.a(BubbleShooterOriginal._activity.mGoogleApiClient,
									new int[] { 3, 102, 5, 6, 2, 1 }) ,0);
		    		 }else if (BubbleShooterOriginal._activity.mGoogleApiClient != null)
		    		 {
		    			// The flag records that quests were requested before c() is called.
		    			BubbleShooterOriginal._activity.mShowQuests = true;
		    			BubbleShooterOriginal._activity.mGoogleApiClient.c(); 
		    		 }					
			}
		});
	}
	
	/**
	 * Read-and-reset: the first call returns the stored coins and zeroes them, so a second call
	 * returns 0 until more are saved.
	 */
	static int getPrizeCount()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BubbleShooterOriginal._activity);
		int coins = prefs.getInt("coins", 0);
		prefs.edit().putInt("coins", 0).commit();
		return coins;
	}
}
