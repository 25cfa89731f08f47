/*
 * Drives the level screen through the harness: frames of 0.05 s with keys held, actors found on
 * the stage by type, bonuses moved onto the car, and the static secure timers of wells and ditches
 * set directly. The tests cover waiting for a start and pausing, the distance label, damage from
 * wells, each bonus kind, the recover offer after the car leaves the road, replaying the same road
 * and the end screen's best score.
 */
package com.beltadex.newroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.atMost;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.beltadex.newroad.actors.Bar;
import com.beltadex.newroad.actors.Bonus;
import com.beltadex.newroad.actors.Car;
import com.beltadex.newroad.actors.RoadDitch;
import com.beltadex.newroad.actors.Segment;
import com.beltadex.newroad.actors.Well;
import com.beltadex.newroad.screens.EndGameScreen;
import com.beltadex.newroad.screens.LevelScreen;
import com.beltadex.newroad.screens.MenuScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LevelTest extends GameHarness {

	/** Drives off the road's right edge with the ditches no longer secure. */
	private void leaveTheRoad() {
		// Secure ditches do no harm, as RoadTest shows, so the timer is cleared before steering
		// off the road.
		RoadDitch.setSecureTime(0);
		// SPACE starts the drive and RIGHT steers towards the right edge; both stay held until the
		// loop ends.
		keys.add(Keys.SPACE);
		keys.add(Keys.RIGHT);
		// Waits at most 100 frames, 5 s, for the recover button to become fully opaque, which
		// shows the offer; the label is looked up again each frame.
		for (int i = 0; i < 100 && find("Recover me!").getColor().a < 1; i++) {
			frames(1, 0.05f);
		}
		// Released so later frames neither steer nor restart anything.
		keys.clear();
		assertEquals(1f, find("Recover me!").getColor().a, 0f);
	}

	/** The pieces of road on the screen and the places of their wells. */
	private List<String> road() {
		// Segment names first, then well positions, so comparing two lists checks both the pieces
		// and where the wells stand.
		List<String> road = new ArrayList<>();
		for (Segment segment : actors(Segment.class)) {
			road.add(segment.getName());
		}
		for (Well well : actors(Well.class)) {
			road.add(well.getX() + "," + well.getY());
		}
		return road;
	}

	private int meters() {
		for (Label label : actors(Label.class)) {
			if (label.getText().toString().startsWith("metters: ")) {
				// Nine characters skip the prefix "metters: ", so "metters: 37" gives 37.
				return Integer.parseInt(label.getText().substring(9));
			}
		}
		throw new AssertionError("no distance label");
	}

	/** Puts the level's bonus on the car as this kind, once there is one, and drives one frame. */
	private void collect(Bonus.NewRoadBonus kind) {
		// Waits at most 100 frames for a bonus to be on the stage.
		for (int i = 0; i < 100 && actors(Bonus.class).isEmpty(); i++) {
			frames(1, 0.05f);
		}
		Car car = actors(Car.class).get(0);
		Bonus bonus = actors(Bonus.class).get(0);
		bonus.setBonus(kind);
		// Centres the bonus on the car: with a car 40 wide and a bonus 20 wide, x is the car's x
		// plus 10; y works the same way with the heights.
		bonus.setPosition(car.getX() + (car.getWidth() - bonus.getWidth()) / 2, car.getY() + (car.getHeight() - bonus.getHeight()) / 2);
		frames(1, 0.05f);
	}

	@Test
	public void leavingTheRoadAndLettingTheCountdownRunOutEndsTheGame() {
		play();
		leaveTheRoad();
		// One hundred frames of 0.05 s are 5 s, enough for the recover countdown to run out.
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
		// AGAIN reuses the same screen instance, and an equal road list shows the road is rebuilt
		// from the same seed.
		assertSame(level, game.getScreen());
		assertEquals(road, road());
		// the second show puts the distance, the recover points and the recover button back
		frames(1, 0.05f);
		assertNotNull(find("metters: 0"));
		assertNotNull(find("20"));
		assertNotNull(find("Recover me!"));
	}

	@Test
	public void aCollectedCoinRaisesTheCash() {
		play();
		press(Keys.SPACE, 1);
		collect(Bonus.NewRoadBonus.COIN);
		assertEquals(26, game.getProfile().getCash());
		// a coin on the road can be seen: the tint that its sprite takes is opaque
		assertEquals(1f, new Bonus(new TextureAtlas("atlas/segment.atlas"), Bonus.NewRoadBonus.COIN).getColor().a, 0f);
	}

	@Test
	public void theCarWaitsForAStartThenDrivesCountsAndPauses() {
		LevelScreen level = play();
		// Kept so the test can later show that the first piece has been dropped.
		List<Segment> start = actors(Segment.class);
		frames(10, 0.05f);
		// Ten frames without SPACE leave the distance at 0 and the level not playing.
		assertEquals(0, meters());
		assertFalse(level.isPlaying());
		press(Keys.SPACE, 1);
		// Sixty frames are 3 s of driving.
		frames(60, 0.05f);
		assertTrue(meters() > 20);
		// pieces are dropped below the screen and added above it
		assertFalse(actors(Segment.class).contains(start.get(0)));
		List<Segment> road = actors(Segment.class);
		assertTrue(road.get(road.size() - 1).getY() > stage().getHeight());

		// ESCAPE pauses, so ten more frames leave the distance unchanged; UP then resumes.
		press(Keys.ESCAPE, 1);
		int meters = meters();
		frames(10, 0.05f);
		assertEquals(meters, meters());
		press(Keys.UP, 1);
		assertTrue(level.isPlaying());
		// The pause button has no text, so it is found by its 40 by 35 size; tapping it pauses the
		// level again.
		for (Image image : actors(Image.class)) {
			if (image.getWidth() == 40 && image.getHeight() == 35) {
				tap(image);
			}
		}
		assertFalse(level.isPlaying());
	}

	@Test
	public void wellsDamageTheCarUnlessSecureAndABrokenCarEndsTheGame() {
		play();
		press(Keys.SPACE, 1);
		// With the well's timer at zero its hits count.
		Well.setSecureTime(0);
		Car car = actors(Car.class).get(0);
		// Placed 5 units right of and 20 above the car's origin so the two overlap on the next
		// frames; createWell takes ints, hence the casts.
		stage().addActor(game.getSegmentFactory().createWell((int) car.getX() + 5, (int) car.getY() + 20));
		frames(20, 0.05f);
		assertTrue(car.getDamage() > 0);
		// The damage bar shows the car's damage exactly.
		assertEquals(car.getDamage(), actors(Bar.class).get(0).getValue(), 0f);
		// the click and the vibration wait 0.2 s between two hits
		verify(click, atLeast(3)).play(0.5f);
		verify(click, atMost(6)).play(0.5f);
		// Twenty frames make 1 s, room for about five hits 0.2 s apart; the bounds of 3 to 6 leave
		// slack for when the overlap starts and ends.
		assertTrue(vibrations >= 3 && vibrations <= 6);

		// A secure time of 10 s covers the next ten frames, so the damage stays the same.
		Well.setSecureTime(10);
		float damage = car.getDamage();
		frames(10, 0.05f);
		assertEquals(damage, car.getDamage(), 0f);
		Well.setSecureTime(0);
		// Two hundred frames, 10 s, on the well are enough to break the car.
		frames(200, 0.05f);
		assertTrue(game.getScreen() instanceof EndGameScreen);
		assertNotNull(find("Your car is broken!"));
	}

	@Test
	public void bonusesRepairSecureSpeedUpAndGiveRecoverPoints() {
		play();
		press(Keys.SPACE, 1);
		Car car = actors(Car.class).get(0);
		car.setDamage(1000);
		collect(Bonus.NewRoadBonus.LIFE);
		// Starting from 1000, the repair bonus takes off at least 250.
		assertTrue(car.getDamage() <= 750);
		assertEquals(car.getDamage(), actors(Bar.class).get(0).getValue(), 0f);
		assertNotNull(find("Bonus: Repair"));
		Well.setSecureTime(0);
		collect(Bonus.NewRoadBonus.SECURE);
		// The secure bonus sets both timers to about 10 s; 9 leaves room for the frames that have
		// passed since.
		assertTrue(Well.getSecureTime() >= 9 && RoadDitch.getSecureTime() >= 9);
		float speed = car.getVelocity().y;
		collect(Bonus.NewRoadBonus.SPEED_UP);
		// The speed bonus adds more than 25 to the vertical speed.
		assertTrue(car.getVelocity().y > speed + 25);
		collect(Bonus.NewRoadBonus.RECOVER);
		// Twenty recover points, as shown on the level, plus one from the bonus make 21.
		assertEquals(21, game.getProfile().getRecoverPoints());
		assertNotNull(find("Collected Road Assistance!"));
		assertNotNull(find("21"));
	}

	@Test
	public void aTapOnRecoverPaysItsCostAndTooFewPointsAreImpossible() {
		LevelScreen level = play();
		leaveTheRoad();
		assertNotNull(find("SKIP AFTER 5s."));
		// The label shows the cost over the points held: the first recovery costs 1 of the 20
		// points.
		assertNotNull(find("1/20"));
		Car car = actors(Car.class).get(0);
		car.setDamage(3000);
		tap("Recover me!");
		// Paying leaves 19 points, brings the damage from 3000 to about 990, makes ditches and
		// wells secure for 3 s and leaves the level paused.
		assertEquals(19, game.getProfile().getRecoverPoints());
		assertEquals(990f, car.getDamage(), 1f);
		assertEquals(3f, RoadDitch.getSecureTime(), 0f);
		assertEquals(3f, Well.getSecureTime(), 0f);
		assertFalse(level.isPlaying());

		// The second recovery costs 2, shown as 2/1, so with one point the tap is refused, the
		// points stay and the game ends within ten frames.
		game.getProfile().setRecoverPoints(1);
		leaveTheRoad();
		assertNotNull(find("2/1"));
		tap("Recover me!");
		assertNotNull(find("Impossible!"));
		assertEquals(1, game.getProfile().getRecoverPoints());
		frames(10, 0.05f);
		assertTrue(game.getScreen() instanceof EndGameScreen);
	}

	@Test
	public void theEndScreenShowsTheDistanceAndTheBestScoreAndLeadsOn() {
		// 42.7 beats this stored best of 10, so the end screen announces a best score and stores
		// it.
		game.getPreferencesManager().setBestScore(10);
		EndGameScreen end = (EndGameScreen) game.getScreenManager().get("EndGame");
		end.setEndPoint(Well.class.getSimpleName());
		end.setLevelSeed("ROAD");
		end.setPoints(42.7f);
		game.setScreen(end);
		assertNotNull(find("Your car is broken!"));
		assertNotNull(find("METTERS: 42."));
		assertNotNull(find("BEST SCORE!"));
		tap("NEXT");
		assertTrue(game.getScreen() instanceof LevelScreen);
		// NEXT shows a level screen other than the one the screen manager hands out for "Level".
		assertNotSame(game.getScreenManager().get("Level"), game.getScreen());

		// Five does not beat 42.7, so the stored best stays and is shown as 42 m.
		end.setPoints(5f);
		game.setScreen(end);
		assertNotNull(find("THE BEST 42 m."));
		assertEquals(42.7f, game.getPreferencesManager().getBestScore(), 0.001f);
		tap("MAIN MENU");
		assertTrue(game.getScreen() instanceof MenuScreen);
	}
}
