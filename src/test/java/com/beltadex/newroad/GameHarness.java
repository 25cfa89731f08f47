package com.beltadex.newroad;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.beltadex.newroad.screens.LevelScreen;

import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;

/**
 * Runs the game on libGDX's headless backend with a mocked GL (the renderer's stand-in), recorded
 * audio, a 480 x 800 screen, keys and touches set by the test, and preferences in a temporary
 * folder under target/.
 */
public abstract class GameHarness {

	protected NewRoadGame game;
	protected final List<Boolean> ads = new ArrayList<>();
	protected final List<Music> musics = new ArrayList<>();
	protected final List<String> tracks = new ArrayList<>();
	protected int vibrations;
	protected final Sound click = mock(Sound.class);
	protected final Set<Integer> keys = new HashSet<>();
	protected boolean touched;
	private InputProcessor processor;
	private Path prefs;

	@Before
	public void startGame() throws Exception {
		// One new folder per test, so saved settings never carry over between tests; restart keeps
		// using it.
		prefs = Files.createTempDirectory(Paths.get("target").toAbsolutePath(), "prefs");
		restart();
	}

	/** A new start of the game over the same saved preferences. */
	protected void restart() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering; the tests drive frames
		// themselves.
		config.updatesPerSecond = -1;
		// The headless backend reads this folder relative to the user's home, hence the relative
		// path.
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(prefs).toString();
		// The empty listener only brings up Gdx.app and Gdx.files; the backend's own graphics,
		// input and audio are replaced below, so that must come after this line.
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = mock(GL20.class);
		// Nonzero ids and a status of 1 let ShaderProgram treat its shaders as compiled and
		// linked.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				// Same size as the virtual world, so the stage needs no lengthening.
				return 480;
			}

			@Override
			public int getHeight() {
				return 800;
			}
		};
		Gdx.input = new MockInput() {
			@Override
			public boolean isKeyPressed(int key) {
				return keys.contains(key);
			}

			@Override
			public boolean isTouched() {
				return touched;
			}

			@Override
			public void vibrate(int milliseconds) {
				vibrations++;
			}

			@Override
			public void setInputProcessor(InputProcessor inputProcessor) {
				// Keeps the processor that the shown screen installs; stage() and tap() use it.
				processor = inputProcessor;
			}
		};
		Audio audio = mock(Audio.class);
		// Each newMusic gives a fresh mock, recorded with its path in call order.
		when(audio.newMusic(any())).thenAnswer(i -> {
			Music music = mock(Music.class);
			musics.add(music);
			tracks.add(((FileHandle) i.getArgument(0)).path());
			return music;
		});
		// Every sound is the same mock, so click counts cover all sounds played.
		when(audio.newSound(any())).thenReturn(click);
		Gdx.audio = audio;
		game = new NewRoadGame(ads::add);
		// Called directly, because the headless application runs the empty listener, not the game.
		game.create();
	}

	protected void frames(int count, float delta) {
		for (int i = 0; i < count; i++) {
			game.getScreen().render(delta);
		}
	}

	protected Stage stage() {
		return (Stage) processor;
	}

	/** The actors of this type on the shown screen, children of groups included. */
	protected <T> List<T> actors(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(stage().getRoot(), type, found);
		return found;
	}

	private <T> void collect(Group group, Class<T> type, List<T> found) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) {
				found.add(type.cast(actor));
			}
			if (actor instanceof Group) {
				collect((Group) actor, type, found);
			}
		}
	}

	/** The first button or label on the shown screen with this text, or null. */
	protected Actor find(String text) {
		for (Actor actor : actors(Actor.class)) {
			// && binds tighter than ||, so each text check runs only for its own type.
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)
					|| actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
				return actor;
			}
		}
		return null;
	}

	/** Opens the level from the menu, as PLAY does. */
	protected LevelScreen play() {
		game.setScreen(game.getScreenManager().get("Menu"));
		tap("PLAY");
		return (LevelScreen) game.getScreen();
	}

	/** Holds the key down for this many frames of 0.05 s. */
	protected void press(int key, int count) {
		keys.add(key);
		frames(count, 0.05f);
		keys.remove(key);
	}

	/** A touch down and up on the actor's centre, through the screen's input processor, after a
	 * frame that lays the screen out. */
	protected void tap(Actor actor) {
		// A zero-delta frame lays tables out without moving game time.
		frames(1, 0f);
		// From the actor's centre to stage and then screen coordinates, with y pointing down as a
		// real touch has it.
		Vector2 point = stage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		processor.touchDown((int) point.x, (int) point.y, 0, 0);
		processor.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	protected void tap(String text) {
		frames(1, 0f);
		tap(find(text));
	}
}
