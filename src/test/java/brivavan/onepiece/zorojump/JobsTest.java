/*
 * Checks each job a player sees, by driving GameManager and its screens through the harness's
 * taps, touches, keys and frames and reading fields, the shared statics and the noted calls. Tests
 * that count frames depend on the static delta, so each sets it before stepping. Score, speed,
 * spawn interval and best are statics on GameManager, set directly to reach a state quickly.
 */
package brivavan.onepiece.zorojump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import brivavan.framwork.ActionHandler;
import brivavan.onepiece.zorojump.gameobjects.Enemy;
import brivavan.onepiece.zorojump.gameobjects.PlayerStages;

/** One test a job of the game, through the screens as GameManager joins them. */
public class JobsTest extends GameHarness {
	@Test
	public void startShowsTheSplashForTenFramesThenTheMenu() {
		// A fresh GameManager is built here because start() has already stepped its own game past
		// the splash.
		game = new GameManager(fake(ActionHandler.class, true));
		game.create();
		frames(10);
		assertTrue(game.getScreen() instanceof SplashScreen);
		// The eleventh frame swaps the splash for playScreen.
		frames(1);
		play = game.playScreen;
		assertSame(play, game.getScreen());
		assertTrue(button("play").isVisible() && button("rank").isVisible() && button("rate").isVisible());
		assertTrue(button("soundOn").isVisible());
		assertFalse(button("pause").isVisible());
	}

	@Test
	public void playStartsARunInWhichThePlayerSwingsOnEachTouchAndEnemiesCome() {
		// At 0.25 a frame, four frames make one second, so the frame counts below read as seconds.
		delta = 0.25f;
		tap(button("play"));
		assertEquals(1, play.mGameStage);
		assertFalse(button("play").isVisible());
		assertTrue(button("pause").isVisible());
		assertEquals(Arrays.asList("ActionHandler.showAd[false]"), noted("ActionHandler"));
		// Twelve frames are three seconds, the first spawn interval, so the first enemy comes on
		// the twelfth frame and not before.
		frames(11);
		assertTrue(enemies().isEmpty());
		frames(1);
		assertEquals(1, enemies().size());
		frames(18);
		assertEquals(0.9f, player().getPosition().x, 0.02f);
		assertFalse(hero().isMoving());
		touch();
		assertTrue(hero().isMoving());
		// Sixty frames after the touch the player stands at the other side, x -0.9, and is no
		// longer moving.
		frames(60);
		assertEquals(-0.9f, player().getPosition().x, 0.02f);
		assertEquals(1, play.mGameStage);
		// 11 + 1 + 18 + 60 = 90 frames at 0.25 give mTime 22.5.
		assertEquals(22.5f, play.mTime, 0);
	}

	@Test
	public void birdsDogsAndBulletsHitInMidJumpAreKilled() {
		tap(button("play"));
		Enemy[] foes = { pooled("mBirdEnemies"), pooled("mDogEnemies"), pooled("mBulletEnemies") };
		String[] effects = { "bird", "dog", "bullet" };
		// Each kind of kill sets its own comboType, and with the three kinds all different
		// comboCount stays at 1.
		int[] comboTypes = { 1, 2, 0 };
		for (int i = 0; i < foes.length; i++) {
			hit(foes[i]);
			assertFalse(foes[i].isActive());
			assertEquals(5 * (i + 1), GameManager.mScore);
			assertEquals(effects[i], play.effects.peek().getEmitters().first().getName());
			assertEquals(comboTypes[i], (int) field(hero(), "comboType"));
			assertEquals(1, (int) field(hero(), "comboCount"));
		}
		assertEquals(1, play.mGameStage);
	}

	@Test
	public void speedAndSpawnIntervalStepUpAsScorePlusHalfTheTimePassesEachHundred() {
		tap(button("play"));
		// With each kill's 5 points: 94 + 5 = 99 stays under 100 and keeps the base speed; 0 + 194
		// / 2 + 5 = 102 passes 100; then 201, 301 and 401 pass 200, 300 and 400, each step raising
		// SPEED and lowering ADD_ENEMY_TIME.
		int[] scores = { 94, 0, 196, 296, 396 };
		float[] times = { 0, 194, 0, 0, 0 };
		float[] speeds = { 0.015f, 0.017f, 0.020f, 0.022f, 0.025f };
		float[] spawns = { 3, 2.6f, 2.3f, 2.0f, 1.8f };
		for (int i = 0; i < scores.length; i++) {
			GameManager.mScore = scores[i];
			play.mTime = times[i];
			hit(pooled(i % 2 == 0 ? "mBirdEnemies" : "mDogEnemies"));
			assertEquals(speeds[i], GameManager.SPEED, 1e-6f);
			assertEquals(spawns[i], GameManager.ADD_ENEMY_TIME, 1e-6f);
		}
	}

	@Test
	public void pauseFreezesTheRunAndATouchResumesWithoutAJump() {
		next = 6;
		delta = 0.25f;
		tap(button("play"));
		frames(30);
		float time = play.mTime;
		Vector2 wall = enemies().get(0).getBody().getPosition().cpy();
		tap(button("pause"));
		assertEquals(2, play.mGameStage);
		// While paused, ten frames move neither mTime nor the first enemy's body.
		frames(10);
		assertEquals(time, play.mTime, 0);
		assertEquals(wall, enemies().get(0).getBody().getPosition());
		touch();
		assertEquals(1, play.mGameStage);
		// The touch that resumes does not start a swing.
		assertFalse(hero().isMoving());
		frames(1);
		assertEquals(time + delta, play.mTime, 0);
	}

