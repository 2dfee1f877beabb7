/*
 * Routes game code to Google Play Games screens and score submission. Each static method reads
 * BubbleShooterOriginal._activity.gameCenter and calls the matching underscore method, which posts
 * a Runnable to the activity's UI thread. The show methods open a leaderboard or achievements
 * screen when the activity's mGoogleApiClient is connected. If the client exists but is not
 * connected, they only start a connection. If the client is null, they do nothing. Score
 * submission always goes through BubbleShooterOriginal.progress, and the achievement methods post
 * empty Runnables.
 */
package bubbles.bounce.outsource.gamecenter;

import bubbles.bounce.R;
import bubbles.bounce.main.BubbleShooterOriginal;

import com.google.android.gms.games.Games;
import com.nortarix.crosspromotion.CrossPromotion;

public class GameCenter {


	// ========================================================================================
	// SHOW LEADERBOARDS
	// ======================================================================================== 
	
	public static void showClassicLeaderBoard() 
	{
		// The static entry points dereference the activity static and its gameCenter field without
		// checks, so they must not run before the activity has set both.
		BubbleShooterOriginal._activity.gameCenter._showClassicLeaderBoard();
	}
	
	public static void showLevelsLeaderBoard()
	{
		BubbleShooterOriginal._activity.gameCenter._showLevelsLeaderBoard();
	}
	
	public static void showPuzzleLeaderBoard()
	{
		BubbleShooterOriginal._activity.gameCenter._showPuzzleLeaderBoard();
	}
	
