/*
 * A shield pickup that scrolls straight down: a kinematic Box2D box tagged EnemyType.SHIELD, moved
 * down by GameManager.SPEED on each update while x stays fixed. It is drawn as a looping animation
 * 0.4 square. Below -GameManager.MAX_Y it marks itself inactive, and destroy removes the body and
 * frees its atlas. The isLeft flag is stored but never read in this class.
 */
package brivavan.onepiece.zorojump.gameobjects;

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

public class Shield implements Enemy
{
	Sprite mSprite;
	private float mTime=0;
	SpriteBatch mSpriteBatch;
	
	World mWorld;
	Vector2 mPosision;
	boolean isLeft;
	
	TextureAtlas mTextureAtlas;
	Animation mAnimation;
	
	Body mBody;
	
	private boolean isActive;
	
	public Shield(SpriteBatch batch,World world,Vector2 pos,boolean left)
	{
		mSpriteBatch=batch;
		mWorld=world;
		mPosision=pos;
		isLeft=left;
		
		mTextureAtlas=new TextureAtlas(Gdx.files.internal("data/enemies/shield.txt"));
		mAnimation=new Animation(0.04f,mTextureAtlas.findRegions("shield"));
		
		BodyDef def=new BodyDef();
		def.type=BodyDef.BodyType.KinematicBody;
		
		mBody=world.createBody(def);
		
		PolygonShape poly2=new PolygonShape();
		// Box 0.4 square, the same as the drawn size; restitution, density and friction keep their
		// defaults.
		poly2.setAsBox(0.2f, 0.2f);
		// create the fixture
		FixtureDef fixtureDef=new FixtureDef();
		fixtureDef.shape=poly2;
		fixtureDef.filter.groupIndex=GameManager.GROUP_ENEMY;
		Fixture f2=mBody.createFixture(fixtureDef);
		f2.setUserData(EnemyType.SHIELD);
		poly2.dispose();
		
		mBody.setTransform(pos,0.0f);
		
		isActive=true;
	}
	
	@Override
	public void update()
	{
		float posy=mBody.getPosition().y;
		posy-=GameManager.SPEED;
		// Leaving the bottom only clears isActive; the body stays until destroy is called.
		if(posy<-GameManager.MAX_Y)
		{
			isActive=false;
		}
		if (mBody!=null)
		{
			// x comes from mPosision, not the body, so setPosision has to set both.
			mBody.setTransform(mPosision.x,posy,0.0f);
			mPosision=mBody.getPosition();
		}
	}

	@Override
	public void draw(float time)
	{
		// The argument is added as a frame delta, so each shield keeps its own animation clock.
		mTime+=time;
		mSprite=new Sprite(mAnimation.getKeyFrame(mTime,true));
		mSprite.setSize(0.4f, 0.4f);
		// Offsets by half of the 0.4 size to centre the sprite on the position.
		mSprite.setPosition(mPosision.x-0.2f,mPosision.y-0.2f);
		mSprite.draw(mSpriteBatch);
	}

	@Override
	public boolean isActive()
	{
		return this.isActive;
	}

	@Override
	public void destroy()
	{
        if (mBody != null)
        {
            // Removes the single fixture made in the constructor, then the body.
            mBody.destroyFixture(mBody.getFixtureList().get(0));
            mWorld.destroyBody(mBody);
        }
		mTextureAtlas.dispose();
	}

	@Override
	public Body getBody()
	{
		return this.mBody;
	}

	@Override
	public void setActive(boolean active)
	{
		this.isActive=active;
	}

	@Override
	public void setPosision(Vector2 pos, boolean left)
	{
		mBody.setTransform(pos,0.0f);
		mPosision=pos;
		isLeft=left;
	}
}
