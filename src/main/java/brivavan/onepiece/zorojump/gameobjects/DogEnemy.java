/*
 * A dog obstacle that scrolls down the screen and paces side to side, backed by a kinematic Box2D
 * box whose fixture is tagged EnemyType.DOG. Each update call moves the body down by
 * GameManager.SPEED and 0.01 sideways, and turns back once x passes ±1.2. draw then renders a
 * looping animation frame at the position update last copied from the body, so update should run
 * before draw. Below -GameManager.MAX_Y the dog marks itself inactive, and destroy removes the
 * body from the world and frees the atlas.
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

public class DogEnemy implements Enemy
{
	Sprite mSprite;
	private float mTime;
	SpriteBatch mSpriteBatch;
	
	World mWorld;
	Vector2 mPosision;
	boolean isLeft;
	
	TextureAtlas mTextureAtlas;
	Animation mAnimation;
	
	Body mBody;
	
	private boolean isActive;
	
	public DogEnemy(SpriteBatch batch,World world,Vector2 pos,boolean left)
	{
		mSpriteBatch=batch;
		mWorld=world;
		mPosision=pos;
		isLeft=left;
		
		mTextureAtlas=new TextureAtlas(Gdx.files.internal("data/enemies/dog.txt"));
		mAnimation=new Animation(0.18f,mTextureAtlas.findRegions("dog"));
		
		BodyDef def=new BodyDef();
		// Kinematic, so the world applies no gravity or collision response; the position comes
		// only from setTransform.
		def.type=BodyDef.BodyType.KinematicBody;
		
		mBody=world.createBody(def);
		
		PolygonShape poly2=new PolygonShape();
		// Half-extents, so the box is 0.4 wide and 0.2 tall in world units.
		poly2.setAsBox(0.2f, 0.1f);
		// create the fixture
		FixtureDef fixtureDef=new FixtureDef();
		fixtureDef.shape=poly2;
		fixtureDef.restitution=0.0f;
		fixtureDef.density=1.0f;
		fixtureDef.friction=1.0f;
		fixtureDef.filter.groupIndex=GameManager.GROUP_ENEMY;
		Fixture f2=mBody.createFixture(fixtureDef);
		// The integer tag lets a contact on this fixture be traced to a dog.
		f2.setUserData(EnemyType.DOG);
		poly2.dispose();
		
		mBody.setTransform(pos,0.0f);
		
		isActive=true;
	}
	
	@Override
	public void update()
	{
		float posy=mBody.getPosition().y;
		float posx=mBody.getPosition().x;
		
		posy-=GameManager.SPEED;
		// Falling past the bottom only clears isActive; the body keeps moving until destroy is
		// called.
		if(posy<-GameManager.MAX_Y)
		{
			isActive=false;
		}
		// isLeft means moving toward +x; for example, from x=1.195 one step gives 1.205 > 1.2, so
		// the flag flips and the next call moves back.
		if(isLeft)
		{
			posx+=0.01f;
			if(posx>1.2f)
			{
				isLeft=false;
			}
		}
		else
		{
			posx-=0.01f;
			if(posx<-1.2f)
			{
				isLeft=true;
			}
		}
		if (mBody!=null)
		{
			mBody.setTransform(posx,posy,0.0f);
			mPosision=mBody.getPosition();
		}
	}

	@Override
	public void draw(float delta)
	{
		mTime+=delta;
		
		// A new Sprite each call from the looping frame at the accumulated time, sized 0.385 by
		// 0.252 and centred on the position.
		mSprite=new Sprite(mAnimation.getKeyFrame(mTime, true));
		mSprite.setSize(0.385f, 0.252f);
		mSprite.setPosition(mPosision.x-0.385f/2, mPosision.y-0.252f/2);
		// The mirror follows isLeft, so the dog turns when its direction reverses.
		if(isLeft)
		{
			mSprite.flip(true, false);
		}
		mSprite.draw(mSpriteBatch);
	}

	@Override
	public boolean isActive()
	{
		return isActive;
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
		// Moves only the body; mPosision catches up at the next update, so a draw before that uses
		// the old spot.
		mBody.setTransform(pos,0.0f);
		isLeft=left;
	}

}
