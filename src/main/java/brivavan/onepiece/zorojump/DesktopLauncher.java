/*
 * Opens a 480 by 800 desktop window titled zorojump and runs the GameManager there, with a
 * DesktopActionHandler answering its platform calls.
 */
package brivavan.onepiece.zorojump;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import brivavan.framwork.DesktopActionHandler;

/**
 * Starts the game in a portrait desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "zorojump";
		config.width = 480;
		// Height above width gives the portrait shape.
		config.height = 800;
		new LwjglApplication(new GameManager(new DesktopActionHandler()), config);
	}
}
