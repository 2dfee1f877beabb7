/*
 * Plays short sound effects from the sounds_ogg asset folder through one static SoundPool. The
 * constructor clears the ready flag and starts loading in the background. Until loading finishes,
 * every static play and stop call returns without doing anything. Each sound is keyed by
 * "sounds_ogg/" plus its file name. Looping streams are tracked by key so they can be stopped,
 * paused and resumed. All state is static, so the most recently constructed instance owns the
 * pool.
 */
package bubbles.bounce.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class NativeSound {
	private Activity activity;

	private String[] sounds;

	/**
	 * Caps how many sounds can play at once, and both pool constructors use it.
	 */
	private int maxStreams = 32;

	private static HashMap<String, Integer> soundsMap;
	private static HashMap<String, Integer> currentLoopingStreamsMap;

	private static SoundPool soundPool;

	/**
	 * Volatile so the background thread's write is seen by callers on other threads.
	 */
	private static volatile boolean initDone = false;

	private AudioManager audioManager;
	private float actVolume, maxVolume, volume;

	/**
	 * Used on API 21 and later, with attributes marking the sounds as game sonification. The older
	 * path uses the deprecated constructor on STREAM_MUSIC.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void createNewSoundPool() {
		AudioAttributes attr = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

		soundPool = new SoundPool.Builder().setAudioAttributes(attr).setMaxStreams(maxStreams).build();
	}

	@SuppressWarnings("deprecation")
	private void createOldSoundPool() {
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	public NativeSound(Activity a) {
		initDone = false;
		this.activity = a;

		new loadSounds().execute();
	}

	/**
	 * A loop count of -1 makes SoundPool repeat the sound until it is stopped. An unknown key is
	 * ignored. While a key has a looping stream running, every further play of that key is
	 * skipped, including one-shot plays.
	 */
	public static void playSoundEffect(String soundPath, boolean loop) {
		if (!initDone)
			return;

		int countLoop = 0;
		if (loop) {
			countLoop = -1;
		}

		if (!currentLoopingStreamsMap.containsKey(soundPath)) {
			Integer id = soundsMap.get(soundPath);
			if (id != null) {
				Integer strID = soundPool.play(id, 1, 1, 1, countLoop, 1.0f);
				if (countLoop == -1) {
					// keep looping streams so they can be stopped later
					currentLoopingStreamsMap.put(soundPath, strID);
				}
			}
		}
	}

	/**
	 * Acts only on looping streams, because one-shot streams are never recorded in the map.
	 */
	public static void stopSoundEffect(String eindString) {
		if (!initDone)
			return;

		Integer strID = currentLoopingStreamsMap.get(eindString);

		if (strID != null) {
			soundPool.stop(strID);
			currentLoopingStreamsMap.remove(eindString);
		}
	}

	public static void stopAllEffects() {

		if (!initDone)
			return;

		// Iterates over a copy because stopSoundEffect removes entries, and changing the map
		// during iteration would throw ConcurrentModificationException.
		for (String key : new ArrayList<String>(currentLoopingStreamsMap.keySet())) {
			stopSoundEffect(key);
		}
	}

	public static void pauseAllEffects() {
		if (!initDone)
			return;

		// Pausing keeps the map entries, so resumeAllEffects can restart the same streams.
		for (Integer str : currentLoopingStreamsMap.values()) {
			soundPool.pause(str);
		}
	}

	public static void resumeAllEffects() {

		if (!initDone)
			return;

		for (Integer str : currentLoopingStreamsMap.values()) {
			soundPool.resume(str);
		}
	}

	/**
	 * Returns null on failure; the loading loop's try then catches the resulting exception and
	 * leaves the map empty.
	 */
	private String[] listFiles(String path) {
		try {
			return activity.getAssets().list(path);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Loads the sounds off the main thread
	private class loadSounds extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("sounds", "Loading sounds started");
		}

		@Override
		protected Void doInBackground(Void... arg) {

			audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			actVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			volume = actVolume / maxVolume;
			sounds = listFiles("sounds_ogg");

			// Makes the hardware volume keys adjust the music stream.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

			// The previous instance's pool is released, which also stops its looping streams.
			if (soundPool != null)
				soundPool.release();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				createNewSoundPool();
			else
				createOldSoundPool();

			// Fresh maps replace the previous instance's maps, so any old stream ids are dropped.
			soundsMap = new HashMap<String, Integer>();
			currentLoopingStreamsMap = new HashMap<String, Integer>();

			try {
				for (int i = 0; i < sounds.length; i++) {

					AssetFileDescriptor descriptor = activity.getAssets().openFd("sounds_ogg/"+sounds[i]);
					// load returns an id immediately while decoding continues, so a sound played
					// right after loading may be silent.
					int id = soundPool.load(descriptor, 1);
					soundsMap.put("sounds_ogg/" + sounds[i], id);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set even when loading stopped partway; the sounds loaded before the failure stay
			// playable.
			initDone = true;

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d("sounds", "Loading sounds finished");
		}
	}
}
