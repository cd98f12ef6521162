/*
 * Integer stage codes for Player: two resting sides, two jump directions and the falling state
 * after death.
 */
package brivavan.onepiece.zorojump.gameobjects;

public class PlayerStages
{
	public static final int LEFT=0;
	public static final int RIGHT=1;
	public static final int MOVETOLEFT=2;
	public static final int MOVETORIGHT=3;
	public static final int FALLDOWN=4;
}
