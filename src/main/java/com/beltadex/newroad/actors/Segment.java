/*
 * A group of actors that stores two handle offsets and a bonus offset, and reports whether it lies
 * wholly below or above the stage. dispose passes to each direct child that is Disposable.
 * getBonusPossition rotates a copy of the stored offset by the group's rotation, so the stored
 * offset stays unrotated.
 */
package com.beltadex.newroad.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

public class Segment extends Group implements Disposable {

	private Vector2 nextHandleShift;
	private Vector2 prevHandleShift;
	private Vector2 bonusPossition;

	@Override
	public void act (float delta) {
		super.act(delta);
	}

	/**
	 * Has a 100 unit margin: a segment 300 high counts as under once y < -400.
	 */
	public boolean isUnderStage () {
		return this.getY() + this.getHeight() + 100 < 0;
	}

	@Override
	public void dispose () {
		for (Actor actor : this.getChildren()) {
			if (actor instanceof Disposable) {
				((Disposable)actor).dispose();
			}
		}
	}

	/**
	 * Works only once the segment is on a stage, since getStage() is null before then.
	 */
	public boolean isOverStage () {
		return this.getY() > this.getStage().getHeight();
	}

	public Vector2 getNextHandleShift () {
		return nextHandleShift;
	}

	public void setNextHandleShift (Vector2 nextHandle) {
		this.nextHandleShift = nextHandle;
	}

	public Vector2 getPrevHandleShift () {
		return prevHandleShift;
	}

	public void setPrevHandleShift (Vector2 prevHandle) {
		this.prevHandleShift = prevHandle;
	}

	public Vector2 getPosition () {
		return new Vector2(this.getX(), this.getY());
	}

	public void setPosition (Vector2 position) {
		this.setPosition(position.x, position.y);
	}

	/**
	 * The field is null until a setter runs. Example: offset (10, 0) with rotation 90 gives (0,
	 * 10).
	 */
	public Vector2 getBonusPossition () {
		return bonusPossition.cpy().rotate(this.getRotation());
	}

	/**
	 * Stores the passed vector itself; the getter rotates a copy, so this one is never changed
	 * there.
	 */
	public void setBonusPossition (Vector2 bonusPossition) {
		this.bonusPossition = bonusPossition;
	}

	public void setBonusPossition (float x, float y) {
		this.bonusPossition = new Vector2(x, y);
	}

}
