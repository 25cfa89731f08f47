/*
 * A textured ditch, left or right by atlas region, whose getDemage reports 1 damage per second of
 * delta and which asks for a click sound. Damage, sound and tint all depend on static timers
 * shared by every ditch. So setSecureTime protects all ditches at once, and updateSecureTime must
 * run every frame for the timers to run out. While secure, getDemage returns 0 and isPlayable is
 * false.
 */
package com.beltadex.newroad.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.beltadex.newroad.actors.interfaces.IColisionSoundConstains;
import com.beltadex.newroad.actors.interfaces.IDamageable;
import com.beltadex.newroad.services.SoundManager;

public class RoadDitch extends Actor implements IDamageable, IColisionSoundConstains {

	public static final float DAMAGE_PER_SECONDS = 1f;

	private Sprite sprite;

	/**
	 * Static, so one click silences all ditches for 1.5 s; it counts down once a frame in
	 * updateSecureTime.
	 */
	private static float lock = 0;

	private static float secureTime = 0f;

	@Override
	public float getDemage (float delta) {
		// A 0.5 second delta gives 0.5 damage, or 0 while secure.
		return (isSecure() ? 0 : 1) * (DAMAGE_PER_SECONDS * delta);
	}

	@Override
	public SoundManager.NewRoadSound getCollisionSound () {
		// Calling this starts the shared lock, so isPlayable is false for every ditch right after.
		lock = 1.5f;
		return SoundManager.NewRoadSound.CLICK;
	}

	@Override
	public boolean isPlayable () {
		return lock <= 0 && !isSecure();
	}

	public Vector2 getPosition () {
		return new Vector2(this.getX(), this.getY());
	}

	public void setPosition (Vector2 position) {
		this.setPosition(position.x, position.y);
	}

	public RoadDitch (TextureAtlas atlas, boolean left) {
		// Loads region ditch-left or ditch-right.
		TextureRegion region = atlas.findRegion("ditch" + (left ? "-left" : "-right"));
		sprite = new Sprite(region, 0, 0, region.getRegionWidth(), region.getRegionHeight());
		this.setWidth(region.getRegionWidth());
		this.setHeight(region.getRegionHeight());
		// setBounds also resets the position to 0,0.
		this.setBounds(0, 0, getWidth(), getHeight());
	}

	/**
	 * Counts down the secure time and the click lock without a floor; isSecure only checks that
	 * the value is above 0.
	 */
	public static void updateSecureTime (float delta) {
		secureTime -= delta;
		lock -= delta;
	}

	public static boolean isSecure () {
		return secureTime > 0;
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (sprite != null) {
			// Colors the ditch's own sprite, not the actor color. It is white when not secure and
			// cyan above 3 s. In the last 3 s, red rises from 0 toward 1 and wraps every 0.25 s:
			// 2.9 s gives 58 % 5 / 5 = 0.6.
			if (secureTime <= 0) {
				sprite.setColor(1, 1, 1, 1);
			} else if (secureTime <= 3) {
				sprite.setColor(secureTime * 20 % 5 / 5, 1, 1, 1);
			} else {
				sprite.setColor(0, 1, 1, 1);
			}
			sprite.setX(this.getX());
			sprite.setY(this.getY());
			sprite.setRotation(this.getRotation());
			sprite.draw(batch);
		}
	}

	/**
	 * Replaces the remaining time rather than adding to it.
	 */
	public static void setSecureTime (float secureTime) {
		RoadDitch.secureTime = secureTime;
	}

	public static float getSecureTime () {
		return secureTime;
	}

}
