/*
 * A plain textured actor drawn from the atlas region named roadway.
 */
package com.beltadex.newroad.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Roadway extends TexturedActor {

	public static final String REGION_NAME = "roadway";

	public Roadway (TextureAtlas atlas) {
		super(atlas, REGION_NAME);
	}

}
