/*
 * Tests road pieces, the car and the road hazards without a screen, using the segment atlas loaded
 * before each test. build chains 300 pieces from a seeded factory and checks each joint and each
 * turn step; the other tests push the car past its speed and damage limits and drive the static
 * secure timers and the click cooldowns of ditches and wells.
 */
package com.beltadex.newroad.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.beltadex.newroad.GameHarness;
import com.beltadex.newroad.factories.SegmentFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

public class RoadTest extends GameHarness {

	private TextureAtlas atlas;

	@Before
	public void loadAtlas() {
		// JUnit runs the harness's @Before first, so the headless backend and its GL are in place
		// before the atlas is read.
		atlas = new TextureAtlas("atlas/segment.atlas");
	}

	/** How far a piece turns: left pieces below zero, right pieces above. */
	private static int turn(String name) {
		// The last character of a turning piece is its depth: "left3" gives -3, "right2" gives 2
		// and any other name 0.
		int depth = name.startsWith("left") || name.startsWith("right") ? name.charAt(name.length() - 1) - '0' : 0;
		return name.startsWith("left") ? -depth : depth;
	}

	private List<String> build(long seed) {
		SegmentFactory factory = new SegmentFactory();
		factory.setTextureAtlas(atlas);
		// A fixed seed makes the factory pick the same pieces on each build.
		factory.setRandom(new Random(seed));
		List<String> road = new ArrayList<>();
		Segment segment = factory.create();
		for (int i = 0; i < 300; i++) {
			Segment next = factory.createNext(segment);
			// the new piece's prev handle lands on the piece before's next handle
			Vector2 joint = segment.getPosition().add(segment.getNextHandleShift());
			assertTrue(joint.epsilonEquals(next.getPosition().add(next.getPrevHandleShift()), 0.001f));
			// Neighbouring pieces differ by at most one turn step: left2 to left3 passes, left1 to
			// right1 differs by 2 and fails.
			assertTrue(segment.getName() + " to " + next.getName(), Math.abs(turn(next.getName()) - turn(segment.getName())) <= 1);
			// The name plus its number of children, so two runs are equal only if the pieces and
			// what sits on them match.
			road.add(next.getName() + next.getChildren().size);
			segment = next;
		}
		// The first two six-character prefixes must be start2 and start3; cutting at six drops the
		// appended child count.
		assertEquals("start2", road.get(0).substring(0, 6));
		assertEquals("start3", road.get(1).substring(0, 6));
		return road;
	}

	@Test
	public void segmentsFollowTheirAllowedPiecesAtTheirHandlesAndASeedRepeats() {
		List<String> road = build(7);
		assertEquals(road, build(7));
		// Seed 7 reaches a left3 piece, so this run covers the deepest left turn.
		assertTrue(road.stream().anyMatch(name -> name.startsWith("left3")));
	}

	@Test
	public void theCarKeepsItsSpeedsAndDamageWithinRange() {
		Car.setLock(false);
		Car car = new Car(atlas);
		// Both speeds far above their maximums are clamped to them after one act.
		car.getVelocity().set(1000, 1000);
		car.act(0.1f);
		assertEquals(Car.MAX_SPEED_X, car.getVelocity().x, 0f);
		assertEquals(Car.MAX_SPEED_Y, car.getVelocity().y, 0f);
		// A large negative x is raised to MIN_SPEED_X, and a vertical speed of 0 is raised to
		// MIN_SPEED_Y.
		car.getVelocity().set(-1000, 0);
		car.act(0.1f);
		assertEquals(Car.MIN_SPEED_X, car.getVelocity().x, 0f);
		assertEquals(Car.MIN_SPEED_Y, car.getVelocity().y, 0f);

		// Damage is kept between 0 and MAX_DAMAGE; the car counts as broken only at the maximum,
		// so removing 1 unbreaks it.
		car.setDamage(-5);
		assertEquals(0f, car.getDamage(), 0f);
		car.addDemage(Car.MAX_DAMAGE + 1);
		assertEquals(Car.MAX_DAMAGE, car.getDamage(), 0f);
		assertTrue(car.isBroken());
		car.removeDemage(1);
		assertFalse(car.isBroken());
	}

	@Test
	public void secureDitchesAndWellsDoNoHarmAndTheirClicksCoolDown() {
		RoadDitch ditch = new RoadDitch(atlas, true);
		RoadDitch otherDitch = new RoadDitch(atlas, false);
		Well well = new Well(atlas);
		RoadDitch.setSecureTime(0);
		Well.setSecureTime(0);
		RoadDitch.updateSecureTime(2f);
		// Unsecured, a ditch takes as much damage as the time passed, 0.5 for 0.5 s, and a well
		// ten times that, 5.
		assertEquals(0.5f, ditch.getDemage(0.5f), 0f);
		assertEquals(5f, well.getDemage(0.5f), 0f);
		// one ditch's click silences every ditch for 1.5 s; a well waits 0.2 s
		assertTrue(otherDitch.isPlayable());
		ditch.getCollisionSound();
		assertFalse(otherDitch.isPlayable());
		RoadDitch.updateSecureTime(1.4f);
		assertFalse(otherDitch.isPlayable());
		RoadDitch.updateSecureTime(0.2f);
		assertTrue(otherDitch.isPlayable());
		// The first act lets any earlier cooldown of this well pass, so the click silences it and
		// 0.25 s later, past its 0.2 s wait, it may sound again.
		well.act(1f);
		well.getCollisionSound();
		assertFalse(well.isPlayable());
		well.act(0.25f);
		assertTrue(well.isPlayable());

		// Secured, both do no damage and make no sound, and the well draws itself cyan at 0.3
		// alpha; running the ditch timer down by 5 s makes the ditch playable again.
		RoadDitch.setSecureTime(5);
		Well.setSecureTime(5);
		assertEquals(0f, ditch.getDemage(0.5f), 0f);
		assertEquals(0f, well.getDemage(0.5f), 0f);
		assertFalse(ditch.isPlayable());
		assertFalse(well.isPlayable());
		well.draw(mock(Batch.class), 1f);
		assertEquals(new Color(0, 1, 1, 0.3f), well.getColor());
		RoadDitch.updateSecureTime(5);
		assertTrue(ditch.isPlayable());
	}
}
