/*
 * The player: a dynamic Box2D box whose position is set directly while it jumps between x=±0.89
 * along the curve y = -0.6x² - 0.5. jump starts a move from a resting stage, update advances it by
 * 0.035 per call, and draw picks the run, jump, combo or falling image from the stage and combo
 * state. contact counts consecutive hits of one type, and three in a row start a combo that lasts
 * 16 seconds of frame time. During a combo, draw raises GameManager's SPEED and spawn rate and
 * restores them when it ends. Death hands the falling sprite to a tween on
 * GameManager.mTweenManager.
 */
package brivavan.onepiece.zorojump.gameobjects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import brivavan.onepiece.zorojump.GameManager;

public class Player
{
	Vector2 mPosision;

	private Sprite m_sprite;
	private Sprite mComboIcon;
	
	/**
	 * Wall limits for jumps; MaxY is not read in this class.
	 */
	float MaxX=0.89f;
	float MaxY=2.5f;
	
	float comboTime=0;
	/**
	 * Converts atlas pixel sizes to world units; a combo draws at 1.5 times this.
	 */
	private float m_ScaleConst=0.005f;

	SpriteBatch mSpriteBatch;
	World mWorld;

	Body mBody;

	int mStage;
	
	TextureAtlas mTextureAtlas;
	Animation mRunAnimation;
	Animation mJumpAnimation;
	Animation mRollAnimation;
	Animation mTwistAnimation;
	Animation mSliceAnimation;
	private Sprite m_FallingSpr;
	
	
	TextureAtlas mShieldTextureAtlas;
	Animation mShieldAnimation;
	Sprite mShieldSprite;
	
	private TextureAtlas mBirdTextureAtlas;
	private Animation mBirdAnimation;
	
	private TextureAtlas mBulletTextureAtlas;
	private Animation mBulletAnimation;
	
	private TextureAtlas mDogTextureAtlas;
	private Animation mDogAnimation;
	
	boolean isShield;
	boolean isCombo;
	/**
	 * -1 when there is no streak; draw maps 0, 1 and 2 to its combo animations and counter icons.
	 */
	int comboType;

	int comboCount;

	public Player(SpriteBatch batch, World world)
	{
		mSpriteBatch = batch;
		mWorld = world;


		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;

		mBody = world.createBody(def);

		PolygonShape poly1 = new PolygonShape();
		poly1.setAsBox(0.14f, 0.14f);
		// create the fixture
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = poly1;
		fixtureDef.restitution = 0.0f; 																				
		fixtureDef.density = 1.0f;
		fixtureDef.friction = 1.0f;
		fixtureDef.filter.groupIndex = GameManager.GROUP_PLAYER;
		Fixture f1 = mBody.createFixture(fixtureDef);
		
		// A String marks the player's fixture, unlike the integer tags on enemy fixtures.
		f1.setUserData("Player");
		poly1.dispose();

		mStage = PlayerStages.LEFT;
		
		mTextureAtlas=new TextureAtlas(Gdx.files.internal("data/characters/zoro.txt"));
		mRunAnimation=new Animation(0.18f,mTextureAtlas.findRegions("run"));
		mJumpAnimation=new Animation(0.18f,mTextureAtlas.findRegions("jump"));
		mRollAnimation=new Animation(0.18f,mTextureAtlas.findRegions("roll"));
		mTwistAnimation=new Animation(0.18f,mTextureAtlas.findRegions("twist"));
		mSliceAnimation=new Animation(0.18f,mTextureAtlas.findRegions("slice"));
		m_FallingSpr = mTextureAtlas.createSprite("death");
		// Scales the death frame from pixels to world units once, since this sprite is reused.
		m_FallingSpr.setSize(m_FallingSpr.getWidth() * 0.0053f, m_FallingSpr.getHeight() * 0.0053f);
		
		mShieldTextureAtlas=new TextureAtlas(Gdx.files.internal("data/enemies/shield.txt"));
		mShieldAnimation=new Animation(0.04f,mShieldTextureAtlas.findRegions("shield"));
		
		mBirdTextureAtlas=new TextureAtlas(Gdx.files.internal("data/enemies/bird.txt"));
		mBirdAnimation=new Animation(0.18f,mBirdTextureAtlas.findRegions("bird"));
		
		mBulletTextureAtlas=new TextureAtlas(Gdx.files.internal("data/enemies/bullet.txt"));
		mBulletAnimation=new Animation(0.18f,mBulletTextureAtlas.findRegions("bullet"));
		
		mDogTextureAtlas=new TextureAtlas(Gdx.files.internal("data/enemies/dog.txt"));
		mDogAnimation=new Animation(0.18f,mDogTextureAtlas.findRegions("dog"));
		
		isCombo=false;
		comboCount=0;
		comboType=-1;
	}