	public static void showAchievements() 
	{
		BubbleShooterOriginal._activity.gameCenter._showAchievements();
	}
	
	
	public void _showClassicLeaderBoard()
	{  
    	// The work runs later on the UI thread, so this method returns before the leaderboard
    	// screen is started.
    	BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
    		
			public void run() {
				 // With a client that is not connected, this only calls connect(). Unlike the
				 // achievements path, no flag is set, so the board is not opened once the
				 // connection completes.
				 if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.isConnected())
				 {    
		    	    	CrossPromotion.nativeOpened();
		    	    	// Request code 1 is what the activity's onActivityResult sees when the
		    	    	// leaderboard screen closes. The same leaderboard_highest_level string is
		    	    	// used by all three show methods, so they open the same board.
		    	    	BubbleShooterOriginal._activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(BubbleShooterOriginal._activity.mGoogleApiClient, BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level)), 1);
	    		 }else if (BubbleShooterOriginal._activity.mGoogleApiClient != null)
	    		 {
	    			BubbleShooterOriginal._activity.mGoogleApiClient.connect();
	    		 } 
			}
		});
	}
	
	public void _showLevelsLeaderBoard()
	{   
    	  BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				 if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.isConnected())
				 {    
		    	    	CrossPromotion.nativeOpened();
		    	    	// Same path as the classic board. There is no catch here, so an
		    	    	// ActivityNotFoundException would propagate on the UI thread.
		    	    	BubbleShooterOriginal._activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(BubbleShooterOriginal._activity.mGoogleApiClient, BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level)), 1);
	    		 }else if (BubbleShooterOriginal._activity.mGoogleApiClient != null)
	    		 {
	    			BubbleShooterOriginal._activity.mGoogleApiClient.connect();
	    		 } 
			} 
		}); 
	}
	 
	public void _showPuzzleLeaderBoard()
	{    
    	 BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			public void run() {
		    		 if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.isConnected())
		    		 {   
		    			    // If no activity can handle the intent, the exception is printed and
		    			    // nothing is shown.
		    			    try {
		    			    	CrossPromotion.nativeOpened();
		    			        BubbleShooterOriginal._activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(BubbleShooterOriginal._activity.mGoogleApiClient, BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level)), 1);
		    			    } catch (android.content.ActivityNotFoundException e) {
		    			        e.printStackTrace();
		    			    }
		    		 }else if (BubbleShooterOriginal._activity.mGoogleApiClient != null)
		    		 { 
		    			BubbleShooterOriginal._activity.mGoogleApiClient.connect(); 
		    		 } 
			}
		} );
	}

	public void _showAchievements()
	{   
    	  BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			public void run() {
			
					 if (BubbleShooterOriginal._activity.mGoogleApiClient != null && BubbleShooterOriginal._activity.mGoogleApiClient.isConnected())
		    		 {
						 try {
							 	CrossPromotion.nativeOpened();
								// Request code 100 lets the activity tell the achievements result
								// apart from the leaderboard code 1.
								BubbleShooterOriginal._activity.startActivityForResult(Games.Achievements.getAchievementsIntent(BubbleShooterOriginal._activity.mGoogleApiClient), 100);
						 } catch (android.content.ActivityNotFoundException e) {
							 e.printStackTrace();
						 }
					 }
		    		 else if (BubbleShooterOriginal._activity.mGoogleApiClient != null)
		    		 {
		    			// The pending-achievements flag is set before connect() is called, so it is
		    			// already recorded when the outcome of connect() arrives.
		    			BubbleShooterOriginal._activity.mShowAchievements = true;
		    			BubbleShooterOriginal._activity.mGoogleApiClient.connect();
		    		 }
			}
    	    
		});
	}
	
	public static void submitScoreClassic(int score) 
	{
		// Forwards the score as is. Any filtering or caching happens in GameProgress.SubmitScore.
		BubbleShooterOriginal._activity.gameCenter._submitScoreClassic( score);
	}
	
	public static void submitScoreLevels(int score) 
	{
		BubbleShooterOriginal._activity.gameCenter._submitScoreLevels( score);
	}
	
	public static void submitScorePuzzle(int score) 
	{
		BubbleShooterOriginal._activity.gameCenter._submitScorePuzzle( score);
	}
	
	public void _submitScoreLevels(final int score)
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			public void run() {
				
				// GameProgress.SubmitScore makes its own isConnected() check and caches offline, so no check
				// is needed here.
				BubbleShooterOriginal.progress.SubmitScore(BubbleShooterOriginal._activity.mGoogleApiClient, BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level), score);
				
			}
		
		});
	}
	
	
	/**
	 * Classic and puzzle scores take the same path as levels. They are sent to the same
	 * leaderboard_highest_level id, so all three modes post to one board.
	 */
	public void _submitScoreClassic(final int score)
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			
			public void run() {
				BubbleShooterOriginal.progress.SubmitScore(BubbleShooterOriginal._activity.mGoogleApiClient, BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level), score);
				
			}
		});
	}
	
	public void _submitScorePuzzle(final int score)
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() { 
			public void run() {
				BubbleShooterOriginal.progress.SubmitScore(BubbleShooterOriginal._activity.mGoogleApiClient, BubbleShooterOriginal._activity.getResources().getString(R.string.leaderboard_highest_level), score);
				
			}
		});
	}
	
	// ========================================================================================
	// SUBMIT ACHIEVEMENT
	// ========================================================================================

	public static void submitAchievement(int achievement)
	{
		BubbleShooterOriginal._activity.gameCenter._submitAchievement(achievement);
	}
	
	/**
	 * The posted Runnable has an empty body, so the achievement number is never used and no
	 * achievement changes.
	 */
	public void _submitAchievement(final int number)
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() { 
			public void run() {  
			}
		});
	}
	
	// ========================================================================================
	// INCREASE ACHIEVEMENT
	// ========================================================================================
	
	public static void increaseAchieve(int number)
	{
		BubbleShooterOriginal._activity.gameCenter._increaseAchieve(number);
	}
		 
	/**
	 * Posts an empty Runnable. The number argument has no effect.
	 */
	public void _increaseAchieve(final int number)
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() { 
		
			public void run() { 
			}
		});	
	}
	
	// ========================================================================================
	// SUBMIT SCORE FOR ACHIEVEMENT 
	// ========================================================================================
	
	public static void submitScoreForAchieve(int score)
	{
		BubbleShooterOriginal._activity.gameCenter._submitScoreForAchieve(score);
	}
	
	/**
	 * Posts an empty Runnable. The score argument has no effect.
	 */
	public void _submitScoreForAchieve(final int score)
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() { 
		
			public void run() {
			}
		});	
	}
	
	public static void submitScoreForAchievePuzzle(int score)
	{
		BubbleShooterOriginal._activity.gameCenter._submitScoreForAchievePuzzle( score);
	}
	
	/**
	 * Posts an empty Runnable. The score argument has no effect.
	 */
	public void _submitScoreForAchievePuzzle(final int score)
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() { 
		
			public void run() {
			}
		});	
	}
	
}
