/*
 * Keeps one app-wide SoundPool that maps caller-chosen sound keys to loaded sample ids. Callers
 * obtain the instance, call loadSound for each resource, then play by key. Play waits for a load
 * to finish by retrying on a Handler. Destroy cancels retries, releases the pool and clears the
 * singleton so the next getInstance builds a new one.
 */
package com.mobile.community.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;

import java.util.HashMap;

public class PlaySoundPool {

	private final static int soundCount = 10;
	private static PlaySoundPool instance = null;
	private SoundPool soundPool;
	private Context context;
	private HashMap<Integer, Integer> soundPoolMap;
	private boolean isLoadingComplete = false;

	private PlaySoundPool(Context context) {
		this.context = context;
		initSounds();
	}

	public synchronized static PlaySoundPool getInstance(Context context) {
		if (instance == null) {
			// The first caller's context is kept and used for all later loads.
			instance = new PlaySoundPool(context);
		}
		return instance;
	}

	@SuppressLint("NewApi")
	public void initSounds() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
					.build();
			soundPool = new SoundPool.Builder()
					.setAudioAttributes(audioAttributes)
					.setMaxStreams(soundCount)
					.build();
		} else {
			soundPool = new SoundPool(soundCount, AudioManager.STREAM_MUSIC, 100);
		}
		soundPoolMap = new HashMap<Integer, Integer>();
	}

	public void loadSound(int resId, int sound) {
		if (soundPool == null) {
			// Runs after destroy has released the pool; it also replaces the key map, so keys
			// loaded earlier are lost.
			initSounds();
		}
		int soundId = soundPool.load(context, resId, 1);
		soundPoolMap.put(sound, soundId);
		// The listener is replaced on every call, and the flag turns true when any sample finishes
		// loading, not necessarily this one.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				isLoadingComplete = true;
			}
		});
	}

	public void play(int sound, int loop) {
		play(sound, 1f, 1f, 1, loop, 1f);
	}

	public void play(int sound) {
		play(sound, 1f, 1f, 1, 0, 1f);
	}

	private int playTryCount;
	private Handler mHandler = new Handler();

	public void play(final int sound, final float leftVolume, final float rightVolume, final int priority,
	                 final int loop, final float rate) {
		if (!isLoadingComplete) {
			// The counter only grows after a retried call returns and is never reset, so a retry
			// that still finds loading unfinished schedules one more before later calls are
			// dropped.
			if (playTryCount >= 1) {
				return;
			}
			// retry once the sounds have had time to load
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					play(sound, leftVolume, rightVolume, priority, loop, rate);
					playTryCount++;
				}
			}, 1000);
			return;
		}
		try {
			// An unregistered key unboxes null, and the resulting exception is caught and logged.
			soundPool.play(soundPoolMap.get(sound), leftVolume, rightVolume, priority, loop, rate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void destroy() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		synchronized (PlaySoundPool.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

}
