package com.beltadex.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Accepts every touch down, so the listener also gets the touch up that follows.
 */
public class DefaultInputListener extends InputListener {

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning false would make scene2d send this listener no touchUp for the pointer.
		return true;
	}
}
