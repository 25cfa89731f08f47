/*
 * Runs one playthrough of an endless road in which the car stays roughly in place while the
 * segments, and at most one bonus, are moved against the car's velocity each frame. show creates
 * the HUD widgets once, re-adds them to the stage and calls initLevel, which seeds the random
 * source, creates the car, fills the view with segments from the factory and adds the damage bar.
 * render streams segments in and out, shows the start overlay while not playing, and runs
 * checkColision while playing. Hitting a death zone without ditch protection enters an out-of-road
 * state, where the player either spends recover points through the button or waits for a countdown
 * that opens the end-game screen. hide and dispose call clear, which resets the per-level state so
 * the next show builds a fresh level.
 */
package com.beltadex.newroad.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.TimeUtils;
import com.beltadex.newroad.NewRoadGame;
import com.beltadex.newroad.actors.Bar;
import com.beltadex.newroad.actors.Bonus;
import com.beltadex.newroad.actors.Car;
import com.beltadex.newroad.actors.DeathZoneActor;
import com.beltadex.newroad.actors.RoadDitch;
import com.beltadex.newroad.actors.Segment;
import com.beltadex.newroad.actors.Well;
import com.beltadex.newroad.actors.interfaces.IColisionSoundConstains;
import com.beltadex.newroad.actors.interfaces.IDamageable;
import com.beltadex.newroad.factories.SegmentFactory;
import com.beltadex.newroad.services.MusicManager;
import com.beltadex.newroad.services.Profile;
import com.beltadex.newroad.services.SoundManager;
import com.beltadex.utils.DefaultInputListener;
import com.beltadex.utils.LevelNameCoder;

import java.util.Random;

public class LevelScreen extends AbstractScreen {

	private static final String CONTINUE_TEXT = "Recover me!";

	private Car car;
	/**
	 * Ordered from oldest to newest; render removes from the front when the first segment is under
	 * the stage and appends behind last, which always mirrors the final element.
	 */
	private Array<Segment> segments = new Array<Segment>();
	private Segment last;
	private String levelSeed;
	private Random random;
	/**
	 * Distance score, grown in render by forward velocity times delta divided by 20 and shown
	 * truncated to an int.
	 */
	private float points = 0;
	private TextureAtlas segmentAtlas;
	/**
	 * Guards initLevel so the level is built only once until clear resets the flag.
	 */
	private boolean initLevel = false;
	private Label distanceLabel;
	private Bar damageBar;
	private boolean isPlaying = false;
	private Image pauseButton;
	private Image startGameButton;
	private Image helpImage;
	private Bonus bonus = null;
	/**
	 * addSegment spawns a bonus only while this is zero or below; checkColision lowers it by delta
	 * every frame.
	 */
	private float lockBonuses;
	private Profile profile;

	/**
	 * Count of road exits in this level, passed to getRecoverCost; it is raised in checkColision
	 * and reset in initLevel.
	 */
	private int recoverLevel = 0;

	/**
	 * While true, render stops scrolling and collision checks and shows the recover widgets and
	 * the countdown.
	 */
	private boolean isOutOfRoad;
	private Image recoverImage;
	private Label recoverLabel;
	/**
	 * Seconds left before an out-of-road car ends the game; checkColision sets it to 5 and render
	 * ends the level once it drops below 0.5.
	 */
	private float skipTime;
	private TextButton outOfRoadButton;
	private Label skipLabel;

