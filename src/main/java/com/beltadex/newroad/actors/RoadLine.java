/*
 * A plain textured actor drawn from the atlas region named line.
 */
package com.beltadex.newroad.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class RoadLine extends TexturedActor {

	private static final String REGION_NAME = "line";

	public RoadLine (TextureAtlas atlas) {
		super(atlas, REGION_NAME);
	}

}
