/*
 * Builds the shared services once in create, in an order that matters: preferences come first
 * because the saved music and sound settings are read from them into the two audio managers, and
 * the screen manager comes last, then the splash screen. Every screen change goes through the
 * overridden setScreen, which also asks the host platform to show or hide the banner. The getters
 * hand the same instances to every screen. dispose lets the base class hide the current screen,
 * then releases the screens, the audio and the skin.
 */
package com.beltadex.newroad;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.beltadex.newroad.factories.SegmentFactory;
import com.beltadex.newroad.services.MusicManager;
import com.beltadex.newroad.services.PreferencesManager;
import com.beltadex.newroad.services.Profile;
import com.beltadex.newroad.services.ScreenManager;
import com.beltadex.newroad.services.SoundManager;
import com.beltadex.utils.IActivityRequestHandler;
import com.beltadex.utils.IShowAds;

/**
 * The game: builds the services, applies the saved audio settings and opens the splash screen.
 */
public class NewRoadGame extends Game {

	public static final String LOG = NewRoadGame.class.getSimpleName();
	public static final boolean DEV_MODE = BuildConfig.DEBUG;

	/**
	 * Supplied by the launcher: the desktop launcher only logs each request and the test harness
	 * records them in a list.
	 */
	private final IActivityRequestHandler requestHandler;
	private Skin skin;
	private MusicManager musicManager;
	private SoundManager soundManager;
	private ScreenManager screenManager;
	private Profile profile;
	private PreferencesManager preferencesManager;
	private SegmentFactory segmentFactory;

	public NewRoadGame(IActivityRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	@Override
	public void create() {
		preferencesManager = new PreferencesManager();
		profile = new Profile(Profile.DEFAULT_NAME);
		segmentFactory = new SegmentFactory();
		skin = new Skin(Gdx.files.internal("skin/uiskin.json"));

		// The settings are applied before any screen exists, so with music disabled
		// MusicManager.play returns early and the first track is never created.
		musicManager = new MusicManager();
		musicManager.setEnabled(preferencesManager.isMusicEnabled());
		musicManager.setVolume(preferencesManager.getMusicVolume());
		soundManager = new SoundManager();
		soundManager.setEnabled(preferencesManager.isSoundEnabled());
		soundManager.setVolume(preferencesManager.getSoundVolume());

		// Built after every service, so any screen it makes already finds them through this game's
		// getters.
		screenManager = new ScreenManager(this);
		setScreen(screenManager.get("Splash"));
	}

	/**
	 * The banner shows only while a screen that implements IShowAds is on.
	 */
	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
		// Runs after the new screen is set, and a null screen is not an IShowAds, so it hides the
		// banner.
		requestHandler.showAds(screen instanceof IShowAds);
	}

	@Override
	public void dispose() {
		super.dispose();
		// The base class has already hidden the current screen, so the screens are released only
		// after they stop being used.
		screenManager.dispose();
		musicManager.dispose();
		soundManager.dispose();
		// Last, after the screens that take their styles from it have been disposed.
		skin.dispose();
	}

	public Skin getSkin() {
		return skin;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public ScreenManager getScreenManager() {
		return screenManager;
	}

	public Profile getProfile() {
		return profile;
	}

	public PreferencesManager getPreferencesManager() {
		return preferencesManager;
	}

	public SegmentFactory getSegmentFactory() {
		return segmentFactory;
	}
}
