/*
 * Keeps one static MediaPlayer for the app's sound effects: playAudio creates and starts a player
 * for a raw resource and sets the flag, and stopAudio clears the flag and stops, releases and
 * nulls the player. Callers check IsAudioPlaying before calling stopAudio.
 */
package com.talsavia.blood.pressure.with.finger.test;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

@SuppressWarnings("deprecation")
public class Finger_My_Musice {
	public static MediaPlayer mediaPlayer;
	public static boolean isAudioPlaying = false;
	static int media_position,max_media;
	
	public static void playAudio(Context context, int rawId) {
		// A new player is created on every call and replaces the previous reference, which is why
		// Finger_Bp_Activity calls stopSound before each playAudio.
		mediaPlayer = MediaPlayer.create(context, rawId);
		@SuppressWarnings("unused")
		SoundPool soundPoola= new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		
		if (!mediaPlayer.isPlaying()) {
			isAudioPlaying = true;
			mediaPlayer.start();
		}
		
		
		
	}
	
	public static Boolean IsAudioPlaying() {
		return isAudioPlaying;
	}
	public static void stopAudio() {
		isAudioPlaying = false;
        // After release and nulling, a second stopAudio without a playAudio in between has no
        // player to stop; the cleared flag guards against this.
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
	}

	
	/**
	 * Returns the last cached position, which stays at its previous value, 0 at first, while
	 * nothing is playing.
	 */
	public static int CurrentPosition() {
		if (mediaPlayer.isPlaying()) {
			media_position = mediaPlayer.getCurrentPosition();
			max_media = mediaPlayer.getDuration();
		
		}
		return media_position;
		
		
	}
	
}
