package com.beltadex.newroad.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.beltadex.newroad.NewRoadGame;

/**
 * Desktop start: a portrait window with no banner, so showAds is only logged.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("New Road");
		// 480 x 800 is the virtual world of ResizeUtils, so at this size the stage needs no
		// lengthening.
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new NewRoadGame(show -> Gdx.app.log(NewRoadGame.LOG, "showAds " + show)), config);
	}
}
