/*
 * Steers a car actor from accelerometer tilt, or from the left and right arrow keys when no
 * accelerometer is available, and tracks its velocity, facing and damage. Each act adds a constant
 * forward acceleration plus the input acceleration, both scaled by delta. It then limits the x and
 * y speeds to their ranges and turns the actor to face its velocity. act never changes the actor's
 * position. getCollisionPoints predicts where eight body points will be after one step of delta.
 */
package com.beltadex.newroad.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.beltadex.utils.VectorUtils;

public class Car extends TexturedActor {

	public static final float MAX_SPEED_X = 200;
	public static final float MIN_SPEED_X = -MAX_SPEED_X;

	public static final float MAX_SPEED_Y = 500;
	public static final float MIN_SPEED_Y = 170;

	public static final float ACCELEATION_INPUT_RANGE = 4;

	public static final float MAX_ACCELERATION_X = 250;
	public static final float MIN_ACCELERATION_X = -250;

	public static final float ACCELERATION_X = 0;
	public static final float ACCELERATION_Y = 2;

	public static final String REGION_NAME = "car";

	/**
	 * The getter returns this live vector and the setter stores the passed one, so callers that
	 * change it change the car. It starts at y 100, below MIN_SPEED_Y, until the first unlocked
	 * act limits it.
	 */
	Vector2 velocity = new Vector2(0, 100);

	/**
	 * Static, so setLock freezes every Car at once; while it is true, act skips steering, speed
	 * limits and facing.
	 */
	private static boolean isLock = false;

	private float damage = 0;

	/**
	 * 1 * 3000 * 2.5 gives 7500 damage points before the car counts as broken.
	 */
	public static final float MAX_DAMAGE = 1 * 3000 * 2.5f;

	public Vector2 getVelocity () {
		return velocity;
	}

	public void setVelocity (Vector2 velocity) {
		this.velocity = velocity;
	}

	public Car (TextureAtlas atlas) {
		super(atlas, REGION_NAME);

	}

	@Override
	public void act (float delta) {
		super.act(delta);
		if (!isLock) {
			// Acceleration
			Vector2 acceleleration = new Vector2(0, ACCELERATION_Y);

			// User input
			if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
				// The sign flips so that tilt maps onto x acceleration. An input of 2 gives 2 / 4
				// * 250 * 2 = 250, and an input of 4 gives 500, twice MAX_ACCELERATION_X.
				Vector2 input = new Vector2(-Gdx.input.getAccelerometerX(), 0);
				VectorUtils.adjustByRangeX(input, -Car.ACCELEATION_INPUT_RANGE, Car.ACCELEATION_INPUT_RANGE);
				acceleleration.x = input.x / Car.ACCELEATION_INPUT_RANGE * Car.MAX_ACCELERATION_X * 2;
			} else {
				if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
					acceleleration.x = Car.MIN_ACCELERATION_X;
				}
				// If both keys are held, RIGHT wins because it is checked second.
				if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
					acceleleration.x = Car.MAX_ACCELERATION_X;
				}
			}

			// Update velocity
			velocity.add(acceleleration.scl(delta));

			// Limiting speeds
			VectorUtils.adjustByRangeX(velocity, Car.MIN_SPEED_X, Car.MAX_SPEED_X);
			// The facing set below is the velocity angle minus 90. Straight-up motion (angle 90)
			// gives rotation 0, and velocity (200, 200) gives angle 45 and rotation -45.
			VectorUtils.adjustByRangeY(velocity, Car.MIN_SPEED_Y, Car.MAX_SPEED_Y);

			// Update angle
			this.setRotation(velocity.angle() - 90);
		}
	}

	/**
	 * addDemage and removeDemage both go through setDamage, so both results are clamped.
	 */
	public void addDemage (float damage) {
		setDamage(getDamage() + damage);
	}

	public void removeDemage (float damage) {
		setDamage(getDamage() - damage);
	}

	public float getDamage () {
		return damage;
	}

	/**
	 * Clamps to 0..MAX_DAMAGE: 8000 stores 7500, and -5 stores 0.
	 */
	public void setDamage (float damage) {
		if (damage < 0) {
			damage = 0;
		}
		this.damage = damage > MAX_DAMAGE ? MAX_DAMAGE : damage;
	}

	/**
	 * Exact equality holds because setDamage stores MAX_DAMAGE itself once the total reaches or
	 * passes it.
	 */
	public boolean isBroken () {
		return damage == MAX_DAMAGE;
	}

	public Array<Vector2> getCollisionPoints (float delta) {
		Array<Vector2> collisionPoints = new Array<>();

		// The copy keeps velocity intact. The points are moved one step ahead, so they show where
		// the car would be after delta seconds.
		Vector2 shift = velocity.cpy().scl(delta);

		// Two rings of four offsets each, inset from the sprite edges, are rotated with the car
		// about its centre and then moved to world position.
		collisionPoints.add(rotateAroundCenter(new Vector2(6, 16)).add(getX(), getY()).add(shift));
		collisionPoints.add(rotateAroundCenter(new Vector2(getWidth() - 6, 16)).add(getX(), getY()).add(shift));
		collisionPoints.add(rotateAroundCenter(new Vector2(getWidth() - 5, getHeight() - 18)).add(getX(), getY()).add(shift));
		collisionPoints.add(rotateAroundCenter(new Vector2(5, getHeight() - 18)).add(getX(), getY()).add(shift));
		collisionPoints.add(rotateAroundCenter(new Vector2(6, 21)).add(getX(), getY()).add(shift));
		collisionPoints.add(rotateAroundCenter(new Vector2(getWidth() - 7, 21)).add(getX(), getY()).add(shift));
		collisionPoints.add(rotateAroundCenter(new Vector2(getWidth() - 6, getHeight() - 23)).add(getX(), getY()).add(shift));
		collisionPoints.add(rotateAroundCenter(new Vector2(6, getHeight() - 23)).add(getX(), getY()).add(shift));

		return collisionPoints;
	}

	/**
	 * Changes and returns v. It shifts v so the centre is the origin, rotates it by the actor's
	 * rotation, and shifts it back. For a 20x40 car at 180 degrees, (6,16) becomes (14,24).
	 */
	private Vector2 rotateAroundCenter (Vector2 v) {
		v.sub(getWidth() / 2, getHeight() / 2);
		v.rotate(this.getRotation());
		v.add(getWidth() / 2, getHeight() / 2);
		return v;
	}

	public static void setLock (boolean lock) {
		Car.isLock = lock;
	}

}
