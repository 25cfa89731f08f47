package com.beltadex.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Lays stages and actors out for the window's size.
 */
public class ResizeUtils {

	private static final float VIRTUAL_WIDTH = 480f;
	private static final float VIRTUAL_HEIGHT = 800f;

	/**
	 * The stage gets a portrait world of at least 480 x 800 units; one side is lengthened to the
	 * window's aspect ratio and the camera is centred on it.
	 */
	public static void resizeStage(Stage stage, int width, int height) {
		float worldWidth = VIRTUAL_WIDTH;
		float worldHeight = VIRTUAL_HEIGHT;
		// Compares aspect ratios without dividing: 600 x 800 is wider than 480:800 and gives a 600
		// x 800 world; 480 x 1000 gives 480 x 1000.
		if (width * VIRTUAL_HEIGHT > height * VIRTUAL_WIDTH) {
			worldWidth = worldHeight * width / height;
		} else {
			worldHeight = worldWidth * height / width;
		}
		Viewport viewport = stage.getViewport();
		viewport.setWorldSize(worldWidth, worldHeight);
		// true centres the camera on the new world.
		viewport.update(width, height, true);
	}

	/**
	 * Scales the actor to fit the stage, keeping its aspect ratio.
	 */
	public static void resizeActor(Actor actor, Stage stage) {
		// Scaling.fit takes the smaller ratio, so the actor fills one side of the stage and stays
		// inside the other.
		Vector2 size = Scaling.fit.apply(actor.getWidth(), actor.getHeight(), stage.getWidth(), stage.getHeight());
		actor.setSize(size.x, size.y);
	}
}
