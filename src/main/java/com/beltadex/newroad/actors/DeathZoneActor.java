package com.beltadex.newroad.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Invisible strip along a road edge: the car leaves the road when Stage.hit finds it.
 */
public class DeathZoneActor extends Actor {

	public DeathZoneActor(float x, float y, float width, float height) {
		// Nothing is drawn; only these bounds matter for hit tests.
		setBounds(x, y, width, height);
	}
}
