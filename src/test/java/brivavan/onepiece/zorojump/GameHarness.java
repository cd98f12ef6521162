package brivavan.onepiece.zorojump;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import brivavan.framwork.ActionHandler;
import brivavan.onepiece.zorojump.gameobjects.Enemy;
import brivavan.onepiece.zorojump.gameobjects.Player;

/**
 * Runs the real GameManager without a window: libGDX's headless backend gives files, preferences
 * and natives; a GL that reports every shader compiled and linked, a 480x800 screen with a fixed
 * frame time, an input that keeps its processor, and noted audio, net and ActionHandler stand in
 * for the rest. Each test starts the game and has the menu of a fresh PlayScreen drawn once.
 */
public abstract class GameHarness {
	static final List<String> calls = new ArrayList<String>();
	static float delta = 1 / 60f;
	static boolean exited;
	static InputProcessor processor;

	GameManager game;
	PlayScreen play;
	int next;

	@BeforeClass
	public static void headless() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.renderInterval = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config) {
			@Override
			public void exit() {
				exited = true;
			}
		};
		Gdx.gl = Gdx.gl20 = fake(GL20.class, false);
		Gdx.graphics = fake(Graphics.class, false);
		Gdx.input = fake(Input.class, false);
		Gdx.audio = fake(Audio.class, false);
		Gdx.net = fake(Net.class, true);
	}

	@SuppressWarnings("unchecked")
	static <T> T fake(final Class<T> type, final boolean noted) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, a) -> {
			String name = m.getName();
			if (noted)
				calls.add(type.getSimpleName() + "." + name + (a == null ? "" : Arrays.toString(a)));
			switch (name) {
			case "getWidth": return 480;
			case "getHeight": return 800;
			case "getDeltaTime": return delta;
			case "getRateLink": return "rate-link";
			case "setInputProcessor": processor = (InputProcessor) a[0]; return null;
			case "newSound": return fake(Sound.class, true);
			case "newMusic": return fake(Music.class, true);
			case "glCreateShader": case "glCreateProgram": return 1;
			case "glGetShaderiv": case "glGetProgramiv":
				if (a[1].equals(GL20.GL_COMPILE_STATUS) || a[1].equals(GL20.GL_LINK_STATUS))
					((IntBuffer) a[2]).put(0, 1);
				return null;
			}
			Class<?> r = m.getReturnType();
			if (r == boolean.class) return false;
			if (r == int.class) return 0;
			if (r == long.class) return 0L;
			return r == float.class ? (Object) 0f : null;
		});
	}

	@Before
	public void start() {
		Gdx.app.getPreferences("zorojump").clear();
		PlayScreen.mBulletEnemies.clear();
		GameManager.mTweenManager.killAll();
		delta = 1 / 60f;
		exited = false;
		game = new GameManager(fake(ActionHandler.class, true));
		game.create();
		frames(12);
		play = game.playScreen;
		play.mRandom = new Random() {
			@Override
			public int nextInt(int bound) {
				return next;
			}
		};
		calls.clear();
	}

	void frames(int count) {
		for (int i = 0; i < count; i++)
			game.render();
	}

	/** Touches the middle of the actor, as the player's finger would, through the game's input. */
	void tap(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		play.mStage.stageToScreenCoordinates(at);
		processor.touchDown((int) at.x, (int) at.y, 0, 0);
		processor.touchUp((int) at.x, (int) at.y, 0, 0);
	}

	/** Touches the screen where no button is. */
	void touch() {
		processor.touchDown(240, 400, 0, 0);
		processor.touchUp(240, 400, 0, 0);
	}

	/** The menu's buttons, in the order PlayScreen.initButtons adds them. */
	Actor button(String name) {
		Array<Actor> actors = play.mStage.getActors();
		return actors.get(Arrays.asList("play", "rank", "rate", "pause", "soundOn", "soundOff").indexOf(name));
	}

	/** Puts the enemy at x, y and into the game's enemy list, as a spawn or a canon does. */
	void place(Enemy enemy, float x, float y, boolean left) {
		enemy.setPosision(new Vector2(x, y), left);
		enemy.setActive(true);
		enemies().add(enemy);
	}

	/**
	 * Puts the enemy where the player is and steps until they touch: Box2D finds the contact in
	 * one step and begins it in the next. The third step ends the contact of a killed enemy,
	 * which the game has moved away by then, so the same enemy can hit again.
	 */
	void hit(Enemy enemy) {
		place(enemy, player().getPosition().x, player().getPosition().y, false);
		frames(3);
	}

	List<String> noted(String type) {
		List<String> of = new ArrayList<String>();
		for (String call : calls)
			if (call.startsWith(type + "."))
				of.add(call);
		return of;
	}

	/** Reads a field that the game keeps private. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	Player hero() {
		return field(play, "player");
	}

	Body player() {
		return field(hero(), "mBody");
	}

	List<Enemy> enemies() {
		return field(play, "mEnemies");
	}

	Enemy pooled(String pool) {
		List<Enemy> enemies = field(play, pool);
		return enemies.get(0);
	}
}
