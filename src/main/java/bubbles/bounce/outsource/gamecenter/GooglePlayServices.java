/*
 * Exposes quests, connection and achievement screens to the game through static methods. These
 * forward to the most recently constructed instance held in googlePlay, and construction also sets
 * the static progress. checkQuests loads quests and reports to the native callBackLoadQuests
 * whether any came back. The show methods open a Play Games screen when connected; otherwise they
 * set a pending flag on the activity and connect. Several entry points have empty bodies.
 * getPrizeCount hands out the stored coin total and resets it to zero.
 */
package bubbles.bounce.outsource.gamecenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import bubbles.bounce.main.BubbleShooterOriginal;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quests;
import com.nortarix.crosspromotion.CrossPromotion;

public class GooglePlayServices 
{

    // We instantiate this in the constructor.
    public static GameProgress progress;
    /**
     * Each construction replaces this instance and progress. Static calls made before any
     * construction throw a NullPointerException.
     */
    private static GooglePlayServices googlePlay = null;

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
		// When not connected, the callback gets false at once, on the calling thread.
		if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.isConnected()) 
		{
			// The callback runs later, once the load result arrives, so checkQuests returns before
			// callBackLoadQuests is called.
			Games.Quests.load(BubbleShooterOriginal._activity.mGoogleApiClient,
					new int[] { 2 },0, true).setResultCallback(new ResultCallback<Quests.LoadQuestsResult>()
					{
						@Override
						public void onResult(Quests.LoadQuestsResult result)
						{ 
							// The count is read before the quest buffer is closed. Reading it
							// after close() would use a released buffer.
							callBackLoadQuests(result.getQuests().getCount() > 0);
							result.getQuests().close();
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
				// nativeOpened is called even when the client is null and no connection starts.
				CrossPromotion.nativeOpened();
				if (BubbleShooterOriginal._activity.mGoogleApiClient != null)
		    		BubbleShooterOriginal._activity.mGoogleApiClient.connect();
			} 
		});   
	}

	/**
	 * The body is supplied by native code. Both branches of checkQuests report through it.
	 */
	public static native void callBackLoadQuests(boolean loaded);
	
	public static void showAchievements() 
	{
		googlePlay._showAchievements();
	}
	
	/**
	 * Empty body, so the level is ignored.
	 */
	public static void _submitLevel(int level)
	{
	}
	
	public static void submitAchieveProgress(int ach, int prog) 
	{
		googlePlay._submitAchieveProgress(ach, prog);
	}
	
	/**
	 * Posts an empty Runnable, so ach and prog are ignored.
	 */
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
		    	 // Unlike GameCenter._showAchievements, nativeOpened runs here before the client
		    	 // is checked, so it runs even when nothing opens.
		    	 CrossPromotion.nativeOpened();
		    	 if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.isConnected())
		    	 {
					 BubbleShooterOriginal._activity.startActivityForResult(Games.Achievements.getAchievementsIntent(BubbleShooterOriginal._activity.mGoogleApiClient), 100);
		    	 }
		    	 else if (BubbleShooterOriginal._activity.mGoogleApiClient != null)
		    	 {
		 			// The pending flag is set before connect(), so it is already recorded when the
		 			// connection outcome arrives.
		 			BubbleShooterOriginal._activity.mShowAchievements = true;
	    			BubbleShooterOriginal._activity.mGoogleApiClient.connect();
		    	 }

		     }
		}); 
	}
	
	/**
	 * Empty body.
	 */
	public static void _showLeaderBoard() 
	{ 
	}
	
	/**
	 * Empty body, so the event and count are ignored.
	 */
	public void _submitEvent(final int ev, final int num)
	{
	}
	
	/**
	 * Empty body, so the level is ignored.
	 */
	public void _submitLvl(final int level)
	{
	}

	public void _showQuests()
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
					 CrossPromotion.nativeOpened();

					 if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.isConnected())
		    		 { 
							// Request code 0 identifies the quests screen result in
							// onActivityResult.
							BubbleShooterOriginal._activity.startActivityForResult(Games.Quests.getQuestsIntent(BubbleShooterOriginal._activity.mGoogleApiClient,
									new int[] { 3, 102, 5, 6, 2, 1 }) ,0);
		    		 }else if (BubbleShooterOriginal._activity.mGoogleApiClient != null)
		    		 {
		    			// The flag records that quests were requested before connect() is called.
		    			BubbleShooterOriginal._activity.mShowQuests = true;
		    			BubbleShooterOriginal._activity.mGoogleApiClient.connect(); 
		    		 }					
			}
		});
	}
	
	static int getPrizeCount()
	{
		// Reading then zeroing makes each call a one-time claim: with 40 stored, the first call
		// returns 40 and the next returns 0. GameProgress.Save also clears "coins".
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BubbleShooterOriginal._activity);
		int coins = prefs.getInt("coins", 0);
		prefs.edit().putInt("coins", 0).commit();
		return coins;
	}
}
