/*
 * Holds integer codes for the game's five states, from START (0) to GAMEOVER (4).
 */
package brivavan.onepiece.zorojump;

public class GameStage {
	public final static int START = 0;
	public final static int PLAYING = 1,
			PAUSING = 2,
			COLLIDED = 3,
			GAMEOVER = 4;
}
