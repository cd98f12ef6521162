package brivavan.onepiece.zorojump.gameobjects;

/**
 * Integer tags, set as fixture user data.
 */
public class EnemyType
{
	public static final int BIRD=0;
	public static final int DOG=1;
	public static final int CANON=2;
	public static final int BULLET=3;
	public static final int WALL=4;
	public static final int SHIELD=5;
	
}
