/*
 * Builds and runs the options menu: checkboxes for sound effects and music, a volume slider for
 * each, live percentage labels and a button back to the menu. The widgets are created once, on the
 * first show. Each listener writes the new value to the preferences manager first and then pushes
 * it to the sound or music manager, so the stored settings and the playing audio stay in step. The
 * volume labels read their values back from the preferences, not from the sliders. resize scales
 * and places the two background images created in show, so show must have run before resize.
 */
package com.beltadex.newroad.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.beltadex.newroad.NewRoadGame;
import com.beltadex.newroad.services.MusicManager;
import com.beltadex.newroad.services.SoundManager;
import com.beltadex.utils.DefaultInputListener;
import com.beltadex.utils.IShowAds;

import java.util.Locale;

public class OptionsScreen extends AbstractScreen implements IShowAds {
	/**
	 * Set on the first show so the widget tree is built only once, even when this screen is shown
	 * again.
	 */
	private boolean			init;
	private Image			backgroundSky;

	private Image			backgroundImage;
	/**
	 * Width of the bottom image when it was first created; resize never makes either background
	 * narrower than this.
	 */
	private float			backgroundWidth;
	private Label			MusicVolumeValue;
	private Label			SoundVolumeValue;

	public OptionsScreen(NewRoadGame game) {
		super(game);
		init = false;
	}

