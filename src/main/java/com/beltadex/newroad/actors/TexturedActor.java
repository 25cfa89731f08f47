/*
 * Base actor that draws one sprite cut from a named atlas region and sized to that region. On
 * every frame it copies the actor's position, rotation and color onto the sprite before drawing,
 * so subclasses tint by setting the actor color. dispose does nothing.
 */
package com.beltadex.newroad.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.beltadex.newroad.NewRoadGame;

public class TexturedActor extends Actor implements Disposable {

	protected Sprite sprite;

	public TexturedActor (TextureAtlas atlas, String name) {
		TextureRegion region = atlas.findRegion(name);
		sprite = new Sprite(region, 0, 0, region.getRegionWidth(), region.getRegionHeight());
		if(sprite == null){
			Gdx.app.error(NewRoadGame.LOG, "Region does not exist: " + name);
		}
		this.setWidth(region.getRegionWidth());
		this.setHeight(region.getRegionHeight());
		// setBounds puts the actor at 0,0 with the region's size.
		this.setBounds(0, 0, getWidth(), getHeight());
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (sprite != null) {
			sprite.setX(this.getX());
			sprite.setY(this.getY());
			// The sprite turns about its own origin, which Sprite sets to its centre when built;
			// the actor's origin is not used.
			sprite.setRotation(this.getRotation());
			sprite.setColor(this.getColor());
			sprite.draw(batch);
		}
	}

	@Override
	public void dispose () {		
	}

	public Vector2 getPosition () {
		return new Vector2(this.getX(), this.getY());
	}

	public void setPosition (Vector2 position) {
		this.setPosition(position.x, position.y);
	}
}
