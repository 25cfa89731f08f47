/*
 * Checks that the splash stays up through 27 frames of 0.1 s, about 2.7 s, gives way to the menu
 * within two more frames, and that the banner is hidden on the splash and shown on the menu.
 */
package com.beltadex.newroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltadex.newroad.screens.MenuScreen;
import com.beltadex.newroad.screens.SplashScreen;

import org.junit.Test;

public class GameStartTest extends GameHarness {

	@Test
	public void splashFadesThenOpensTheMenu() {
		assertTrue(game.getScreen() instanceof SplashScreen);
		assertEquals(false, ads.get(ads.size() - 1));
		frames(27, 0.1f);
		assertTrue(game.getScreen() instanceof SplashScreen);
		frames(2, 0.1f);
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertEquals(true, ads.get(ads.size() - 1));
	}
}