	@Override
	public void show() {
		super.show();

		// Play background music
		game.getMusicManager().play(MusicManager.NewRoadMusic.MENU);

		if (!init) {
			// Add background sky
			Drawable backgroundSkyDrawable = new TextureRegionDrawable(getAtlas().findRegion("menu-bg-sky"));
			backgroundSky = new Image(backgroundSkyDrawable, Scaling.stretch);
			stage.addActor(backgroundSky);

			// Add background image
			Drawable backgroundDrawable = new TextureRegionDrawable(getAtlas().findRegion("menu-bg-bottom"));
			backgroundImage = new Image(backgroundDrawable, Scaling.stretch);
			backgroundWidth = backgroundImage.getWidth();
			stage.addActor(backgroundImage);

			final CheckBox SoundEffectsCheckbox;
			SoundEffectsCheckbox = new CheckBox("", getSkin());
			// The saved state is set before the listener is attached, so loading it does not fire
			// the listener, store the value again, toggle the manager or play a click.
			SoundEffectsCheckbox.setChecked(game.getPreferencesManager().isSoundEnabled());
			SoundEffectsCheckbox.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					boolean enabled = SoundEffectsCheckbox.isChecked();
					// Save preference
					game.getPreferencesManager().setSoundEnabled(enabled);
					// Toggle sound manager
					game.getSoundManager().setEnabled(enabled);
					// Test play sound
					game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);
				}
			});

			final CheckBox MusicCheckbox;
			MusicCheckbox = new CheckBox("", getSkin());
			MusicCheckbox.setChecked(game.getPreferencesManager().isMusicEnabled());
			MusicCheckbox.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					boolean enabled = MusicCheckbox.isChecked();
					// Save preference
					game.getPreferencesManager().setMusicEnabled(enabled);
					// Toggle music manager
					game.getMusicManager().setEnabled(enabled);
					// Play click
					game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);
					// Switching music back on asks for the menu track again here; switching it off
					// only disables the manager.
					if (enabled) {
						game.getMusicManager().play(MusicManager.NewRoadMusic.MENU);
					}
				}
			});

			final Slider SoundVolumeSlider;
			// The range is 0 to 1 in steps of 0.01, the same scale the preferences hold and the
			// managers receive; the value is set before the listener is attached, as with the
			// checkboxes.
			SoundVolumeSlider = new Slider(0f, 1f, 0.01f, false, getSkin());
			SoundVolumeSlider.setValue(game.getPreferencesManager().getSoundVolume());
			SoundVolumeSlider.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					final float value = ((Slider) actor).getValue();
					// The preference must be stored before updateVolumeLabel runs, because the
					// labels read the saved value, not the slider.
					game.getPreferencesManager().setSoundVolume(value);
					game.getSoundManager().setVolume(value);
					updateVolumeLabel();
				}
			});

			final Slider MusicVolumeSlider;
			MusicVolumeSlider = new Slider(0f, 1f, 0.01f, false, getSkin());
			MusicVolumeSlider.setValue(game.getPreferencesManager().getMusicVolume());
			MusicVolumeSlider.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					final float value = ((Slider) actor).getValue();
					game.getPreferencesManager().setMusicVolume(value);
					game.getMusicManager().setVolume(value);
					updateVolumeLabel();
				}
			});

			MusicVolumeValue = new Label("", getSkin());
			SoundVolumeValue = new Label("", getSkin());
			// This call is only valid once both labels exist; the first fill shows the saved
			// volumes.
			updateVolumeLabel();

			TextButton backButton = new TextButton("MAIN MENU", getSkin());
			backButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// Play click
					game.getSoundManager().play(SoundManager.NewRoadSound.CLICK);

					// Goes through the screen manager, which returns the cached menu screen or
					// builds one.
					game.setScreen(game.getScreenManager().get("Menu"));
				}
			});

			Table table = super.getTable();
			// Every cell gets 30 of space below it, and the first column of row titles gets 20 to
			// its right. The title and the back button span all four columns: label, checkbox,
			// slider and value.
			table.defaults().spaceBottom(30);
			table.columnDefaults(0).padRight(20);

			table.add("Options", "info").colspan(4);
			table.row();
			table.add("Effects");
			table.add(SoundEffectsCheckbox);
			table.add(SoundVolumeSlider);
			table.add(SoundVolumeValue);
			table.row();
			table.add("Music");
			table.add(MusicCheckbox);
			table.add(MusicVolumeSlider);
			table.add(MusicVolumeValue);
			table.row();
			table.add(backButton).size(200, 55).colspan(4);

			init = true;
		}
	}

	/**
	 * Shows both saved volumes as whole percentages, with no decimals because of the .0 precision:
	 * a stored 0.5 becomes 50 and is shown as "50%".
	 */
	private void updateVolumeLabel() {
		// Update labels
		final float musicVolume = game.getPreferencesManager().getMusicVolume() * 100;
		final float soundVolume = game.getPreferencesManager().getSoundVolume() * 100;
		MusicVolumeValue.setText(String.format(Locale.US, "%1.0f%%", musicVolume));
		SoundVolumeValue.setText(String.format(Locale.US, "%1.0f%%", soundVolume));
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		// use the image aspect ratio to determine its new height for our new stage width
		float ratio = backgroundImage.getWidth() / backgroundImage.getHeight();
		// The width never drops below the image's original width, so on a narrow stage the image
		// overflows and is centered. For example, an 800x400 image on a 1024-wide stage becomes
		// 1024x512.
		backgroundImage.setWidth(Math.max(stage.getWidth(), backgroundWidth));
		// With a 600-high stage and that 512-high image, y = min(0, 396 - 512) = -116, so the top
		// sits at 396, about two thirds up. A shorter image gives y = 0 and stays on the bottom
		// edge.
		backgroundImage.setHeight(backgroundImage.getWidth() / ratio);

		// Center on X, top no higher than two thirds of the stage on Y
		backgroundImage.setPosition((stage.getWidth() - backgroundImage.getWidth()) / 2, Math.min(0, (stage.getHeight() * 0.66f) - backgroundImage.getHeight()));

		// use the image aspect ratio to determine its new height for our new stage width
		ratio = backgroundSky.getWidth() / backgroundSky.getHeight();
		// The sky uses the bottom image's minimum width as well, then is pinned to the right and
		// top edges, so any overflow falls off the left and bottom.
		backgroundSky.setWidth(Math.max(stage.getWidth(), backgroundWidth));
		backgroundSky.setHeight(backgroundSky.getWidth() / ratio);

		// Move to right on X, keep TOP on top on Y
		backgroundSky.setPosition(stage.getWidth() - backgroundSky.getWidth(), stage.getHeight() - backgroundSky.getHeight());
	}
}
