/*
 * Creates screens by name when they are asked for and keeps at most three of them in an LRUCache
 * keyed by name. When the cache reports an entry removed, that screen is disposed. dispose
 * disposes every screen still in the cache.
 */
package com.beltadex.newroad.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import com.beltadex.newroad.NewRoadGame;
import com.beltadex.newroad.screens.AbstractScreen;
import com.beltadex.newroad.screens.CreditsScreen;
import com.beltadex.newroad.screens.EndGameScreen;
import com.beltadex.newroad.screens.LevelScreen;
import com.beltadex.newroad.screens.MenuScreen;
import com.beltadex.newroad.screens.OptionsScreen;
import com.beltadex.newroad.screens.SplashScreen;
import com.beltadex.utils.LRUCache;

public class ScreenManager implements LRUCache.CacheEntryRemovedListener<String, AbstractScreen>, Disposable {
	private final int	SCREENS_IN_CACHE	= 3;

	private NewRoadGame	game;
	private final LRUCache<String, AbstractScreen>	screenCache;

	public ScreenManager(NewRoadGame game) {
		this.game = game;
		this.screenCache = new LRUCache<String, AbstractScreen>(SCREENS_IN_CACHE);
		this.screenCache.setEntryRemovedListener(this);
	}

	public AbstractScreen get(String screenName) {
		AbstractScreen screen = this.screenCache.get(screenName);

		// On a cache miss the screen is built from one of six fixed names. Any other name falls
		// back to the splash screen, which is cached under "Splash"; the unknown name itself is
		// never cached.
		if (screen == null) {
			switch (screenName) {
				case "Credits":
					screen = new CreditsScreen(game);
					break;
				case "Level":
					screen = new LevelScreen(game);
					break;
				case "Menu":
					screen = new MenuScreen(game);
					break;
				case "Options":
					screen = new OptionsScreen(game);
					break;
				case "EndGame":
					screen = new EndGameScreen(game);
					break;
				case "Splash":
					screen = new SplashScreen(game);
					break;
			}

			// Unknown screen name, fall back to the splash screen
			if (screen == null) {
				screen = get("Splash");
			} else {
				this.screenCache.add(screenName, screen);
			}
		}

		return screen;
	}

	@Override
	public void dispose() {
		Gdx.app.log(NewRoadGame.LOG, "Disposing screens manager");
		for (AbstractScreen screen : this.screenCache.retrieveAll()) {
			screen.dispose();
		}
	}

	@Override
	public void notifyEntryRemoved(String key, AbstractScreen value) {
		value.dispose();
	}

}
