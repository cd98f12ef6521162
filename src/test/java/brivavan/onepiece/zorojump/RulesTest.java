/*
 * Checks the rules beneath the jobs: which hits kill and which end a run, the shield's one use,
 * the canon's bullet, where enemies leave the game, how the pools rotate and when the combo ends.
 * Each test arranges a case by placing enemies, setting timers or the random pick, then steps
 * frames and reads fields.
 */
package brivavan.onepiece.zorojump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import brivavan.onepiece.zorojump.gameobjects.BulletEnemy;
import brivavan.onepiece.zorojump.gameobjects.Enemy;

/** The rules under the jobs: contacts, the canon, the pools, retiring enemies and the combo's end. */
public class RulesTest extends GameHarness {
	@Test
	public void threeKillsOfOneKindStartTheComboInWhichEveryHitKills() {
		tap(button("play"));
		for (int i = 0; i < 2; i++)
			hit(pooled("mBirdEnemies"));
		assertFalse(hero().isCombo());
		hit(pooled("mBirdEnemies"));
		assertTrue(hero().isCombo());
		Enemy wall = pooled("mWallEnemies");
		hit(wall);
		assertFalse(wall.isActive());
		// 25 is three birds at 5 each plus 10 for the wall killed in the combo.
		assertEquals(25, GameManager.mScore);
		assertEquals("explode", play.effects.peek().getEmitters().first().getName());
		assertEquals(1, play.mGameStage);
	}

	@Test
	public void aHitWhileStandingOrFromACanonOrWallEndsTheRun() {
		String[] pools = { "mCanonEnemies", "mWallEnemies", "mBirdEnemies" };
		for (int run = 0; run < pools.length; run++) {
			tap(button("play"));
			// After one frame the player is still swinging from the start; after thirty it stands,
			// so the bird hits a standing player.
			frames(run == 2 ? 30 : 1);
			assertEquals(run != 2, hero().isMoving());
			hit(pooled(pools[run]));
			assertEquals(pools[run], 3, play.mGameStage);
			// Seventy frames finish the end panel so the play button is back for the next run.
			frames(70);
		}
	}

	@Test
	public void aShieldFallsWhereItIsPlacedGivesTenAndTakesOneHit() {
		next = 1;
		tap(button("play"));
		// Setting the timer to its limit makes the very next frame drop the shield.
		play.mShieldTime = GameManager.ADD_SHIELD_TIME;
		frames(1);
		assertTrue(enemies().contains(play.mShield));
		assertEquals(-1, play.mShield.getBody().getPosition().x, 1e-4f);
		hit(play.mShield);
		assertTrue(hero().isShield());
		assertEquals(10, GameManager.mScore);
		// The shield takes the wall's hit and is used up, so the run goes on and the next canon
		// hit ends it.
		hit(pooled("mWallEnemies"));
		assertFalse(hero().isShield());
		assertEquals(1, play.mGameStage);
		hit(pooled("mCanonEnemies"));
		assertEquals(3, play.mGameStage);
	}

	@Test
	public void aCanonFiresOnePooledBulletWhenItsAnimationEnds() {
		next = 2;
		tap(button("play"));
		BulletEnemy bullet = PlayScreen.mBulletEnemies.get(0);
		Sprite ground = field(pooled("mCanonEnemies"), "mGround");
		// With mRandomTime at its limit the next frame spawns the enemy that pick 2 chooses, here
		// the canon.
		play.mRandomTime = GameManager.ADD_ENEMY_TIME;
		frames(90);
		assertFalse(enemies().contains(bullet));
		assertTrue("a right-facing canon's ground stays flipped", ground.isFlipX());
		frames(1);
		assertTrue(ground.isFlipX());
		frames(29);
		// One hundred and twenty frames, two seconds at 1/60, pass before the bullet is fired; it
		// is the pool's head, and the head then moves on.
		assertEquals(1, bullets());
		assertTrue(enemies().contains(bullet));
		assertNotSame(bullet, PlayScreen.mBulletEnemies.get(0));
		frames(30);
		// Thirty more frames bring no second bullet.
		assertEquals(1, bullets());
	}

	private int bullets() {
		int count = 0;
		for (Enemy enemy : enemies())
			if (enemy instanceof BulletEnemy)
				count++;
		return count;
	}

	@Test
	public void enemiesRetireBelowTheScreenAndBulletsOnEitherSide() {
		tap(button("play"));
		Enemy wall = pooled("mWallEnemies");
		// y -2.49 is under the bottom limit, and x 2.48 and -2.48 are past either side for a
		// bullet moving that way.
		place(wall, -1.3f, -2.49f, true);
		place(PlayScreen.mBulletEnemies.get(0), 2.48f, 0, true);
		place(PlayScreen.mBulletEnemies.get(1), -2.48f, 0, false);
		frames(4);
		assertTrue(enemies().isEmpty());
		// A retired enemy's body is parked at 10, 10, away from the play area.
		assertEquals(new Vector2(10, 10), wall.getBody().getPosition());
	}

	@Test
	public void eachPoolTakesItsHeadAndReusesItOnEveryThirdSpawn() {
		tap(button("play"));
		List<Enemy> birds = new ArrayList<Enemy>();
		for (int i = 0; i < 4; i++) {
			play.addEnemy();
			birds.add(enemies().get(enemies().size() - 1));
			if (i == 0)
				frames(50); // the first bird falls below y = 1.7 and starts to drift
		}
		assertTrue(birds.get(0) != birds.get(1) && birds.get(1) != birds.get(2) && birds.get(0) != birds.get(2));
		// Three birds rotate, so the fourth spawn takes the first bird again.
		assertSame(birds.get(0), birds.get(3));
		frames(10);
		// The first bird had drifted after falling under y 1.7, yet on reuse it falls straight
		// again at x 1.1.
		assertEquals("a reused bird falls straight above y = 1.7", 1.1f, birds.get(3).getBody().getPosition().x, 1e-4f);
		next = 4;
		play.addEnemy();
		assertEquals(6, enemies().size());
	}

	@Test
	public void theComboEndsAfterSixteenSeconds() {
		next = 6;
		tap(button("play"));
		for (int i = 0; i < 3; i++)
			hit(pooled("mBirdEnemies"));
		delta = 0.25f;
		// With the hits at 1/60, sixty frames at 0.25 bring the combo to just over 15 seconds,
		// where it still holds with SPEED 0.045 and ADD_ENEMY_TIME 1.
		frames(60);
		assertTrue(hero().isCombo());
		assertEquals(0.045f, GameManager.SPEED, 0);
		assertEquals(1, GameManager.ADD_ENEMY_TIME, 0);
		// Five more frames pass 16 seconds; the combo ends and SPEED and ADD_ENEMY_TIME go back to
		// their base values.
		frames(5);
		assertFalse(hero().isCombo());
		assertEquals(0.015f, GameManager.SPEED, 0);
		assertEquals(3, GameManager.ADD_ENEMY_TIME, 0);
	}
}