	@Test
	public void gameOverDropsThePlayerSlidesInTheEndPanelAndKeepsANewBest() {
		tap(button("play"));
		hit(pooled("mBirdEnemies"));
		play.mTime = 40;
		hit(pooled("mWallEnemies"));
		assertEquals(3, play.mGameStage);
		assertEquals(PlayerStages.FALLDOWN, (int) field(hero(), "mStage"));
		// 25 is the bird's 5 plus half of mTime 40, counted when the wall ends the run.
		assertEquals(25, GameManager.mScore);
		assertTrue(noted("ActionHandler").contains("ActionHandler.showAd[true]"));
		assertFalse(button("play").isVisible());
		// Seventy frames slide the end panel to y 600 and drop the player's falling sprite to y
		// -3, then bring the menu buttons back.
		frames(70);
		assertEquals(4, play.mGameStage);
		assertEquals(600, GameManager.mEndGameBG.getY(), 0);
		assertEquals(-3, ((Sprite) field(hero(), "m_FallingSpr")).getY(), 0);
		assertTrue(button("play").isVisible() && button("rank").isVisible() && button("rate").isVisible());
		assertTrue(button("soundOn").isVisible());
		assertEquals(25, GameManager.mBest);
		assertTrue((boolean) field(play, "isNewbest"));
		// A new HeadlessPreferences reads from the file, so this shows the best was written out,
		// not only kept in memory.
		assertEquals(25, new HeadlessPreferences("zorojump", ".prefs/").getInteger("bestPoint"));

		tap(button("play"));
		// A canon hit right after starting ends a run worth 0, which is no new best and leaves the
		// stored 25 alone.
		hit(pooled("mCanonEnemies"));
		frames(70);
		assertEquals(0, GameManager.mScore);
		assertFalse((boolean) field(play, "isNewbest"));
		assertEquals(25, Gdx.app.getPreferences("zorojump").getInteger("bestPoint"));

		GameManager.mBest = 0;
		game = new GameManager(fake(ActionHandler.class, true));
		game.create();
		// Ten splash frames and one more load the stored best into the cleared mBest.
		frames(11);
		assertEquals(25, GameManager.mBest);
	}

	@Test
	public void anInterstitialIsLoadedOnTheThirdPlayAndShownAtItsEnd() {
		// Only the third play tap loads an interstitial, and only the end of that third run shows
		// it.
		for (int run = 1; run <= 3; run++) {
			tap(button("play"));
			assertEquals(run == 3, calls.contains("ActionHandler.loadInterAd"));
			frames(1); // the world stood still since the last run ended: this step ends the wall's contact
			hit(pooled("mWallEnemies"));
			frames(70);
			assertEquals(run == 3, calls.contains("ActionHandler.showInterAd"));
		}
	}

	@Test
	public void rankPostsTheBestScoreThenShowsTheLeaderboard() {
		GameManager.mBest = 42;
		tap(button("rank"));
		// The best is posted before the leaderboard is shown, in that order.
		assertEquals(Arrays.asList("ActionHandler.postScore[42]", "ActionHandler.showLeaderBoard"), noted("ActionHandler"));
	}

	@Test
	public void rateOpensTheLinkFromTheHandler() {
		tap(button("rate"));
		// The link comes from ActionHandler.getRateLink and is opened through Gdx.net.
		assertEquals(Arrays.asList("Net.openURI[rate-link]"), noted("Net"));
	}

	@Test
	public void theSoundButtonsSwapAndMuteOrUnmuteMusicAndEffects() {
		tap(button("soundOn"));
		assertFalse(button("soundOn").isVisible());
		assertTrue(button("soundOff").isVisible());
		assertEquals(Arrays.asList("Music.pause"), noted("Music"));
		// While muted, a button tap notes no Sound.play.
		tap(button("rank"));
		assertEquals(Collections.emptyList(), noted("Sound"));
		calls.clear();
		tap(button("soundOff"));
		assertTrue(button("soundOn").isVisible());
		assertFalse(button("soundOff").isVisible());
		assertEquals(Arrays.asList("Music.play"), noted("Music"));
		// Unmuting resumes the music and plays one sound.
		assertEquals(Arrays.asList("Sound.play"), noted("Sound"));
	}

	@Test
	public void backOnceGivesTheHintAndTwiceWithinTwoSecondsExits() {
		// The hint is shown on keyUp of SPACE as well as BACK.
		processor.keyUp(Keys.SPACE);
		assertEquals(Arrays.asList("ActionHandler.showToast[Press Back once more to exit!]"), noted("ActionHandler"));
		// Moving the last press back by 2500 puts it past the two-second window, so the next BACK
		// counts as a first press and only gives the hint again.
		play.deltatime -= 2500;
		processor.keyUp(Keys.BACK);
		assertEquals(2, noted("ActionHandler").size());
		assertFalse(exited);
		processor.keyUp(Keys.BACK);
		assertTrue(exited);
	}
}