	public void jump()
	{
		// The first check turns LEFT into MOVETORIGHT, which the second does not match, so one
		// call changes the stage at most once; calls during a jump do nothing.
		if (mStage == PlayerStages.LEFT)
			mStage = PlayerStages.MOVETORIGHT;
		if (mStage == PlayerStages.RIGHT)
			mStage = PlayerStages.MOVETOLEFT;
	}

	public void update()
	{
		if(mStage!=PlayerStages.FALLDOWN)
		{
		float posx = mBody.getPosition().x;
		float posy;
		switch (mStage)
		{
			case PlayerStages.MOVETOLEFT:
				// Steps 0.035 toward +0.89, and the stage turns LEFT on the call after x passes
				// it; starting from -0.89 that takes 51 steps.
				if (posx < MaxX)
				{
					posx += 0.035f;
				}
				else
				{
					mStage = PlayerStages.LEFT;
				}
				// y is -0.5 at the centre and about -0.975 at x=±0.89, so the arc peaks mid-jump.
				posy = -0.6f * posx * posx - 0.5f;
				mBody.setTransform(posx, posy, 0.0f);
				break;
			case PlayerStages.MOVETORIGHT:
				if (posx > -MaxX)
				{
					posx -= 0.035f;
				}
				else
				{
					mStage = PlayerStages.RIGHT;
				}
				posy = -0.6f * posx * posx - 0.5f;
				mBody.setTransform(posx, posy, 0.0f);
				break;

		}
		}
	}

