/*
 * Stores the game's audio settings and best score in one named libGDX Preferences store, fetched
 * on first use and reused after that. Each setter flushes at once, so a change is persisted
 * immediately. When a key is missing, getters return defaults: sound and music on, both volumes
 * 0.5, and a best score of 0.
 */
package com.beltadex.newroad.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferencesManager {
	private static final String	PREFS_NAME			= "new_road_preferences";

	private static final String	PREF_SOUND_ENABLED	= "sound_enabled";
	private static final String	PREF_MUSIC_ENABLED	= "music_enabled";

	private static final String	PREF_MUSIC_VOLUME	= "music_volume";
	private static final String	PREF_SOUND_VOLUME	= "sound_volume";

	private static final String	PREF_BEST_SCORE		= "best_score";

	private Preferences			preferences;

	protected Preferences getPrefs() {
		if (this.preferences == null) {
			this.preferences = Gdx.app.getPreferences(PREFS_NAME);
		}
		return this.preferences;
	}

	public boolean isSoundEnabled() {
		return getPrefs().getBoolean(PREF_SOUND_ENABLED, true);
	}

	public void setSoundEnabled(boolean soundEffectsEnabled) {
		getPrefs().putBoolean(PREF_SOUND_ENABLED, soundEffectsEnabled);
		getPrefs().flush();
	}

	public boolean isMusicEnabled() {
		return getPrefs().getBoolean(PREF_MUSIC_ENABLED, true);
	}

	public void setMusicEnabled(boolean musicEnabled) {
		getPrefs().putBoolean(PREF_MUSIC_ENABLED, musicEnabled);
		getPrefs().flush();
	}

	public float getMusicVolume() {
		return getPrefs().getFloat(PREF_MUSIC_VOLUME, 0.5f);
	}

	public void setMusicVolume(float volume) {
		getPrefs().putFloat(PREF_MUSIC_VOLUME, volume);
		getPrefs().flush();
	}

	public float getSoundVolume() {
		return getPrefs().getFloat(PREF_SOUND_VOLUME, 0.5f);
	}

	public void setSoundVolume(float volume) {
		getPrefs().putFloat(PREF_SOUND_VOLUME, volume);
		getPrefs().flush();
	}

	public float getBestScore() {
		return getPrefs().getFloat(PREF_BEST_SCORE, 0);
	}

	public void setBestScore(float bestScore) {
		// Keeps the higher of the stored and the new score. With 120 stored, a call with 90 leaves
		// 120, while a call with 150 replaces it.
		getPrefs().putFloat(PREF_BEST_SCORE, Math.max(getBestScore(), bestScore));
		getPrefs().flush();
	}

}
