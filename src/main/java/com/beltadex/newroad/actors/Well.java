/*
 * A randomly turned well whose getDemage reports 10 damage per second of delta. Each well asks for
 * a click sound at most once every 0.2 s. Unlike RoadDitch, the click lock belongs to each well
 * and counts down in act. The secure timer is static, shared by every well, and counted down by
 * updateSecureTime.
 */
package com.beltadex.newroad.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.beltadex.newroad.actors.interfaces.IColisionSoundConstains;
import com.beltadex.newroad.actors.interfaces.IDamageable;
import com.beltadex.newroad.services.SoundManager;

public class Well extends TexturedActor implements IDamageable, IColisionSoundConstains {

	public static final float DAMAGE_PER_SECONDS = 10f;

	public static final String REGION_NAME = "well";

	private float lock = 0f;

	private static float secureTime = 0f;

	@Override
	public float getDemage (float delta) {
		return (isSecure() ? 0 : 1) * (DAMAGE_PER_SECONDS * delta);
	}

	@Override
	public void act (float delta) {
		super.act(delta);
		lock -= delta;
	}

	@Override
	public SoundManager.NewRoadSound getCollisionSound () {
		// Starts this well's own lock, which act counts down, so other wells can still click.
		lock = 0.2f;
		return SoundManager.NewRoadSound.CLICK;
	}

	@Override
	public boolean isPlayable () {
		return lock <= 0 && !isSecure();
	}

	public Well (TextureAtlas atlas) {
		super(atlas, REGION_NAME);
		this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
		// MathUtils.random(int, int) includes both ends, so the angle is a whole number from 0 to
		// 360.
		this.setRotation(MathUtils.random(0, 360));
	}

	public static void updateSecureTime (float delta) {
		secureTime -= delta;
	}

	public static boolean isSecure () {
		return secureTime > 0;
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		// super.draw has already drawn with the current actor color, so the color set below shows
		// from the next frame.
		super.draw(batch, parentAlpha);
		if (sprite != null) {
			if (secureTime <= 0) {
				this.setColor(0.4f, 0.3f, 0.3f, 1);
			} else if (secureTime <= 3) {
				// Alpha follows the same 0.25 s cycle as red, offset by 4: at 3 s, red is 0 and
				// alpha is 0.8.
				this.setColor(secureTime * 20 % 5 / 5, 1, 1, (secureTime * 20 + 4) % 5 / 5);
			} else {
				this.setColor(0, 1, 1, 0.3f);
			}
		}
	}

	public static void setSecureTime (float secureTime) {
		Well.secureTime = secureTime;
	}

	public static float getSecureTime () {
		return secureTime;
	}

}
