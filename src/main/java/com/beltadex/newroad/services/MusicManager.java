package com.beltadex.newroad.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;

/**
 * Plays one looping background track at a time.
 */
public class MusicManager implements Disposable {

	public enum NewRoadMusic {
		MENU("music/menu.wav"),
		CREDITS("music/credits.wav"),
		LEVEL("music/level.wav");

		private final String fileName;

		private NewRoadMusic(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}

	/**
	 * Null while nothing plays, so play then starts whatever track it is given.
	 */
	private NewRoadMusic current;
	private Music music;
	private boolean enabled = true;
	private float volume = 1f;

	/**
	 * Stops the track that plays and starts this one; the track already playing is not restarted.
	 * Does nothing while music is disabled.
	 */
	public void play(NewRoadMusic track) {
		if (!enabled || track == current) {
			return;
		}
		stop();
		current = track;
		// A new Music is made for each switch and stop disposes the old one, so only one stream is
		// open at a time.
		music = Gdx.audio.newMusic(Gdx.files.internal(track.getFileName()));
		music.setLooping(true);
		music.setVolume(volume);
		music.play();
	}

	private void stop() {
		if (music != null) {
			music.stop();
			music.dispose();
			music = null;
		}
		// Cleared even without a track, so after a disable and enable the same track can start
		// again.
		current = null;
	}

	/**
	 * Disabling stops the track; enabling starts nothing until the next play.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			stop();
		}
	}

	public void setVolume(float volume) {
		this.volume = volume;
		if (music != null) {
			music.setVolume(volume);
		}
	}

	@Override
	public void dispose() {
		stop();
	}
}
