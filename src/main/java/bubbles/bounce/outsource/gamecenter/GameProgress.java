/*
 * Sends achievements and scores to Google Play Games while signed in, and caches them in the
 * default SharedPreferences while signed out. Unlocks collect in the "pubAch" string set.
 * Increments collect in "pubAchInc", with each running amount stored as an int under the
 * achievement id itself. The best offline score is kept in "levelSaved". Save replays the cached
 * unlocks and increments, then wipes the preferences except "FirstTime". The connection checks
 * read the activity's client, not the apiClient argument.
 */
package bubbles.bounce.outsource.gamecenter;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import bubbles.bounce.main.BubbleShooterOriginal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class GameProgress { 
    /*
      Stores an achievement for submitting to gamecenter.  If the user is
        signed in, this will submit immediately.  If not, it will store the
      achievement to submit later.
     */
	
    void PublishAchievement(GoogleApiClient apiClient, String ach) { 
        // Sign-in is judged by the activity's client. The apiClient argument is only used for the
        // unlock call.
        if (BubbleShooterOriginal._activity.mGoogleApiClient == null ||
            	BubbleShooterOriginal._activity.mGoogleApiClient.isConnected() == false) {// the user is not signed in.  save the achievement
            // to turn in later
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BubbleShooterOriginal._activity);
            // The set returned by getStringSet must not be changed in place, so it is copied
            // before adding. Adding an id that is already cached leaves the set unchanged.
            Set<String> cached = new HashSet<String>(prefs.getStringSet("pubAch", new HashSet<String>()));
            cached.add(ach);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putStringSet("pubAch", cached);
            ed.commit();
        } else {
            Games.Achievements.unlock(apiClient, ach);
        }
    }

    void IncreamentAchievement(GoogleApiClient apiClient, String ach, int num)
    {
    	if (BubbleShooterOriginal._activity.mGoogleApiClient == null || BubbleShooterOriginal._activity.mGoogleApiClient.isConnected() == false)
    	{	
    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BubbleShooterOriginal._activity);
            // Increments accumulate offline. For example, two calls with 3 and then 4 for one id
            // leave the id once in "pubAchInc" and store 7 under the id's own key.
            Set<String> cached = new HashSet<String>(prefs.getStringSet("pubAchInc", new HashSet<String>()));
            cached.add(ach);
            int current = prefs.getInt(ach,0);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putStringSet("pubAchInc", cached);
            ed.putInt(ach, current+num);
            ed.commit();
    	}
    	else
    	{ 
			Games.Achievements.increment(apiClient,ach, num);
    	}
    }

    /**
     * Empty body, so events are neither submitted nor cached.
     */
    void SubmitEvent(GoogleApiClient apiClient, String ev, int num)
    {
    }
    
    /*
      Submits the achievements cached while the user was signed out, then
      clears all preferences except the "FirstTime" flag.
     */
    public void Save(GoogleApiClient mGoogleApiClient) {  
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BubbleShooterOriginal._activity);
        // These sets are only iterated, never modified, so no copy is needed. A missing key gives
        // an empty set and the loop is skipped.
        Set<String> cached = prefs.getStringSet("pubAch", new HashSet<String>());
        Set<String> cachedInc = prefs.getStringSet("pubAchInc", new HashSet<String>()); 
        Iterator<String> it = cached.iterator();
        while (it.hasNext())
        {
            String achievement = it.next();
            // Save makes no connection check of its own. Each cached id is sent straight to the
            // given client.
            Games.Achievements.unlock(mGoogleApiClient, achievement);
        } // publish achievements
        
        it = cachedInc.iterator();
        while (it.hasNext())
        {
        	String achievement = it.next();
        	// Replays the accumulated total as a single increment, for example 7 from the two
        	// offline calls of 3 and 4.
        	int n = prefs.getInt(achievement, 0);
        	Games.Achievements.increment(mGoogleApiClient, achievement, n);
        } // increment achievements
        
        // FirstTime is read before the clear so it can be written back. Editor.clear() is applied
        // before the puts in the same commit, so FirstTime survives while levelSaved, coins and
        // every cached amount are removed.
        int flag = prefs.getInt("FirstTime", 0);

        SharedPreferences.Editor ed = prefs.edit();  
        ed.clear();
        ed.putInt("FirstTime", flag);
        ed.commit();
    }
    
	void SubmitScore(GoogleApiClient mGoogleApiClient, String lb, int scr) {
		// While connected, the score goes straight to the leaderboard. Otherwise only a higher
		// score replaces "levelSaved": with 12 stored, 9 changes nothing and 15 stores 15. Below
		// API level 11 the offline score is not kept at all.
		if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.isConnected())
			Games.Leaderboards.submitScore(mGoogleApiClient,lb,
	    		scr);
		else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BubbleShooterOriginal._activity);
                int level = prefs.getInt("levelSaved", 0);
                if (scr > level) {
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.putInt("levelSaved", scr);
                    ed.commit();
                }
            }
        } 
	}
}
