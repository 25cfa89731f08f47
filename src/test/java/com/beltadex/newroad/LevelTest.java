package com.beltadex.newroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.beltadex.newroad.actors.Bonus;
import com.beltadex.newroad.actors.Car;
import com.beltadex.newroad.actors.RoadDitch;
import com.beltadex.newroad.actors.Segment;
import com.beltadex.newroad.actors.Well;
import com.beltadex.newroad.screens.EndGameScreen;
import com.beltadex.newroad.screens.LevelScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LevelTest extends GameHarness {

	/** Drives off the road's right edge with the ditches no longer secure. */
	private void leaveTheRoad() {
		RoadDitch.setSecureTime(0);
		keys.add(Keys.SPACE);
		keys.add(Keys.RIGHT);
		for (int i = 0; i < 100 && find("Recover me!").getColor().a < 1; i++) {
			frames(1, 0.05f);
		}
		keys.clear();
		assertEquals(1f, find("Recover me!").getColor().a, 0f);
	}

	/** The pieces of road on the screen and the places of their wells. */
	private List<String> road() {
		List<String> road = new ArrayList<>();
		for (Segment segment : actors(Segment.class)) {
			road.add(segment.getName());
		}
		for (Well well : actors(Well.class)) {
			road.add(well.getX() + "," + well.getY());
		}
		return road;
	}

	/** Puts the level's bonus on the car as this kind, and drives one frame. */
	private void collect(Bonus.NewRoadBonus kind) {
		Car car = actors(Car.class).get(0);
		Bonus bonus = actors(Bonus.class).get(0);
		bonus.setBonus(kind);
		bonus.setPosition(car.getX() + (car.getWidth() - bonus.getWidth()) / 2, car.getY() + (car.getHeight() - bonus.getHeight()) / 2);
		frames(1, 0.05f);
	}

	@Test
	public void leavingTheRoadAndLettingTheCountdownRunOutEndsTheGame() {
		play();
		leaveTheRoad();
		frames(100, 0.05f);
		assertTrue(game.getScreen() instanceof EndGameScreen);
		assertNotNull(find("You went out of the road!"));
	}

	@Test
	public void againDrivesTheSameRoadFromItsSeed() {
		LevelScreen level = play();
		List<String> road = road();
		leaveTheRoad();
		frames(100, 0.05f);
		tap("AGAIN");
		assertSame(level, game.getScreen());
		assertEquals(road, road());
		// the second show puts the distance and the recover button back on the stage
		frames(1, 0.05f);
		assertNotNull(find("metters: 0"));
		assertNotNull(find("Recover me!"));
	}

	@Test
	public void aCollectedCoinRaisesTheCash() {
		play();
		press(Keys.SPACE, 1);
		collect(Bonus.NewRoadBonus.COIN);
		assertEquals(26, game.getProfile().getCash());
	}
}