	public LevelScreen(NewRoadGame game) {
		super(game);
		this.profile = game.getProfile();
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * Turns the level name into a numeric seed with LevelNameCoder and delegates; does nothing
	 * once random exists, so the first seed set stays until clear nulls random.
	 */
	public void initRandom(String levelSeed) {
		if (random==null) {
			initRandom(LevelNameCoder.encode(levelSeed));
		}
	}

	/**
	 * Stores the name decoded from the seed, so getLevelSeed and the end screen report the level
	 * belonging to this seed.
	 */
	public void initRandom(long seed) {
		if (random == null) {
			this.levelSeed = LevelNameCoder.decode(seed);
			this.random = new Random(seed);
		}
	}

	/**
	 * Falls back to the current time in milliseconds, which is what initLevel uses when no seed
	 * was set before show.
	 */
	public void initRandom() {
		if (random == null) {
			initRandom(TimeUtils.millis());
		}
	}

	public String getLevelSeed() {
		return levelSeed;
	}

	@Override
	protected boolean isGameScreen() {
		return true;
	}

	@Override
	public void show() {
		super.show();
		// Catches the back key so render's BACK check pauses the level instead of leaving the app;
		// hide releases it again.
		Gdx.input.setCatchBackKey(true);
		Gdx.app.log(NewRoadGame.LOG, "Play on level: " + levelSeed);
		// Widgets are created lazily and kept, but clear calls stage.clear, so each show must add
		// them back.
		if (distanceLabel == null) {
			distanceLabel = new Label("", getSkin());
		}
		stage.addActor(distanceLabel);
		distanceLabel.setText("");

		if (recoverImage == null) {
			recoverImage = new Image(getAtlas().findRegion("icon-recover"));
		}
		stage.addActor(recoverImage);
		if (recoverLabel == null) {
			recoverLabel = new Label(String.valueOf(game.getProfile()
					.getRecoverPoints()), getSkin());
		}
		stage.addActor(recoverLabel);
		recoverLabel.setText(String.valueOf(profile.getRecoverPoints()));

		if (skipLabel == null) {
			skipLabel = new Label("", getSkin(), "info");
		}
		stage.addActor(skipLabel);

		if (outOfRoadButton == null) {
			outOfRoadButton = new TextButton(CONTINUE_TEXT,
					getSkin());
			outOfRoadButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// The price depends on recoverLevel, so each further road exit in the same
					// level may cost a different amount.
					int cost = profile.getRecoverCost(recoverLevel);
					if (profile.removeRecoverPoints(cost)) {
						game.getSoundManager().play(
								SoundManager.NewRoadSound.CLICK);
						outOfRoadButton.getColor().a = 0;

						// scl(0, 0.5f) drops all sideways speed and halves forward speed; damage
						// is then cut to a third and wells and ditches get three seconds of
						// protection.
						car.setVelocity(car.getVelocity().scl(0, 0.5f));
						car.setDamage(car.getDamage() * 0.33f);
						Well.setSecureTime(3f);
						RoadDitch.setSecureTime(3f);
						damageBar.setValue(car.getDamage());

						// shift is the first segment's position plus its next-handle shift, minus
						// half its width in x; after subtracting it from every segment, that
						// segment's position plus handle shift equals (width/2, 0), the x the
						// camera eases toward in render.
						Vector2 shift = segments.first().getNextHandleShift()
								.cpy()
								.add(segments.first().getPosition())
								.sub(segments.first().getWidth() / 2f, 0);
						for (Segment s : segments) {
							s.setPosition(s.getPosition().sub(shift));
						}
						if (bonus != null) {
							bonus.setPosition(bonus.getPosition().sub(shift));
						}

						// Clearing isPlaying brings back the start overlay, so the game resumes
						// only on the next touch or key.
						isOutOfRoad = false;
						isPlaying = false;

						// Saves the profile right away so the spent points stay spent.
						profile.save();

						recoverLabel.setText(String.valueOf(profile
								.getRecoverPoints()));
					} else {
						outOfRoadButton.setText("Impossible!");
						// Caps the countdown at 0.9 s; because render ends the level below 0.5,
						// the end screen follows about 0.4 s later.
						skipTime = Math.min(0.9f, skipTime);
					}
				}
			});
		}
		stage.addActor(outOfRoadButton);
		// The button is hidden through alpha only; render makes it visible again while the car is
		// out of road.
		outOfRoadButton.getColor().a = 0;
		// The segment atlas survives clear and is disposed only in dispose.
		if (segmentAtlas == null) {
			segmentAtlas = new TextureAtlas("atlas/segment.atlas");
		}

		game.getMusicManager().play(MusicManager.NewRoadMusic.LEVEL);

		// Only logs when the level is already built and clear has not run since.
		initLevel();
	}

	public void initLevel() {
		Gdx.app.log(NewRoadGame.LOG, "init level " + initLevel);
		if (!initLevel) {
			pauseButton = new Image(new TextureRegionDrawable(getAtlas()
					.findRegion("icon-pause")));
			pauseButton.setColor(Color.DARK_GRAY);
			pauseButton.setHeight(35);
			pauseButton.setWidth(40);

			pauseButton.addListener(new DefaultInputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					pause();
				}
			});

			startGameButton = new Image(new TextureRegionDrawable(getAtlas()
					.findRegion("start-game-button")), Scaling.stretch);
			startGameButton.setColor(.10f, 0.30f, .50f, 1f);

			helpImage = new Image(new TextureRegionDrawable(getAtlas().findRegion("help")), Scaling.stretch);
			helpImage.setOriginX(helpImage.getWidth()/2f);
			
			stage.addActor(pauseButton);
			stage.addActor(startGameButton);
			stage.addActor(helpImage);
			// Starts each new level with no road exits counted.
			recoverLevel = 0;

			// Gives 15 seconds of ditch protection at the start; checkColision counts it down only
			// while playing.
			RoadDitch.setSecureTime(15f);

			initLevel = true;
			// The seed must exist before the factory receives random; a seed set earlier through
			// initRandom(String) or initRandom(long) is kept.
			initRandom();
			car = new Car(segmentAtlas);
			car.setPosition(140f, 25f);
			stage.addActor(car);

			SegmentFactory factory = game.getSegmentFactory();
			factory.setTextureAtlas(segmentAtlas);
			factory.setRandom(random);
			// Fills segments until the last one reaches past the top of the stage, stopping at 500
			// segments so the loop ends even if isOverStage never becomes true.
			addSegment(game.getSegmentFactory().create());
			while (!last.isOverStage() && segments.size < 500) {
				addSegment(game.getSegmentFactory().createNext(last));
			}

			damageBar = new Bar(0f, Car.MAX_DAMAGE, 0f,
					segmentAtlas.createSprite("damage-bar"),
					segmentAtlas.createSprite("health-bar"));

			stage.addActor(damageBar);
			Car.setLock(false);
		}
	}

	@Override
	public void hide() {
		super.hide();
		Gdx.input.setCatchBackKey(false);
		clear();
	}

	/**
	 * Nulling random and levelSeed lets the next initLevel pick a new seed; segments go through
	 * removeSegment so each one is also disposed.
	 */
	private void clear() {

		initLevel = false;
		startGameButton = null;
		helpImage = null;
		isPlaying = false;
		isOutOfRoad = false;
		last = null;
		levelSeed = null;
		random = null;

		RoadDitch.setSecureTime(15f);

		// The car is disposed here and initLevel creates a new one.
		stage.getActors().removeValue(car, false);
		car.dispose();
		stage.getActors().removeValue(damageBar, false);
		while (segments.size > 0) {
			removeSegment(segments.first());
		}

		points = 0;

		game.getSegmentFactory().clear();
		// Stage.clear also unparents the actors, so show can add them again.
		stage.clear();
		Gdx.app.log(NewRoadGame.LOG, "clear level");
	}

	@Override
	public void render(float delta) {

		// At most one segment is added and one removed per frame.
		if (!last.isOverStage()) {
			addSegment(game.getSegmentFactory().createNext(last));
		}
		if (segments.first().isUnderStage()) {
			removeSegment(segments.first());
		}

		// hydracja x kamery
		stage.getCamera().position.add(
				delta * 2 * (segments.first().getWidth() / 2f - stage.getCamera().position.x),
				0f, 0f);

		// The camera x above eases toward half the first segment's width, covering 2 * delta of
		// the remaining gap each frame, about 3.3% per frame at 60 fps.
		Camera cam = stage.getCamera();

		// Escape on desktop or back on Android pauses the level.
		if (Gdx.input.isKeyPressed(Keys.ESCAPE) || Gdx.input.isKeyPressed(Keys.BACK)) {
			pause();
		}

		recoverImage.setPosition(cam.position.x + cam.viewportWidth / 2f
				- recoverImage.getWidth() - 10f, cam.position.y
				- cam.viewportHeight / 2f + 5f);
		recoverLabel
				.setPosition(recoverImage.getX()
						- recoverLabel.getPrefWidth() - 5f, recoverImage.getY()
						+ recoverImage.getHeight() / 2f - recoverLabel.getHeight()/2f);

		// checkColision runs before the move, so hits use this frame's positions; the car stays
		// put while the world moves by velocity times delta.
		if (isPlaying && !isOutOfRoad) {
			checkColision(delta);
			for (Segment segment : segments) {
				segment.setPosition(segment.getPosition().sub(
						car.getVelocity().cpy().scl(delta)));
			}
			if (bonus != null) {
				bonus.setPosition(bonus.getPosition().sub(
						car.getVelocity().cpy().scl(delta)));
			}
			// For example, a forward speed of 200 held for one second adds 10 points.
			points += car.getVelocity().y * delta / 20f;
			pauseButton.getColor().a = 1f;
			pauseButton.toFront();
			pauseButton.setPosition(cam.position.x + cam.viewportWidth / 2f
					- pauseButton.getWidth() - 20f, cam.position.y
					+ cam.viewportHeight / 2f - pauseButton.getHeight() - 40f);
			if (bonus != null) {
				bonus.toFront();
			}

		} else if (!isPlaying) {
			startGameButton.getColor().a = 1f;
			startGameButton.toFront();
			startGameButton.setPosition(cam.position.x
					- startGameButton.getWidth() / 2f, car.getTop() + 10f);
			
			helpImage.getColor().a = 1f;
			helpImage.toFront();
			helpImage.setPosition(cam.position.x - helpImage.getWidth() / 2f, startGameButton.getTop()+ 10f);
			
			pauseButton.getColor().a = 0f;

			// Any touch or Space, Up or Enter starts or resumes play, and the car is unlocked.
			isPlaying = Gdx.input.isTouched() || Gdx.input.isKeyPressed(Keys.SPACE) 
					|| Gdx.input.isKeyPressed(Keys.UP)
					|| Gdx.input.isKeyPressed(Keys.ENTER) ;

			if (isPlaying) {
				startGameButton.getColor().a = 0f;
				helpImage.getColor().a = 0f;
				Car.setLock(false);
			}
		}
		skipLabel.getColor().a = 0f;
		// With skipTime starting at 5, the label counts 5 down to 0 as the int part drops, and the
		// level ends after about 4.5 seconds.
		if (isOutOfRoad) {
			int cost = profile.getRecoverCost(recoverLevel);
			recoverLabel.setText(cost + "/" + profile.getRecoverPoints());
			recoverImage.setPosition(cam.position.x + 2f, car.getTop() + 10f);
			recoverLabel.setPosition(recoverImage.getX()
					- recoverLabel.getPrefWidth() - 5f, recoverImage.getY()
					+ recoverImage.getHeight() / 2f - recoverLabel.getHeight()/2f);
			outOfRoadButton.getColor().a = 1f;
			outOfRoadButton.toFront();
			outOfRoadButton.setPosition(cam.position.x
					- outOfRoadButton.getWidth() / 2f, recoverImage.getTop()
					+ 10f);

			skipLabel.getColor().a = 1f;
			skipLabel.setText("SKIP AFTER " + (int) skipTime + "s.");
			skipTime -= delta;
			skipLabel.setPosition(cam.position.x - skipLabel.getPrefWidth()
					/ 2f, outOfRoadButton.getTop() + 30f);
			if (skipTime < 0.5) {
				game.setScreen(getEndGameScreen(
						DeathZoneActor.class.getSimpleName(), levelSeed, points));
			}
		}

		skipLabel.toFront();
		recoverImage.toFront();
		recoverLabel.toFront();
		
		damageBar.setPosition(cam.position.x - cam.viewportWidth / 2f + 20f,
				cam.position.y - cam.viewportHeight / 2f + 40f);
		damageBar.toFront();
		car.toFront();
		distanceLabel.setPosition(
				cam.position.x - cam.viewportWidth / 2f + 20f,
				cam.position.y - cam.viewportHeight / 2f + 20f);
		distanceLabel.setText(String.format("metters: %s", (int) points));
		distanceLabel.toFront();
		super.render(delta);

	}

	/**
	 * Counts down the protection timers and bonus lock, then tests each collision point of the car
	 * against the stage and applies damage, sounds, death-zone handling and any bonus pickup.
	 */
	private void checkColision(float delta) {

		RoadDitch.updateSecureTime(delta);
		Well.updateSecureTime(delta);
		lockBonuses -= delta;

		// Moving the car to the back lets stage.hit return the actor under a point instead of the
		// car itself.
		car.toBack();
		Actor hitted;
		boolean skipDeathZone = false;
		for (Vector2 point : car.getCollisionPoints(delta)) {
			hitted = stage.hit(point.x, point.y, false);
			if (hitted instanceof IDamageable) {
				IDamageable damageable = (IDamageable) hitted;
				// Damage grows with forward speed, so the same hazard hurts more at higher speed.
				car.addDemage(damageable.getDemage(delta)
						* car.getVelocity().y);
				damageBar.setValue(car.getDamage());
				// Only a broken car on a Well or RoadDitch ends the level, with the hazard's class
				// name as the end reason.
				if (car.isBroken()) {
					if (hitted instanceof Well) {
						game.setScreen(getEndGameScreen(
								Well.class.getSimpleName(), levelSeed, points));
					}
					if (hitted instanceof RoadDitch) {
						game.setScreen(getEndGameScreen(
								RoadDitch.class.getSimpleName(), levelSeed,
								points));
					}
				}
			}
			if (hitted instanceof IColisionSoundConstains) {
				IColisionSoundConstains colisionSound = (IColisionSoundConstains) hitted;
				if (colisionSound.isPlayable()) {
					Gdx.input.vibrate(100);
					game.getSoundManager().play(
							colisionSound.getCollisionSound());
				}
			}
			// skipDeathZone limits the death-zone response to one per frame, even if several
			// collision points hit.
			if (hitted instanceof DeathZoneActor && !skipDeathZone) {
				// While protected, the road is pushed sideways by 200 * delta, doubled and given a
				// sign by comparing the velocity heading minus 90 with the parent's rotation, and
				// then the velocity loses its component across that rotation; with angle 0, a
				// velocity of (30, 100) becomes (0, 100).
				if (RoadDitch.isSecure()) {
					float angle = hitted.getParent().getRotation();
					float shift = 200f * delta;
					if (car.getVelocity().angle() - 90f < angle) {
						shift *= -2f;
					} else if (car.getVelocity().angle() - 90f > angle) {
						shift *= 2f;
					}
					for (Segment segment : segments) {
						segment.setPosition(segment.getPosition().sub(shift,
								0f));
					}
					if (bonus != null) {
						bonus.setPosition(bonus.getPosition().sub(shift, 0f));
					}
					car.getVelocity().rotate(-angle);
					car.getVelocity().x = 0;
					car.getVelocity().rotate(angle);
					skipDeathZone = true;
					continue;
				} else {
					// Without protection the bar shows full damage and the out-of-road countdown
					// starts at 5 seconds.
					damageBar.setValue(Car.MAX_DAMAGE);
					recoverLevel++;
					isOutOfRoad = true;
					skipTime = 5f;
					skipDeathZone = true;

				}
			}
		}
		if (bonus != null) {
			// bonus position minus car position, minus half the car size plus half the bonus size,
			// is the vector between the two centres; a pickup happens when its length is at most
			// the sum of their half widths.
			float bonusDistance = bonus
					.getPosition()
					.sub(car.getPosition())
					.sub(car.getWidth() / 2f, car.getHeight() / 2f)
					.add(bonus.getWidth() / 2f, bonus.getHeight() / 2f).len();
			if (bonusDistance <= car.getWidth() / 2f + bonus.getWidth() / 2f) {
				if (bonus.getBonus() == Bonus.NewRoadBonus.LIFE) {
					// Repairs a random 250 to 700 damage points.
					car.removeDemage(MathUtils.random(250, 700));
					showInfo("Bonus: Repair");
				} else if (bonus.getBonus() == Bonus.NewRoadBonus.SECURE) {
					// Adds 10 to 15 seconds on top of any time left, with expired negative time
					// counted as zero; remaining -2 plus 12 gives 12.
					float time = MathUtils.random(10, 15);
					RoadDitch.setSecureTime(Math.max(RoadDitch.getSecureTime(),
							0) + time);
					Well.setSecureTime(Math.max(Well.getSecureTime(), 0) + time);
					showInfo("Bonus: Secure");
				} else if (bonus.getBonus() == Bonus.NewRoadBonus.SPEED_DOWN) {
					car.getVelocity().sub(0f, 30f);
					showInfo("Bonus: Slow down");
				} else if (bonus.getBonus() == Bonus.NewRoadBonus.SPEED_UP) {
					car.getVelocity().add(0f, 30f);
					showInfo("Bonus: Speed Up");
				} else if (bonus.getBonus() == Bonus.NewRoadBonus.RECOVER) {
					showInfo("Collected Road Assistance!");
					profile.addRecoverPoints();
					recoverLabel.setText(String.valueOf(profile
							.getRecoverPoints()));
				} else if (bonus.getBonus() == Bonus.NewRoadBonus.COIN) {
					profile.addCash();
				}
				damageBar.setValue(car.getDamage());
				removeBonus();
			}

		}
	}

	/**
	 * Nulling bonus lets addSegment spawn the next one.
	 */
	private void removeBonus() {
		stage.getActors().removeValue(bonus, false);
		bonus.dispose();
		bonus = null;
	}

	/**
	 * Saves the profile before every switch to the end screen, so bonus cash and recover points
	 * are kept.
	 */
	private EndGameScreen getEndGameScreen(String endPoint, String levelSeed,
			float points) {
		profile.save();
		EndGameScreen screen = (EndGameScreen) game.getScreenManager().get(
				"EndGame");
		screen.setEndPoint(endPoint);
		screen.setLevelSeed(levelSeed);
		screen.setPoints(points);
		return screen;
	}

	/**
	 * Also drops the bonus once it has scrolled below y 0.
	 */
	private void removeSegment(Segment segment) {
		segments.removeValue(segment, false);
		stage.getActors().removeValue(segment, false);
		segment.dispose();
		if (bonus != null && bonus.getPosition().y < 0) {
			removeBonus();
		}
	}

	/**
	 * A new bonus is drawn uniformly from Bonus.bonuses and placed at the segment position plus
	 * the segment's bonus offset.
	 */
	private void addSegment(Segment segment) {
		stage.addActor(segment);
		segments.add(segment);
		last = segment;
		if (bonus == null && lockBonuses <= 0) {
			bonus = new Bonus(segmentAtlas, Bonus.bonuses.get(MathUtils
					.random(Bonus.bonuses.size() - 1)));
			stage.addActor(bonus);
			bonus.setPosition(segment.getPosition().cpy()
					.add(segment.getBonusPossition()));
		}
	}

	@Override
	public void pause() {
		super.pause();
		isPlaying = false;
		Car.setLock(true);
	}

	@Override
	public void dispose() {
		// clear runs first because it disposes the car, segments and bonus while the atlas is
		// still loaded.
		clear();
		segmentAtlas.dispose();
		super.dispose();
	}

	@Override
	public void resize(int width, int height) {
		// The bar is 20 wide and stage height minus 80 tall, 20 px in from the left and 40 px up
		// from the bottom of the view.
		super.resize(width, height);
		Camera cam = stage.getCamera();
		damageBar.setBounds(cam.position.x - cam.viewportWidth / 2f + 20f,
				cam.position.y - cam.viewportHeight / 2f + 40f, 20f,
				stage.getHeight() - 80f);
	}

}
