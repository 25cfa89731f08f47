/*
 * Plays short effects through libGDX Sound objects, loading each one on its first play and keeping
 * it in an enum map until dispose. The enabled flag and the volume are read at every play, so
 * changing them affects only later plays.
 */
package com.beltadex.newroad.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

import java.util.EnumMap;

/**
 * Plays the game's short sounds at the sound volume while sound is enabled.
 */
public class SoundManager implements Disposable {

	public enum NewRoadSound {
		CLICK("sound/click.wav");

		private final String fileName;

		private NewRoadSound(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}

	/**
	 * Holds at most one loaded Sound per constant, so repeated plays reuse the same object.
	 */
	private final EnumMap<NewRoadSound, Sound> sounds = new EnumMap<NewRoadSound, Sound>(NewRoadSound.class);
	private boolean enabled = true;
	private float volume = 1f;

	public void play(NewRoadSound sound) {
		// While disabled nothing is loaded either, so a sound is first read on its first enabled
		// play.
		if (!enabled) {
			return;
		}
		// Each sound is loaded on its first play and kept.
		Sound loaded = sounds.get(sound);
		if (loaded == null) {
			loaded = Gdx.audio.newSound(Gdx.files.internal(sound.getFileName()));
			sounds.put(sound, loaded);
		}
		loaded.play(volume);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	@Override
	public void dispose() {
		for (Sound sound : sounds.values()) {
			sound.dispose();
		}
		// Emptied so a play after dispose loads the sound again instead of reaching a disposed
		// one.
		sounds.clear();
	}
}