	public void draw(float time)
	{
		if (isCombo)
		{
			// Each draw during a combo sets the faster scroll and spawn values; once 16 seconds
			// pass they go back to 0.015 and 3.0 and the streak clears.
			GameManager.ADD_ENEMY_TIME=1.0f;
			GameManager.SPEED=0.045f;
			// Uses the frame delta rather than the time argument, so the combo's length does not
			// depend on the caller's clock.
			comboTime+=Gdx.graphics.getDeltaTime();
			if (comboTime>16)
			{
				isCombo=false;
				this.comboCount=0;
				this.comboType=-1;
				comboTime=0;
				GameManager.SPEED=0.015f;
				GameManager.ADD_ENEMY_TIME=3.0f;
			}
			switch (comboType)
			{
				case 0:
					m_sprite=new Sprite(mRollAnimation.getKeyFrame(time, true));
					break;
				case 1:
					m_sprite=new Sprite(mTwistAnimation.getKeyFrame(time, true));
					break;
				case 2:
					m_sprite=new Sprite(mSliceAnimation.getKeyFrame(time, true));
					break;
				default:
					break;
				}
		}
		if (!isCombo)
		{
			switch (mStage)
			{
				case PlayerStages.LEFT:
				case PlayerStages.RIGHT:
					m_sprite=new Sprite(mRunAnimation.getKeyFrame(time, true));
					break;
					
				case PlayerStages.MOVETOLEFT:
				case PlayerStages.MOVETORIGHT:
					m_sprite=new Sprite(mJumpAnimation.getKeyFrame(time, true));
					break;
					
				case PlayerStages.FALLDOWN:
					// The falling sprite is placed by the tween from Death, not by the body.
					m_FallingSpr.draw(mSpriteBatch);
					break;
			default:
				break;
			}
		}
		

		mPosision = mBody.getPosition();
		if(isCombo)
		{
				// Scales from atlas pixels to world units, 1.5 times larger during a combo.
				m_sprite.setSize(m_sprite.getWidth() * m_ScaleConst*1.5f, m_sprite.getHeight() * m_ScaleConst*1.5f);
		}
		else
		{
				m_sprite.setSize(m_sprite.getWidth()*m_ScaleConst,m_sprite.getHeight()*m_ScaleConst);
		}
		m_sprite.setPosition(mPosision.x - m_sprite.getWidth() / 2, mPosision.y - m_sprite.getHeight() / 2);
		
		// The RIGHT stage draws the sprite mirrored.
		if(mStage==PlayerStages.RIGHT)
		{
			m_sprite.flip(true, false);
		}
		if(mStage!=PlayerStages.FALLDOWN)
		{
			m_sprite.draw(mSpriteBatch);
		}
		// Shield overlay centred on the player, 0.4 square normally and 0.6 during a combo.
		if(isShield)
		{
			mShieldSprite=new Sprite(mShieldAnimation.getKeyFrame(time, true));
			if(isCombo)
			{
				mShieldSprite.setSize(0.6f,0.6f);
			}
			else
			{
				mShieldSprite.setSize(0.4f, 0.4f);
			}
			mShieldSprite.setPosition(mPosision.x - mShieldSprite.getWidth() / 2, mPosision.y - mShieldSprite.getHeight() / 2);
			mShieldSprite.draw(mSpriteBatch);
		}
		
		// Picks the counter icon for the current comboType; any other value keeps the last icon.
		switch (comboType)
		{
			case 0:
				mComboIcon=new Sprite(mBulletAnimation.getKeyFrame(time, true));
				break;
			case 1:
				mComboIcon=new Sprite(mBirdAnimation.getKeyFrame(time, true));
				break;
			case 2:
				mComboIcon=new Sprite(mDogAnimation.getKeyFrame(time, true));
				break;
				default:
					break;
		}
		
		// combo counter icons along the bottom edge
		for(int i=0;i<comboCount;i++)
		{
			// Slots are 0.3 apart starting at x=-1.0, so slot 2 sits at -0.4; the backdrop is
			// offset 0.2 left of and below its icon.
			GameManager.mBlurSprite.setPosition(0.3f*i-1.0f-0.2f, -GameManager.CAMERA_HEIGHT / 2 + 0.2f-0.2f);
			GameManager.mBlurSprite.draw(mSpriteBatch);
			
			mComboIcon.setSize(0.2f, 0.2f);
			mComboIcon.setPosition(0.3f*i-1.0f, -GameManager.CAMERA_HEIGHT / 2 + 0.2f);
			mComboIcon.draw(mSpriteBatch);
		}
	}

	public void Death()
	{
		mStage=PlayerStages.FALLDOWN;
		Vector2 pos = mBody.getPosition();
		float tweenTime = 1f;
		// Snaps the falling sprite to the body's position, then tweens it down to y=-3 over one
		// second.
		Timeline.createSequence().push(Tween.set(m_FallingSpr,1).target(pos.x,pos.y)).push(Tween.to(m_FallingSpr, 1, tweenTime).target(pos.x, -3)).start(GameManager.mTweenManager);
	}
	public boolean isMoving()
	{
		return ((mStage==PlayerStages.MOVETOLEFT) || (mStage==PlayerStages.MOVETORIGHT));
	}
	
	public boolean isCombo()
	{
		return this.isCombo;
	}
	
	public float getComboPercent()
	{
		// Fraction of the 16-second combo left, with a floor of 0.02; for example, comboTime 12
		// gives 0.25.
		float temp=(16-comboTime)/16;
		if(temp>=0.02f)
		{
			return temp;
		}
		else
		{
			return 0.02f;
		}
	}
	public boolean isShield()
	{
		return this.isShield;
	}
	
	public void setShield(boolean shield)
	{
		this.isShield=shield;
	}
	
	public void contact(int object)
	{
		// A repeat of the streak type adds one, and any other type restarts the count at one. Only
		// the step to exactly 3 sets the combo; the count keeps growing after that until draw or
		// setPosision resets it.
		if (comboType==object)
		{
			comboCount++;
		}
		else
		{
			comboType=object;
			comboCount=1;
		}
		if(comboCount==3)
		{
			isCombo=true;

		}
	}
	
	public void setPosision(Vector2 pos)
	{
		// Also clears the combo flag, time, count and type.
		mBody.setTransform(pos,0.0f);
		isCombo=false;
		comboTime=0;
		this.comboCount=0;
		this.comboType=-1;
	}
	public void setStage(int stage)
	{
		mStage=stage;
	}
}
