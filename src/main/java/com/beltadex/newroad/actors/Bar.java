/*
 * Draws a vertical gauge as a scene2d actor. The filled sprite grows up from the actor's position
 * in proportion to value within minValue..maxValue, and the optional empty sprite covers the rest
 * of the height above it. Both sprites follow the actor's position and rotation on every draw.
 * Their width is their region width, and the actor's height is the full length. The constructors
 * differ only in which fields they set; the others keep the defaults 0, 1 and 1.
 */
package com.beltadex.newroad.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Bar extends Actor {

	private float minValue = 0;
	private float maxValue = 1;
	private float value = 1;
	private Sprite filledDrawable;
	private Sprite emptyDrawable;

	/**
	 * The value passed here is stored without the clamping that setValue applies.
	 */
	public Bar (float minValue, float maxValue, float value, Sprite filledDrawable) {
		super();
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.value = value;
		this.filledDrawable = filledDrawable;
	}

	public Bar (float minValue, float maxValue, float value, Sprite filledDrawable, Sprite emptyDrawable) {
		super();
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.value = value;
		this.filledDrawable = filledDrawable;
		this.emptyDrawable = emptyDrawable;
	}

	/**
	 * value keeps its default of 1, which can lie outside the given range.
	 */
	public Bar (float minValue, float maxValue, Sprite filledDrawable, Sprite emptyDrawable) {
		super();
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.filledDrawable = filledDrawable;
		this.emptyDrawable = emptyDrawable;
	}

	public Bar (Sprite filledDrawable) {
		super();
		this.filledDrawable = filledDrawable;
	}

	public Bar (Sprite filledDrawable, Sprite emptyDrawable) {
		super();
		this.filledDrawable = filledDrawable;
		this.emptyDrawable = emptyDrawable;
	}

	public float getMinValue () {
		return minValue;
	}

	public void setMinValue (float minValue) {
		this.minValue = minValue;
	}

	public float getMaxValue () {
		return maxValue;
	}

	public void setMaxValue (float maxValue) {
		this.maxValue = maxValue;
	}

	public float getValue () {
		return value;
	}

	/**
	 * Clamps into [minValue, maxValue]. With range 0..1, 1.4 stores 1 and -0.2 stores 0. Changing
	 * min or max later does not reclamp the stored value.
	 */
	public void setValue (float value) {
		value = Math.max(minValue, value);
		this.value = Math.min(maxValue, value);
	}

	public Sprite getFilledDrawable () {
		return filledDrawable;
	}

	public void setFilledDrawable (Sprite filledDrawable) {
		this.filledDrawable = filledDrawable;
	}

	public Sprite getEmptyDrawable () {
		return emptyDrawable;
	}

	public void setEmptyDrawable (Sprite emptyDrawable) {
		this.emptyDrawable = emptyDrawable;
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// The fill length is value's share of the range from minValue. Example: height 100, range
		// 0..1, value 0.25 gives 25. Equal min and max divide by zero.
		float length = getHeight() * (value - minValue) / (maxValue - minValue);
		if (filledDrawable != null) {
			filledDrawable.setX(getX());
			filledDrawable.setY(getY());
			// Width comes from the sprite's region, not from the actor's width.
			filledDrawable.setSize(filledDrawable.getRegionWidth(), length);
			filledDrawable.setRotation(getRotation());
			filledDrawable.draw(batch);
		}
		if (emptyDrawable != null) {
			// The empty part starts where the fill ends. The offset (0, length) is rotated with
			// the actor so it stays on the bar's axis. Example: height 100, fill 25 and rotation
			// 90 give offset (-25, 0) and an empty length of 75.
			Vector2 pos = new Vector2(0, length);
			length = getHeight() - length;
			pos.rotate(getRotation());
			emptyDrawable.setX(pos.x + getX());
			emptyDrawable.setY(pos.y + getY());
			emptyDrawable.setSize(emptyDrawable.getRegionWidth(), length);
			emptyDrawable.setRotation(getRotation());
			emptyDrawable.draw(batch);
		}

	}

}
