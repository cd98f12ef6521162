/*
 * Serves as the libGDX Game root and holds static state that all screens share. create() derives
 * the stage and camera heights from the screen's aspect ratio and then shows the splash screen.
 * That screen later calls init(), which loads the shared sprites, the best score and the
 * SoundManager before play starts. render() advances the shared TweenManager every frame.
 */
package brivavan.onepiece.zorojump;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import brivavan.framwork.ActionHandler;

public class GameManager extends Game {
	PlayScreen playScreen;
	SplashScreen splashScreen;

	public static int STAGE_WIDTH = 800;
	public static int STAGE_HEIGHT; // calculated in create() method
	public static float CAMERA_WIDTH = 2.6f; // in meters
	public static float CAMERA_HEIGHT; // in meters
	public static float ADD_SHIELD_TIME;
	
	/**
	 * Box2D never lets two fixtures with the same negative group index collide, so enemy fixtures
	 * pass through one another.
	 */
	public final static short GROUP_PLAYER = -1;
	public final static short GROUP_ENEMY =-2;
	
	//speed of the game, in meters per update
	public static float SPEED = 0.015f;

	public static float MAX_Y = 2.5f;
	public static float ADD_ENEMY_TIME;
	
	
	public static ActionHandler mActionHandler;
	public static TweenManager mTweenManager = new TweenManager();
	
	public static Sprite mBackground, mContinueSprite,mTurretSprite, mBlurSprite;
	public static Sprite mNewBest, mEndGameBG;
	
	public static int mScore = 0, mBest = 0;
	public static Preferences mPreferences;
	public static SoundManager mSoundManager;

	public GameManager(ActionHandler actionHandler) {
		super();
		mActionHandler = actionHandler;
	}

	@Override
	public void create() {
		// This is integer arithmetic, multiplied before dividing: a 720x1280 screen gives
		// 800*1280/720 = 1422, with the fraction dropped.
		STAGE_HEIGHT = STAGE_WIDTH * Gdx.graphics.getHeight()
				/ Gdx.graphics.getWidth();
		// The float 2.6f comes first, so the result stays fractional: about 4.622 meters for that
		// same screen.
		CAMERA_HEIGHT = CAMERA_WIDTH * Gdx.graphics.getHeight()/ Gdx.graphics.getWidth();
		
		splashScreen = new SplashScreen(this);
		this.setScreen(splashScreen);
	}
	
	public void init(){
		mBackground = new Sprite(new Texture(Gdx.files.internal("data/background.png")));
		// The background is sized in meters and centered on x = 0, with its bottom at the lower
		// camera edge. The result-screen sprites below use stage pixels instead.
		mBackground.setSize(3f, 5.333f);
		mBackground.setPosition(-1.5f, -CAMERA_HEIGHT/2);

		mContinueSprite = new Sprite(new Texture(Gdx.files.internal("data/continue.png")));
		// This is integer division: a stage height of 1422 gives y = 663.
		mContinueSprite.setPosition(120, (STAGE_HEIGHT - 95)/2);
		

		mEndGameBG = new Sprite(new Texture(Gdx.files.internal("data/result-bg.png")));
		mEndGameBG.setSize(728, 364);
		mEndGameBG.setPosition(36, 600);
		
		mNewBest = new Sprite(new Texture(Gdx.files.internal("data/newbest.png")));
		mNewBest.setSize(116, 57.333f);
		mNewBest.setPosition(120, 640);
		
		mPreferences = Gdx.app.getPreferences("zorojump");
		// The best score is kept under the bestPoint key and is 0 on the first run.
		mBest = mPreferences.getInteger("bestPoint", 0);
		mSoundManager  = new SoundManager();
		mBlurSprite = new Sprite(new Texture(Gdx.files.internal("data/blur.png")));
		mBlurSprite.setSize(0.6f, 0.6f);
	}

	@Override
	public void render() {
		// Tweens advance before super.render draws the active screen, so sprites drawn in this
		// frame show this frame's tween values.
		mTweenManager.update(Gdx.graphics.getDeltaTime());
		super.render();
	}
}
