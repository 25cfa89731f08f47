/*
 * Defines the pickup kinds, each with a tint, and a spinning actor for one pickup drawn from the
 * atlas region named bonus. The static bonuses list repeats kinds to weight them. Of its 34
 * entries, 16 are COIN, 8 LIFE, 6 SPEED_UP, 2 SPEED_DOWN, 1 SECURE and 1 RECOVER, and SPRINT is
 * absent. A uniform index into the list gives COIN with chance 16/34.
 */
package com.beltadex.newroad.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class Bonus extends TexturedActor {

	/**
	 * Degrees per second added in act; at 15, a full turn takes 24 seconds.
	 */
	public static final float ROTATE_SPEED = 15;
	
	public enum NewRoadBonus {
		LIFE(Color.GREEN),
		COIN(1, 1, 0, 1),
		SPEED_UP(Color.CYAN),
		SPEED_DOWN(Color.RED),
		SPRINT(Color.CYAN),
		SECURE(1,0,1,1),
		RECOVER(1, 0.5f, 0, 1);
		
		private Color color;

		public Color getColor () {
			return color;
		}

		private void setColor (Color color) {
			this.color = color;
		}

		private NewRoadBonus (float r, float g, float b, float a) {
			setColor(new Color(r, g, b, a));
		}

		/**
		 * Stores the passed Color object itself, not a copy.
		 */
		private NewRoadBonus (Color color) {
			setColor(color);
		}
	}

	public static final ArrayList<NewRoadBonus> bonuses = new ArrayList<NewRoadBonus>();

	static {
		bonuses.add(NewRoadBonus.LIFE);
		bonuses.add(NewRoadBonus.LIFE);
		bonuses.add(NewRoadBonus.LIFE);
		bonuses.add(NewRoadBonus.LIFE);
		bonuses.add(NewRoadBonus.LIFE);
		bonuses.add(NewRoadBonus.LIFE);
		bonuses.add(NewRoadBonus.LIFE);
		bonuses.add(NewRoadBonus.LIFE);
		bonuses.add(NewRoadBonus.SECURE);
		bonuses.add(NewRoadBonus.RECOVER);
		bonuses.add(NewRoadBonus.SPEED_UP);
		bonuses.add(NewRoadBonus.SPEED_UP);
		bonuses.add(NewRoadBonus.SPEED_UP);
		bonuses.add(NewRoadBonus.SPEED_UP);
		bonuses.add(NewRoadBonus.SPEED_UP);
		bonuses.add(NewRoadBonus.SPEED_UP);
		bonuses.add(NewRoadBonus.SPEED_DOWN);
		bonuses.add(NewRoadBonus.SPEED_DOWN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
		bonuses.add(NewRoadBonus.COIN);
	}

	private NewRoadBonus bonus;

	public NewRoadBonus getBonus () {
		return bonus;
	}

	public void setBonus (NewRoadBonus bonus) {
		this.bonus = bonus;
	}

	public Bonus (TextureAtlas atlas, NewRoadBonus bonus) {
		super(atlas, "bonus");
		// Tints the actor with the kind's color; TexturedActor.draw copies the actor color to the
		// sprite on each frame.
		setColor(bonus.getColor());
		setBonus(bonus);
	}
	
	@Override
	public void act (float delta) {
		super.act(delta);
		this.rotateBy(ROTATE_SPEED * delta);
	}

}
