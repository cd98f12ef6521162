/*
 * Shows a splash image for a short count of frames, then runs the one-time game setup and hands
 * control to the play screen. The camera is fixed at 3.2 units tall, and its width follows the
 * screen's aspect ratio.
 */
package brivavan.onepiece.zorojump;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import brivavan.framwork.BasicScreen;
import brivavan.framwork.SpriteAccessor;

public class SplashScreen extends BasicScreen {

	private GameManager gameManager;
	private OrthographicCamera cam;
	private SpriteBatch batch;
	
	private int called;
	
	private Sprite spr_Background;
	
	public SplashScreen(GameManager gm) {
		this.gameManager = gm;
		// On a 720x1280 screen the width is 3.2/1280*720 = 1.8, so the 1.8x3.2 image fills the
		// screen exactly, centered on the origin.
		float width = 3.2f / Gdx.graphics.getHeight()
				* Gdx.graphics.getWidth();
		cam = new OrthographicCamera(width, 3.2f);
		batch = new SpriteBatch();
		called = 0;
		spr_Background = new Sprite(new Texture(Gdx.files.internal("data/splash.png")));
		spr_Background.setSize(1.8f, 3.2f);
		spr_Background.setPosition(-0.9f, -1.6f);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		spr_Background.draw(batch);
		batch.end();
		
		// called counts from 0 to 10, so setup runs on the 11th render, after the splash has been
		// drawn at least once.
		if(called == 10){
			initgame();
		}else{
			called++;
		}
	}
	
	private void initgame() {
		// The tween limits and the Sprite accessor are set before init() and the PlayScreen are
		// created.
		Tween.setWaypointsLimit(10);
		Tween.setCombinedAttributesLimit(3);
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());

		gameManager.init();
		gameManager.playScreen = new PlayScreen(gameManager);
		gameManager.setScreen(gameManager.playScreen);
		// Splash resources are freed only after setScreen has switched away from this screen.
		batch.dispose();
		spr_Background.getTexture().dispose();
	}
}
