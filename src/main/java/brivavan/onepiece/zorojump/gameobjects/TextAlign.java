/*
 * Alignment codes read by MyLabel.Draw; any other value draws nothing.
 */
package brivavan.onepiece.zorojump.gameobjects;

public class TextAlign
{
	public static final int CENTER=0;
	public static final int LEFT=1;
	public static final int RIGHT=2;
}
