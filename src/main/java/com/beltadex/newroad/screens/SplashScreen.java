/*
 * Shows a full-screen splash image that fades in, holds and fades out, then moves to the menu
 * screen. A tap on the image skips straight to the menu with a click. The image and its action
 * sequence are built only on the first show. render replaces the base drawing so it can clear to a
 * light grey behind the image.
 */
package com.beltadex.newroad.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.beltadex.newroad.NewRoadGame;
import com.beltadex.newroad.services.MusicManager;
import com.beltadex.newroad.services.SoundManager;
import com.beltadex.utils.DefaultInputListener;
import com.beltadex.utils.ResizeUtils;

public class SplashScreen extends AbstractScreen {
	private Image	splashImage;

	public SplashScreen(NewRoadGame game) {
		super(game);
	}

	@Override
	public void show() {
		super.show();

		// play background music
		game.getMusicManager().play(MusicManager.NewRoadMusic.MENU);

		if (splashImage == null) {
			final TextureAtlas.AtlasRegion splashRegion = getAtlas().findRegion("splash-image");
			final Drawable splashDrawable = new TextureRegionDrawable(splashRegion);

			splashImage = new Image(splashDrawable, Scaling.stretch);
			// The image starts fully transparent so the first fade-in begins from invisible.
			splashImage.getColor().a = 0;
			splashImage.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);
					game.setScreen(game.getScreenManager().get("Menu"));
				}

			});

			// The sequence is 0.5 s fading in, a 1.75 s hold and 0.5 s fading out, so the last
			// action switches screens about 2.75 s after it starts. Returning true marks that
			// action as finished after one call.
			splashImage.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(1.75f), Actions.fadeOut(0.5f), new Action() {
				@Override
				public boolean act(float delta) {
					game.setScreen(game.getScreenManager().get("Menu"));
					return true;
				}
			}));

			stage.addActor(splashImage);
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		ResizeUtils.resizeActor(splashImage, stage);
		// Centers the image after ResizeUtils has sized it; the image must already exist, so show
		// has to run first.
		splashImage.setPosition((stage.getWidth() - splashImage.getWidth()) / 2, (stage.getHeight() - splashImage.getHeight()) / 2);
	}

	@Override
	public void render(float delta) {
		// Actions advance before drawing, so this frame's fade is already applied when the stage
		// is drawn.
		stage.act(delta);

		Gdx.gl.glClearColor(0.8f, 0.8f, 0.8f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.draw();
	}
}
