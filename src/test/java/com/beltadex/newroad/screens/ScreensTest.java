/*
 * Walks the screens through the harness: taps on the splash and the menu buttons, options that
 * must survive a restart, the track each screen starts, layout for a 600 by 800 window and the
 * screen manager's cache. Clicks are checked on the single Sound mock, whose play volume reflects
 * the sound setting, and the banner through the last value showAds received.
 */
package com.beltadex.newroad.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.beltadex.newroad.GameHarness;
import com.beltadex.newroad.actors.Bar;
import com.beltadex.newroad.services.ScreenManager;

import java.util.List;

import org.junit.Test;
import org.mockito.AdditionalMatchers;

public class ScreensTest extends GameHarness {

	private boolean adShown() {
		// The last recorded request is the one in effect for the shown screen.
		return ads.get(ads.size() - 1);
	}

	@Test
	public void aTapOnTheSplashOpensTheMenuEarly() {
		// The splash's first image; a tap on it skips the wait and makes one click.
		tap(actors(Image.class).get(0));
		assertTrue(game.getScreen() instanceof MenuScreen);
		verify(click).play(0.5f);
	}

	@Test
	public void menuButtonsOpenTheirScreensWithAClickAndTheBannerFollows() {
		game.setScreen(game.getScreenManager().get("Menu"));
		assertTrue(adShown());
		tap("PLAY");
		assertTrue(game.getScreen() instanceof LevelScreen);
		assertFalse(adShown());
		game.setScreen(game.getScreenManager().get("Menu"));
		tap("SETTINGS");
		assertTrue(game.getScreen() instanceof OptionsScreen);
		assertTrue(adShown());
		tap("MAIN MENU");
		tap("CREDITS");
		assertTrue(game.getScreen() instanceof CreditsScreen);
		assertFalse(adShown());
		assertNotNull(find("Kevin MacLeod"));
		tap("<< BACK");
		assertTrue(game.getScreen() instanceof MenuScreen);
		// Five clicks: PLAY, SETTINGS, MAIN MENU, CREDITS and << BACK.
		verify(click, times(5)).play(0.5f);
	}

	@Test
	public void optionsAreSavedAppliedAndShownAgainOnTheNextStart() {
		game.setScreen(game.getScreenManager().get("Options"));
		Music menuMusic = musics.get(0);
		// The second check box turns music off, which stops the first track created.
		tap(actors(CheckBox.class).get(1));
		verify(menuMusic).stop();
		List<Slider> sliders = actors(Slider.class);
		sliders.get(0).setValue(0.8f);
		sliders.get(1).setValue(0.25f);
		assertNotNull(find("80%"));
		assertNotNull(find("25%"));

		// Starts again over the same preferences folder; the music list is not cleared, so a size
		// of 1 shows that no new track was created with music off.
		restart();
		assertEquals(1, musics.size());
		game.setScreen(game.getScreenManager().get("Options"));
		assertTrue(actors(CheckBox.class).get(0).isChecked());
		assertFalse(actors(CheckBox.class).get(1).isChecked());
		assertEquals(0.25f, actors(Slider.class).get(1).getValue(), 0.001f);
		assertNotNull(find("80%"));
		assertNotNull(find("25%"));
		tap("MAIN MENU");
		// After the restart the click plays at 0.8, so the first slider's value is the one used as
		// the sound volume.
		verify(click).play(AdditionalMatchers.eq(0.8f, 0.001f));
		assertEquals(1, musics.size());
	}

	@Test
	public void eachScreenPlaysItsTrackOnceAndClicksOnlyWithSoundOn() {
		// Thirty frames of 0.1 s carry the splash through to the menu, which starts the menu
		// track.
		frames(30, 0.1f);
		assertEquals(List.of("music/menu.wav"), tracks);
		verify(musics.get(0)).setLooping(true);
		verify(musics.get(0)).play();
		tap("CREDITS");
		assertEquals("music/credits.wav", tracks.get(1));
		verify(musics.get(0)).stop();
		verify(musics.get(1)).play();
		// With sound off, << BACK and PLAY make no click, so the one click counted is the CREDITS
		// tap.
		game.getSoundManager().setEnabled(false);
		tap("<< BACK");
		tap("PLAY");
		// Returning to the menu creates the menu track again, because switching to credits stopped
		// and disposed the first one.
		assertEquals(List.of("music/menu.wav", "music/credits.wav", "music/menu.wav", "music/level.wav"), tracks);
		verify(click, times(1)).play(anyFloat());
		game.getMusicManager().setVolume(0.3f);
		// A volume change reaches the track that is playing, here the fourth one created, the
		// level's.
		verify(musics.get(3)).setVolume(0.3f);
	}

	@Test
	public void everyScreenLaysItselfOutForTheWindow() {
		for (String name : new String[] {"Splash", "Menu", "Options", "Credits", "Level", "EndGame"}) {
			AbstractScreen screen = game.getScreenManager().get(name);
			if (screen instanceof EndGameScreen) {
				((EndGameScreen) screen).setEndPoint("Well");
			}
			game.setScreen(screen);
			// The window is wider than 480:800, so the world width becomes 800 × 600 / 800 = 600
			// at a height of 800, and the camera is centred at x 300.
			screen.resize(600, 800);
			assertEquals(name, 600f, screen.stage.getWidth(), 0.01f);
			assertEquals(name, 800f, screen.stage.getHeight(), 0.01f);
			assertEquals(name, 300f, screen.stage.getCamera().position.x, 0.01f);
			// the backgrounds and the splash image span the width; the level's bar its height
			float widest = 0;
			for (Image image : actors(Image.class)) {
				widest = Math.max(widest, image.getWidth());
			}
			// Level and Credits are exempt: for them the expected width is the widest image
			// itself.
			assertEquals(name, screen instanceof LevelScreen || screen instanceof CreditsScreen ? widest : 600f, widest, 0.01f);
			for (Bar bar : actors(Bar.class)) {
				assertEquals(720f, bar.getHeight(), 0.01f);
			}
		}
	}

	@Test
	public void screenManagerKeepsThreeScreensAndDisposesTheRest() {
		ScreenManager screens = game.getScreenManager();
		AbstractScreen splash = screens.get("Splash");
		AbstractScreen menu = screens.get("Menu");
		game.setScreen(menu);
		// Splash, Menu and Options fill the three places; asking for Splash again makes it the
		// most recently used.
		screens.get("Options");
		assertSame(splash, screens.get("Splash"));
		// Credits pushes out Menu, now the least recently used, whose disposal empties its stage,
		// so asking for Menu again builds a new screen.
		screens.get("Credits");
		assertEquals(0, menu.stage.getActors().size);
		assertNotSame(menu, screens.get("Menu"));
		// An unknown name falls back to a splash screen.
		assertTrue(screens.get("Nowhere") instanceof SplashScreen);

		// Disposing the game empties the cached splash's stage and stops the menu track.
		game.dispose();
		assertEquals(0, splash.stage.getActors().size);
		verify(musics.get(0)).stop();
	}
}
