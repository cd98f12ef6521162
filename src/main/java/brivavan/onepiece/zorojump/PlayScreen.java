/*
 * Runs one round-based gameplay screen: a Box2D world holds the player and recycled enemies,
 * render steps it, spawns enemies and shields on timers, and draws the scene, HUD and end panel.
 * Control moves through mGameStage: show sets START and reveals the menu, the play button calls
 * newGame to enter PLAYING, and the beginContact callback either scores a hit or calls GameOver.
 * GameOver sets COLLIDED and slides in the end panel; when that tween completes the stage becomes
 * GAMEOVER. Score, best, speed and spawn interval are static GameManager fields shared across
 * rounds.
 */
package brivavan.onepiece.zorojump;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Back;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import brivavan.framwork.BasicScreen;
import brivavan.onepiece.zorojump.gameobjects.BirdEnemy;
import brivavan.onepiece.zorojump.gameobjects.BulletEnemy;
import brivavan.onepiece.zorojump.gameobjects.CanonEnemy;
import brivavan.onepiece.zorojump.gameobjects.DogEnemy;
import brivavan.onepiece.zorojump.gameobjects.DogGroundEnemy;
import brivavan.onepiece.zorojump.gameobjects.Enemy;
import brivavan.onepiece.zorojump.gameobjects.EnemyType;
import brivavan.onepiece.zorojump.gameobjects.MyLabel;
import brivavan.onepiece.zorojump.gameobjects.Player;
import brivavan.onepiece.zorojump.gameobjects.PlayerStages;
import brivavan.onepiece.zorojump.gameobjects.Shield;
import brivavan.onepiece.zorojump.gameobjects.TextAlign;
import brivavan.onepiece.zorojump.gameobjects.Turret;
import brivavan.onepiece.zorojump.gameobjects.WallEnemy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class PlayScreen extends BasicScreen {
	private InputMultiplexer multiplexer = new InputMultiplexer();
	/**
	 * Seconds spent in PLAYING, summed in render and reset by newGame; half of it counts toward
	 * the score, both on screen and in the difficulty thresholds.
	 */
	float mTime = 0;
	/**
	 * Enemies currently in play: render updates, draws and prunes it, and contact handling
	 * deactivates the entry whose body was hit. The same list is handed to every CanonEnemy.
	 */
	private ArrayList<Enemy> mEnemies = new ArrayList<Enemy>();
	/**
	 * Each per-type list is a fixed ring of three instances; addEnemy reuses the head and moves it
	 * to the tail, so the least recently used one is respawned.
	 */
	private ArrayList<Enemy> mDogEnemies = new ArrayList<Enemy>();
	private ArrayList<Enemy> mDogGroundEnemies = new ArrayList<Enemy>();
	private ArrayList<Enemy> mBirdEnemies = new ArrayList<Enemy>();
	private ArrayList<Enemy> mCanonEnemies = new ArrayList<Enemy>();
	private ArrayList<Enemy> mWallEnemies = new ArrayList<Enemy>();
    Random mRandom = new Random();
    /**
     * Particle effects now playing; contact handling adds pooled effects, and render frees and
     * removes each one once it completes.
     */
    Array<ParticleEffectPool.PooledEffect> effects = new Array<ParticleEffectPool.PooledEffect>();
    /**
     * Rounds started since the last interstitial; the third start loads the ad, and the following
     * GameOver shows it and resets the count to 0.
     */
    private int mPlayCount = 0;
    /**
     * Holds the time of the last accepted back press, or briefly the milliseconds elapsed since
     * it, while keyUp decides whether to exit.
     */
    long deltatime = 0;
	public PlayScreen(GameManager gameManager) {

		 // The camera and batch are field initializers, which run before this constructor body, so
		 // they already exist here.
		 mSpriteBatch.setProjectionMatrix(mOrthographicCamera.combined);
		 mStage = new Stage(new StretchViewport(GameManager.STAGE_WIDTH,GameManager.STAGE_HEIGHT));
		 mStage.getBatch().setProjectionMatrix(mStage.getCamera().combined);
		 
		 mTurret = new Turret(mSpriteBatch);
		 // Zero gravity; the false argument keeps bodies from ever sleeping.
		 mWorld = new World(new Vector2(0, 0), false);
		 // Static Box2D setting: contacts slower than 0.1 are resolved as inelastic, so lowering
		 // it lets slower hits still bounce.
		 World.setVelocityThreshold(0.1f);
		 mWorld.setContactListener(new ContactListener() {
		 	
		 	@Override
         	public void preSolve(Contact contact, Manifold oldManifold) {

	         }
	 
	        @Override
	         public void postSolve(Contact contact, ContactImpulse impulse) {

	         }
	 
	         @Override
	         public void endContact(Contact contact) {

	         }
	 
	         @Override
	         public void beginContact(Contact contact) {
	        	 // Only fixture B is examined and treated as the thing the player touched. Its
	        	 // user data must be a non-null EnemyType, because equals is called on it.
	        	 Fixture fb = contact.getFixtureB();
	        	 // Branches are checked in priority order: shield pickup, then combo (destroys
	        	 // anything for 10), then moving (bullet, bird and dog are harmless and give 5),
	        	 // then idle. For example, a moving player without a shield who hits a wall enemy
	        	 // ends the game, while with a shield the shield is spent instead.
	        	 if(fb.getUserData().equals(EnemyType.SHIELD)){
	        		 //take shield
	        		 player.setShield(true);
	        		 // Deactivation only flags the enemy; render later removes it from mEnemies,
	        		 // which keeps the list unchanged while the physics step is still running.
	        		 for (int i = 0; i < mEnemies.size(); i++) {
	        			 if(fb.getBody().equals(mEnemies.get(i).getBody())){
	        				 mEnemies.get(i).setActive(false);
	        				 break;
	        			 }
	        		 }
	        		 GameManager.mScore += 10;
	        		 GameManager.mSoundManager.PlayShieldSound();
	        	 }else if(player.isCombo()){
	        		 effect = explodeEffectPool.obtain();
	         		effect.setPosition(fb.getBody().getPosition().x, fb.getBody().getPosition().y);
	 			    effects.add(effect);
	        		 for (int i = 0; i < mEnemies.size(); i++) {
	        			 if(fb.getBody().equals(mEnemies.get(i).getBody())){
	        				 mEnemies.get(i).setActive(false);
	        				 break;
	        			 }
	        		 }
	        		 GameManager.mScore += 10;
	         	}else if(player.isMoving()){
	        		 if(!handleContact(fb)){
	        			 if(player.isShield()){
	        				 effect = explodeEffectPool.obtain();
	        				 effect.setPosition(fb.getBody().getPosition().x, fb.getBody().getPosition().y);
	     				    effects.add(effect);
	     				    player.setShield(false);
	     				    // handleContact runs again with the same fixture; for a type it does
	     				    // not handle it returns false and changes nothing, so the loop below
	     				    // deactivates the enemy.
	     				    handleContact(fb);
	     		        	 for (int i = 0; i < mEnemies.size(); i++) {
	     		        		 if(fb.getBody().equals(mEnemies.get(i).getBody())){
	     		        			 mEnemies.get(i).setActive(false);
	     		        			 break;
	     		        		 }
	     		        	  }
	        			 }else{
	        				//takeDamage
	        				 GameOver();
	        			 }
	        		 }else{
	        			 GameManager.mScore += 5;
	        		 }
	        	 }else{
	        		 if(player.isShield()){
	        			 effect = explodeEffectPool.obtain();
        				 effect.setPosition(fb.getBody().getPosition().x, fb.getBody().getPosition().y);
     				    effects.add(effect);
     				    player.setShield(false);
     				    handleContact(fb);
     		        	 for (int i = 0; i < mEnemies.size(); i++) {
     		        		 if(fb.getBody().equals(mEnemies.get(i).getBody())){
     		        			 mEnemies.get(i).setActive(false);
     		        			 break;
     		        		 }
     		        	  }
        				 GameManager.mScore += 5;
        			 }else{
        				//takeDamage
               		 	GameOver();
        			 }
	        	 }
	        	 
	        	 
	        	 // The thresholds run in ascending order, so the highest one passed wins. For
	        	 // example, score 150 and mTime 120 give 150 + 60 = 210, which passes 100 and 200
	        	 // and leaves SPEED 0.020 and ADD_ENEMY_TIME 2.3. Difficulty changes only when a
	        	 // contact occurs, not every frame.
	        	 if(GameManager.mScore + mTime/2 > 100)
	        	 {
	        		 GameManager.SPEED = 0.017f;
	        		 GameManager.ADD_ENEMY_TIME = 2.6f;
	        	 }
	        	 if(GameManager.mScore + mTime/2 > 200)
	        	 {
	        		 GameManager.SPEED = 0.020f;
	        		 GameManager.ADD_ENEMY_TIME = 2.3f;
	        	 }
	        	 if(GameManager.mScore + mTime/2 > 300)
	        	 {
	        		 GameManager.SPEED = 0.022f;
	        		 GameManager.ADD_ENEMY_TIME = 2.0f;
	        	 }
	        	 if(GameManager.mScore + mTime/2 > 400)
	        	 {
	        		 GameManager.SPEED = 0.025f;
	        		 GameManager.ADD_ENEMY_TIME = 1.8f;
	        	 }
	         }
	 	});
		 // The listener above refers to player, which is safe because contacts fire only inside
		 // mWorld.step during render.
		 player = new Player(mSpriteBatch, mWorld);
		 player.setPosision(new Vector2(10,10));
		 
		 initButtons();
		 // All three instances of each kind start at the same spawn point. addEnemy repositions
		 // and activates them, so these constructor positions matter only until their first use.
		 mDogEnemies.add(new DogEnemy(mSpriteBatch, mWorld, new Vector2(1.1f,2.5f),false));
		 mDogEnemies.add(new DogEnemy(mSpriteBatch, mWorld, new Vector2(1.1f,2.5f),false));
		 mDogEnemies.add(new DogEnemy(mSpriteBatch, mWorld, new Vector2(1.1f,2.5f),false));
		 
		 
		 mDogGroundEnemies.add(new DogGroundEnemy(mSpriteBatch, new Vector2(1.1f,2.5f),false));
		 mDogGroundEnemies.add(new DogGroundEnemy(mSpriteBatch, new Vector2(1.1f,2.5f),false));
		 mDogGroundEnemies.add(new DogGroundEnemy(mSpriteBatch, new Vector2(1.1f,2.5f),false));
	
		 mBirdEnemies.add(new BirdEnemy(mSpriteBatch, mWorld, new Vector2(1.1f,2.5f),false));
		 mBirdEnemies.add(new BirdEnemy(mSpriteBatch, mWorld, new Vector2(1.1f,2.5f),false));
		 mBirdEnemies.add(new BirdEnemy(mSpriteBatch, mWorld, new Vector2(1.1f,2.5f),false));
		 
		 mWallEnemies.add(new WallEnemy(mSpriteBatch, mWorld, new Vector2(-1.3f,2.5f),true));
		 mWallEnemies.add(new WallEnemy(mSpriteBatch, mWorld, new Vector2(-1.3f,2.5f),true));
		 mWallEnemies.add(new WallEnemy(mSpriteBatch, mWorld, new Vector2(-1.3f,2.5f),true));
		 
		 // Cannon enemies get mEnemies, so they share the live list the screen iterates.
		 mCanonEnemies.add(new CanonEnemy(mSpriteBatch, mWorld, new Vector2(-1.1f,2.5f), true, mEnemies));
		 mCanonEnemies.add(new CanonEnemy(mSpriteBatch, mWorld, new Vector2(-1.1f,2.5f), true, mEnemies));
		 mCanonEnemies.add(new CanonEnemy(mSpriteBatch, mWorld, new Vector2(-1.1f,2.5f), true, mEnemies));
		 
		 // Bullets go into the static list, which other code can reach without a screen reference.
		 mBulletEnemies.add(new BulletEnemy(mSpriteBatch, mWorld, new Vector2(5.0f,5.0f), true));
		 mBulletEnemies.add(new BulletEnemy(mSpriteBatch, mWorld, new Vector2(5.0f,5.0f), true));
		 mBulletEnemies.add(new BulletEnemy(mSpriteBatch, mWorld, new Vector2(5.0f,5.0f), true));
		 mShield = new Shield(mSpriteBatch, mWorld, new Vector2(1.0f,2.5f),false);
		 mScoreText = new MyLabel(mStage.getBatch(), "data/font/tekton-80.fnt");
		
		 ParticleEffect explodeEffect = new ParticleEffect();
		 explodeEffect.load(Gdx.files.internal("data/particles/explode.p"), Gdx.files.internal("data/particles/"));
		 // Pool arguments are initial capacity 1 and at most 2 retained free effects. obtain
		 // creates a new copy whenever none is free, so more than two can play at once.
		 explodeEffectPool = new ParticleEffectPool(explodeEffect, 1, 2);
		 
		 ParticleEffect birdEffect = new ParticleEffect();
		 birdEffect.load(Gdx.files.internal("data/particles/bird.p"), Gdx.files.internal("data/particles/"));
		 birdEffectPool = new ParticleEffectPool(birdEffect, 1, 2);
		 
		 ParticleEffect dogEffect = new ParticleEffect();
		 dogEffect.load(Gdx.files.internal("data/particles/dog.p"), Gdx.files.internal("data/particles/"));
		 dogEffectPool = new ParticleEffectPool(dogEffect, 1, 2);
		 
		 ParticleEffect bulletEffect = new ParticleEffect();
		 bulletEffect.load(Gdx.files.internal("data/particles/bullet.p"), Gdx.files.internal("data/particles/"));
		 bulletEffectPool = new ParticleEffectPool(bulletEffect, 1, 2);

		 Texture emptyT = new Texture(Gdx.files.internal("data/empty.png"));
		 Texture fullT = new Texture(Gdx.files.internal("data/full.png"));
		 // Both bars use a 24x24 region with 8-pixel borders on each side, so the corners stay
		 // sharp when the fill stretches to the combo percentage.
		 empty = new NinePatch(new TextureRegion(emptyT, 24, 24), 8, 8, 8, 8);
	     full = new NinePatch(new TextureRegion(fullT, 24, 24), 8, 8, 8, 8);
	}
	public static ArrayList<BulletEnemy> mBulletEnemies = new ArrayList<BulletEnemy>();

	OrthographicCamera mOrthographicCamera = new OrthographicCamera(GameManager.CAMERA_WIDTH, GameManager.CAMERA_HEIGHT);
	SpriteBatch mSpriteBatch = new SpriteBatch();
	Stage mStage;
	Turret mTurret;
	private World mWorld;
	private Player player;
	Shield mShield;
	private MyLabel mScoreText;
	
	ParticleEffectPool explodeEffectPool;
	ParticleEffectPool birdEffectPool;
	private ParticleEffectPool dogEffectPool;
	private ParticleEffectPool bulletEffectPool;

	private NinePatch empty;
	private NinePatch full;
	/**
	 * Holds one of the GameStage constants. It gates physics, spawning, touch input and what the
	 * HUD draws.
	 */
	int mGameStage;
	
	/**
	 * Ends a round in two phases. It sets COLLIDED now and moves the end panel to y 1400, then
	 * eases it to 600 over one second with a Back.OUT overshoot. When the tween completes, the
	 * callback shows the menu buttons and switches to GAMEOVER, so the final score is only drawn
	 * after the panel settles.
	 */
	public void GameOver() 
	{
		mGameStage = GameStage.COLLIDED;
		player.Death();
		GameManager.mSoundManager.PlayDeathSound();
		btnPause.setVisible(false);
	    Timeline.createSequence().push(Tween.set(GameManager.mEndGameBG, 1).target(GameManager.mEndGameBG.getX(), 1400))
	    .push(Tween.to(GameManager.mEndGameBG, 1, 1.0f).target(GameManager.mEndGameBG.getX(), 600).ease(Back.OUT)).setCallback(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				btnPlay.setVisible(true);
				btnRank.setVisible(true);
				btnRate.setVisible(true);
				mGameStage = GameStage.GAMEOVER;
				// Only one of the two sound buttons is shown, matching the current sound setting.
				if(GameManager.mSoundManager.mIsSoundOn)
					btnSoundOn.setVisible(true);
				else
					btnSoundOff.setVisible(true);
				if(mPlayCount == 3){
					mPlayCount = 0;
					GameManager.mActionHandler.showInterAd();
				}
					
				
			}
		}).start(GameManager.mTweenManager);
		// add the survival-time bonus to the final score
		GameManager.mScore += mTime / 2;
		
		// The comparison is strict, so tying the best score does not set isNewbest.
		if(GameManager.mScore > GameManager.mBest){
			isNewbest = true;
			GameManager.mBest = GameManager.mScore;
			// The best score is saved under "bestPoint" and flushed at once, so it survives the
			// app closing.
			GameManager.mPreferences.putInteger("bestPoint", GameManager.mBest);
			GameManager.mPreferences.flush();
		}
		GameManager.mActionHandler.showAd(true);
	}
	

	/**
	 * Returns true for bullet, bird and dog fixtures. For each, it starts the matching particle
	 * effect, deactivates the enemy owning that body, passes the player an index (0, 1 or 2
	 * respectively) and plays the matching sound. Any other type returns false with no side
	 * effects, which the moving branch takes to mean the hit is harmful.
	 */
	public boolean handleContact(Fixture fixtureB){
		if(fixtureB.getUserData().equals(EnemyType.BULLET)){
			effect = bulletEffectPool.obtain();
			effect.setPosition(fixtureB.getBody().getPosition().x, fixtureB.getBody().getPosition().y);
		    effects.add(effect);
			for (int i = 0; i < mEnemies.size(); i++) {
				 if(fixtureB.getBody().equals(mEnemies.get(i).getBody())){
					 mEnemies.get(i).setActive(false);
					 break;
				 }
			  }
			
			player.contact(0);
			GameManager.mSoundManager.PlayBulletSound();
			return true;
		}else if(fixtureB.getUserData().equals(EnemyType.BIRD)){
			effect = birdEffectPool.obtain();
			effect.setPosition(fixtureB.getBody().getPosition().x, fixtureB.getBody().getPosition().y);
		    effects.add(effect);
			for (int i = 0; i < mEnemies.size(); i++) {
				 if(fixtureB.getBody().equals(mEnemies.get(i).getBody())){
					 mEnemies.get(i).setActive(false);
					 break;
				 }
			  }
			
			player.contact(1);
			GameManager.mSoundManager.PlayBirdSound();
			return true;
		}else if(fixtureB.getUserData().equals(EnemyType.DOG)){
			
			effect = dogEffectPool.obtain();
			effect.setPosition(fixtureB.getBody().getPosition().x, fixtureB.getBody().getPosition().y);
		    effects.add(effect);
			  
			for (int i = 0; i < mEnemies.size(); i++) {
				  if(fixtureB.getBody().equals(mEnemies.get(i).getBody())){
					  mEnemies.get(i).setActive(false);
					 break;
				 }
			  }
			
			player.contact(2);
			GameManager.mSoundManager.PlayDogSound();
			return true;
		}
		return false;
	}
    /**
     * Scratch reference reused by the contact code; render's effect loop declares its own local of
     * the same name.
     */
    ParticleEffectPool.PooledEffect effect;
	
	
	private ImageButton btnPlay;
	private ImageButton btnRank;
	private ImageButton btnRate;
	private ImageButton btnPause;
	private boolean isNewbest;

	private ImageButton btnSoundOn;
	private ImageButton btnSoundOff;
	
	/**
	 * Must run after mStage exists, because every button is added to it. Play, rank, rate, pause
	 * and sound-off start hidden, and show later reveals the menu trio; btnSoundOn stays visible
	 * from creation.
	 */
	public void initButtons(){
		//play button
		Sprite sprBtnPlay = new Sprite(new Texture(Gdx.files.internal("data/buttons/play-up.png")));
		Sprite sprBtnPlayS = new Sprite(new Texture(Gdx.files.internal("data/buttons/play-down.png")));
		ImageButton.ImageButtonStyle btnPlayStyle = new ImageButton.ImageButtonStyle();
		btnPlayStyle.imageUp = new TextureRegionDrawable(new TextureRegion(sprBtnPlay));
		btnPlayStyle.imageDown= new TextureRegionDrawable(new TextureRegion(sprBtnPlayS));
		btnPlay = new ImageButton(btnPlayStyle);
		btnPlay.setPosition(100, 250);
		btnPlay.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				GameManager.mSoundManager.PlayButtonSound();
				btnPlay.setVisible(false);
				btnRank.setVisible(false);
				btnRate.setVisible(false);
				btnPause.setVisible(true);
				btnSoundOff.setVisible(false);
				btnSoundOn.setVisible(false);
				// newGame resets the round before the banner ad is hidden and the round counter
				// goes up.
				newGame();
				GameManager.mActionHandler.showAd(false);
				mPlayCount++;
				if(mPlayCount == 3){
					//load inter Ad to show later
					GameManager.mActionHandler.loadInterAd();
				}
					
			}
		});
		mStage.addActor(btnPlay);
		
		//rank button
		Sprite sprBtnRank = new Sprite(new Texture(Gdx.files.internal("data/buttons/rank-up.png")));
		Sprite sprBtnRankS = new Sprite(new Texture(Gdx.files.internal("data/buttons/rank-down.png")));
		ImageButton.ImageButtonStyle btnRankStyle = new ImageButton.ImageButtonStyle();
		btnRankStyle.imageUp = new TextureRegionDrawable(new TextureRegion(sprBtnRank));
		btnRankStyle.imageDown= new TextureRegionDrawable(new TextureRegion(sprBtnRankS));
		btnRank = new ImageButton(btnRankStyle);
		btnRank.setPosition(GameManager.STAGE_WIDTH-100-223, 250);
		btnRank.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				GameManager.mSoundManager.PlayButtonSound();
				GameManager.mActionHandler.postScore(GameManager.mBest);
				GameManager.mActionHandler.showLeaderBoard();
			}
		});
		mStage.addActor(btnRank);
		
		//rate button
		Sprite sprBtnRate = new Sprite(new Texture(Gdx.files.internal("data/buttons/rate-up.png")));
		Sprite sprBtnRateS = new Sprite(new Texture(Gdx.files.internal("data/buttons/rate-down.png")));
		ImageButton.ImageButtonStyle btnRateStyle = new ImageButton.ImageButtonStyle();
		btnRateStyle.imageUp = new TextureRegionDrawable(new TextureRegion(sprBtnRate));
		btnRateStyle.imageDown= new TextureRegionDrawable(new TextureRegion(sprBtnRateS));
		btnRate = new ImageButton(btnRateStyle);
		// Centred horizontally by subtracting the sprite width from the stage width and halving
		// the result.
		btnRate.setPosition((GameManager.STAGE_WIDTH-sprBtnRate.getWidth())/2.0f, 450);
		btnRate.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				GameManager.mSoundManager.PlayButtonSound();
				Gdx.net.openURI(GameManager.mActionHandler.getRateLink());
			}
		});
		mStage.addActor(btnRate);
		
		//pause button
		Sprite sprBtnPause = new Sprite(new Texture(Gdx.files.internal("data/buttons/pause-up.png")));
		Sprite sprBtnPauseS = new Sprite(new Texture(Gdx.files.internal("data/buttons/pause-down.png")));
		ImageButton.ImageButtonStyle btnPauseStyle = new ImageButton.ImageButtonStyle();
		btnPauseStyle.imageUp = new TextureRegionDrawable(new TextureRegion(sprBtnPause));
		btnPauseStyle.imageDown= new TextureRegionDrawable(new TextureRegion(sprBtnPauseS));
		btnPause = new ImageButton(btnPauseStyle);
		// Placed using the rate sprite's width as its offset from the right edge.
		btnPause.setPosition(GameManager.STAGE_WIDTH-sprBtnRate.getWidth() - 80,20);
		btnPause.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Pausing only changes the stage: render stops stepping and spawning, and the next
				// touch resumes play through touchDown.
				mGameStage = GameStage.PAUSING;
				GameManager.mSoundManager.PlayButtonSound();
			}
		});
		mStage.addActor(btnPause);

		btnPause.setVisible(false);
		btnPlay.setVisible(false);
		btnRank.setVisible(false);
		btnRate.setVisible(false);

		//sound button
		
		Sprite sprBtnSound = new Sprite(new Texture(Gdx.files.internal("data/sound-on.png")));
		Sprite sprBtnSoundS = new Sprite(new Texture(Gdx.files.internal("data/sound-off.png")));
		ImageButton.ImageButtonStyle btnSoundStyle = new ImageButton.ImageButtonStyle();
		btnSoundStyle.imageUp = new TextureRegionDrawable(new TextureRegion(sprBtnSound));
		// Up and down use the same image; the sound state is shown by which of the two overlapping
		// buttons is visible, not by the pressed image.
		btnSoundStyle.imageDown= new TextureRegionDrawable(new TextureRegion(sprBtnSound));
		btnSoundOn = new ImageButton(btnSoundStyle);
		// The button is fixed at 100x100 and its image cell expands to fill it, so the icon scales
		// to that size whatever the texture's dimensions.
		btnSoundOn.setBounds(btnSoundOn.getX(), btnSoundOn.getY(), 100, 100);
		btnSoundOn.getImageCell().expand().fill();
		btnSoundOn.setPosition(20, GameManager.STAGE_HEIGHT-120);
		btnSoundOn.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				btnSoundOff.setVisible(true);
				btnSoundOn.setVisible(false);
				GameManager.mSoundManager.SoundOFF();
				GameManager.mSoundManager.PlayButtonSound();
			}
		});
		mStage.addActor(btnSoundOn);

		ImageButton.ImageButtonStyle btnSoundOffStyle = new ImageButton.ImageButtonStyle();
		btnSoundOffStyle.imageUp = new TextureRegionDrawable(new TextureRegion(sprBtnSoundS));
		btnSoundOffStyle.imageDown= new TextureRegionDrawable(new TextureRegion(sprBtnSoundS));
		btnSoundOff = new ImageButton(btnSoundOffStyle);
		btnSoundOff.setBounds(btnSoundOff.getX(), btnSoundOff.getY(), 100, 100);
		btnSoundOff.getImageCell().expand().fill();
		btnSoundOff.setPosition(20, GameManager.STAGE_HEIGHT-120);
		btnSoundOff.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				btnSoundOn.setVisible(true);
				btnSoundOff.setVisible(false);
				GameManager.mSoundManager.SoundOn();
				GameManager.mSoundManager.PlayButtonSound();
			}
		});
		// Both sound buttons share one position, and each click listener hides itself and shows
		// the other.
		btnSoundOff.setVisible(false);
		mStage.addActor(btnSoundOff);
	}
	/**
	 * Starts a round. Every live enemy is deactivated and moved to (10, 10) before the list is
	 * cleared, so nothing from the last round keeps an active body. Timers and difficulty return
	 * to base values (3 s spawns, 30 s shields, speed 0.015), and the end panel is parked at y
	 * 1400, where GameOver's tween starts.
	 */
	public void newGame(){
		mShield.setPosision(new Vector2(5, 5), true);
		for (int i = 0; i < mEnemies.size(); i++) {
			mEnemies.get(i).setActive(false);
			mEnemies.get(i).setPosision(new Vector2(10, 10), false);
		}
		mEnemies.clear();
		mRandomTime = 0;
		mShieldTime = 0;
		mGameStage = GameStage.PLAYING;
		isNewbest = false;
		player.setStage(PlayerStages.RIGHT);
		player.setPosision(new Vector2(0,0));
		// The player starts the round already jumping from the origin.
		player.jump();
		GameManager.mScore = 0;
		GameManager.ADD_ENEMY_TIME = 3;
		GameManager.ADD_SHIELD_TIME = 30;
		GameManager.SPEED = 0.015f;
		mTime = 0;

		GameManager.mEndGameBG.setPosition(36,1400);
	}
	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0.2745098f,0.7058824f,0.8980392f,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if(mGameStage == GameStage.PLAYING){
		 // The step uses the graphics delta with 6 velocity and 2 position iterations. Contact
		 // callbacks, and therefore GameOver, run inside this call, so the rest of this PLAYING
		 // block still runs in the frame where the round ends.
		 mWorld.step(Gdx.graphics.getDeltaTime(), 6, 2);
		 mTime += delta;
		 mRandomTime += delta;
		 // The timer resets to 0 rather than subtracting the interval, so overshoot is dropped. At
		 // 60 fps with a 3 s interval, a spawn comes roughly every 3.0 to 3.02 s.
		 if(mRandomTime >= GameManager.ADD_ENEMY_TIME)
		 {
			 mRandomTime = 0;
			 addEnemy();
		 }
		 mShieldTime += delta;
		 if(mShieldTime >= GameManager.ADD_SHIELD_TIME)
		 {
			 mShieldTime = 0;
			 addShield();
		 }
		 player.update();
		 
		 mTurret.update();
		}
		 // remove at most one inactive enemy per frame
		 for (int i = 0; i < mEnemies.size(); i++) {
			 Enemy t = mEnemies.get(i);
			 if(t.isActive())
			 {
				 if(mGameStage == GameStage.PLAYING)
				 t.update();
			 }else{
				 mEnemies.remove(i);
				 if(t.getBody() != null){
					// The shield is recognised by its first fixture's user data and parked back at
					// (5, 5) with its flip flag set.
					Fixture fixture = t.getBody().getFixtureList().get(0);
					  if(fixture.getUserData().equals(EnemyType.SHIELD)){
						  mShield.setPosision(new Vector2(5, 5), true);
					  }
				 }
				 t.setPosision(new Vector2(10, 10), false);
				 break;
			 }
			 
		}
		

		 mSpriteBatch.begin();
		 	GameManager.mBackground.draw(mSpriteBatch);
		 	mTurret.draw();
		 	for (int i = 0; i < mEnemies.size(); i++) {
		 		Enemy t = mEnemies.get(i);
				t.draw(delta);
			}
		 	// The loop walks backwards so that removeIndex does not shift entries that have not
		 	// been visited yet. Each completed effect is freed back to its pool and then dropped
		 	// from the list.
		 	for (int i = effects.size - 1; i >= 0; i--) {
		        ParticleEffectPool.PooledEffect effect = effects.get(i);
			      effect.draw(mSpriteBatch, delta);
			      if (effect.isComplete()) {
		        	effect.free();
		        	effects.removeIndex(i);
		        	effect.reset();
			      }
		      }
		
		 	player.draw(mTime);

		 mSpriteBatch.end();
		 
		 mStage.getBatch().begin();
		 if(mGameStage == GameStage.PAUSING)
			 GameManager.mContinueSprite.draw(mStage.getBatch());
		 if(mGameStage == GameStage.PLAYING)
			 mScoreText.Draw(""+((int) mTime / 2 + GameManager.mScore),new Vector2(GameManager.STAGE_WIDTH / 2, GameManager.STAGE_HEIGHT - 100),TextAlign.CENTER);
		 if(mGameStage == GameStage.COLLIDED)
			 GameManager.mEndGameBG.draw(mStage.getBatch());
		 if(mGameStage == GameStage.GAMEOVER){
			 GameManager.mEndGameBG.draw(mStage.getBatch());
			 // In GAMEOVER, mScore already includes the time bonus added by GameOver.
			 mScoreText.Draw("" + GameManager.mScore, new Vector2(420, 790), TextAlign.LEFT);
			 mScoreText.Draw("" + GameManager.mBest, new Vector2(420, 700), TextAlign.LEFT);
			 if(isNewbest){
				 GameManager.mNewBest.draw(mStage.getBatch());
			 }
				
		 }
		 
		 if(player.isCombo()){
			 // The empty bar always spans 600 wide, and the full bar scales with the combo
			 // fraction; for example, 0.25 draws 150.
			 empty.draw(mStage.getBatch(), 100, GameManager.STAGE_HEIGHT-100, 600, 60);
			 full.draw(mStage.getBatch(), 100, GameManager.STAGE_HEIGHT-100, player.getComboPercent()*600, 60);
		 }
		 
		 mStage.getBatch().end();
		 // The stage, which holds the buttons, draws after the manual HUD batch has ended, so the
		 // buttons appear on top.
		 mStage.draw();
	}
	/**
	 * Seconds since the last enemy spawn and the last shield spawn, advanced only in PLAYING and
	 * reset by newGame.
	 */
	float mRandomTime = 0;
	float mShieldTime = 0;
	/**
	 * Picks a side 50/50, either x 1 unflipped or x -1 flipped, both at height 3.5. It reuses the
	 * single Shield instance and puts it into the live list, where render deactivates and re-parks
	 * it after pickup.
	 */
	public void addShield(){
		int t = mRandom.nextInt(2);
		 switch (t) {
			case 0:
				mShield.setPosision(new Vector2(1, 3.5f), false);
				break;
			case 1:
				mShield.setPosision(new Vector2(-1, 3.5f), true);
				break;
			default:
				break;
			}
		 mShield.setActive(true);
		 mEnemies.add(mShield);
	}
	/**
	 * nextInt(8) yields 0..7, pairing bird, cannon, dog and wall, each spawned from the right
	 * unflipped or from the left flipped. Cases 4 and 5 also add a ground dog directly, so a dog
	 * spawn puts two enemies into play. The enemy chosen in the switch is added at the end.
	 */
	public void addEnemy()
	{
		
         int t = mRandom.nextInt(8);
         Enemy temp = null;
		 switch (t) {
		case 0:
			temp  = mBirdEnemies.get(0);
			temp.setPosision(new Vector2(1.1f,2.5f), false);
			temp.setActive(true);
			mBirdEnemies.remove(0);
			mBirdEnemies.add(temp);
			break;
		case 1:
			temp  = mBirdEnemies.get(0);
			temp.setPosision(new Vector2(-1.1f,2.5f), true);
			temp.setActive(true);
			mBirdEnemies.remove(0);
			mBirdEnemies.add(temp);
			break;
		case 2:
			temp = mCanonEnemies.get(0);
			 temp.setPosision(new Vector2(1.1f,2.5f), false);
			 temp.setActive(true);
			 mCanonEnemies.remove(0);
			mCanonEnemies.add(temp);
			break;
		case 3:
			temp = mCanonEnemies.get(0);
			 temp.setPosision(new Vector2(-1.1f,2.5f), true);
			 temp.setActive(true);
			 mCanonEnemies.remove(0);
			mCanonEnemies.add(temp);
			break;
		case 4:
			temp = mDogEnemies.get(0);
			 temp.setPosision(new Vector2(1.1f,2.5f), false);
			 temp.setActive(true);
			 mDogEnemies.remove(0);
			mDogEnemies.add(temp);
			

			Enemy tmpp = mDogGroundEnemies.get(0);
			 tmpp.setPosision(new Vector2(1.1f,2.5f), false);
			 tmpp.setActive(true);
			 mDogGroundEnemies.remove(0);
			mDogGroundEnemies.add(tmpp);
			mEnemies.add(tmpp);
			break;
		case 5:
			temp = mDogEnemies.get(0);
			 temp.setPosision(new Vector2(-1.1f,2.5f), true);
			 temp.setActive(true);
			 mDogEnemies.remove(0);
			mDogEnemies.add(temp);
			
			Enemy tmp = mDogGroundEnemies.get(0);
			 tmp.setPosision(new Vector2(-1.1f,2.5f), true);
			 tmp.setActive(true);
			 mDogGroundEnemies.remove(0);
			mDogGroundEnemies.add(tmp);
			mEnemies.add(tmp);
			break;
		case 6:
			temp  = mWallEnemies.get(0);
			// Walls spawn at x plus or minus 1.3 instead of the 1.1 the other kinds use.
			temp.setPosision(new Vector2(-1.3f,2.5f), true);
			temp.setActive(true);
			mWallEnemies.remove(0);
			mWallEnemies.add(temp);
			break;
		case 7:
			temp  = mWallEnemies.get(0);
			temp.setPosision(new Vector2(1.3f,2.5f), false);
			temp.setActive(true);
			mWallEnemies.remove(0);
			mWallEnemies.add(temp);
			break;
		default:
			break;
		}
		mEnemies.add(temp);
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if(mGameStage == GameStage.PLAYING){
			GameManager.mSoundManager.PlayJumpSound();
			player.jump();
		}
		if(mGameStage == GameStage.PAUSING)
			mGameStage = GameStage.PLAYING;
		return false;
	}

	
	 @Override
	 public boolean keyUp(int keycode) {
		 // a second press within two seconds exits the game
		 if(keycode == Keys.BACK || keycode == Keys.SPACE) {
			 	// On the first press deltatime is 0, so the difference is the full current time
			 	// and the toast path runs, storing now. A second press under 2000 ms later
			 	// produces a small difference and exits.
			 	deltatime = Calendar.getInstance().getTimeInMillis() - deltatime;
				if (deltatime < 2000) {
					Gdx.app.exit();
				} else {
					GameManager.mActionHandler.showToast("Press Back once more to exit!");
					deltatime = Calendar.getInstance().getTimeInMillis();
				}
		 }
	        
	        return super.keyUp(keycode);
	    }
	 
	
	@Override
	public void show() {
		// The stage comes first, so a tap it handles on a button stops there and does not reach
		// touchDown as a jump.
		multiplexer.addProcessor(mStage);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
		// Catching the back key routes it to keyUp instead of letting the system close the app.
		Gdx.input.setCatchBackKey(true);

		// START neither steps physics nor draws a score; it waits for the play button to call
		// newGame.
		mGameStage = GameStage.START;
		btnPlay.setVisible(true);
		btnRank.setVisible(true);
		btnRate.setVisible(true);

	}

	@Override
	public void hide() {
		// Clearing the multiplexer lets the next show add both processors again without
		// duplicates.
		multiplexer.clear();
	}

}
