/*
 * Clamps one component of a vector in place with MathUtils.clamp and leaves the other alone; x of
 * 1000 with range 0 to 300 becomes 300.
 */
package com.beltadex.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Clamps one component of a vector in place.
 */
public class VectorUtils {

	public static void adjustByRangeX(Vector2 vector, float min, float max) {
		vector.x = MathUtils.clamp(vector.x, min, max);
	}

	public static void adjustByRangeY(Vector2 vector, float min, float max) {
		vector.y = MathUtils.clamp(vector.y, min, max);
	}
}
