/*
 * A projectile enemy with a small kinematic Box2D body that falls at the scroll speed while moving
 * sideways faster. update() moves the body and copies its position into mPosision, where draw()
 * centers a looping animated sprite. Bullets are reused: setPosision moves the body and mPosision
 * together and sets the direction, and setActive brings the bullet back into play.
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

public class BulletEnemy implements Enemy{
	Sprite mSprite;
	private float mTime = 0;
	
	SpriteBatch mSpriteBatch;
	World mWorld;
	Vector2 mPosision;
	boolean isLeft;
	
	TextureAtlas mTextureAtlas;
	Animation mAnimation;
	Body mBody;
	
	private boolean isActive;
	
	public BulletEnemy(SpriteBatch spriteBatch, World world, Vector2 posision, boolean isLeft) {
		mSpriteBatch = spriteBatch;
		mWorld = world;
		mPosision = posision;
		this.isLeft = isLeft;
		mTextureAtlas = new TextureAtlas(Gdx.files.internal("data/enemies/bullet.txt"));
		mAnimation = new Animation(.18f, mTextureAtlas.findRegions("bullet"));
		
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.KinematicBody;
		mBody = world.createBody(def);
		
		PolygonShape poly2 = new PolygonShape();
		// The fixture is a 0.2 by 0.2 box; the 0.192 sprite drawn in draw() is slightly smaller.
		poly2.setAsBox(.1f, .1f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = poly2;
		fixtureDef.filter.groupIndex =  GameManager.GROUP_ENEMY;
		Fixture f2 = mBody.createFixture(fixtureDef);
		f2.setUserData(EnemyType.BULLET);
		poly2.dispose();
		mBody.setTransform(posision, 0);
		isActive = true;
	}
	
	@Override
	public void update() {
		float bullety = mBody.getPosition().y;
		float bulletx = mBody.getPosition().x;
		 // At the default SPEED of 0.015, each update moves the bullet down 0.015 and sideways
		 // 0.0225, to the right when isLeft is true. The compound assignment narrows the double
		 // product back to float.
		 bullety -= GameManager.SPEED;
		if (isLeft){
			bulletx += GameManager.SPEED*1.5;
		}else{
			bulletx -= GameManager.SPEED*1.5;
		}
		
		// Deactivates once x leaves either side, past -MAX_Y or MAX_Y (2.5).
		if (bulletx < -GameManager.MAX_Y || bulletx > GameManager.MAX_Y)
			isActive = false;
		if (mBody != null){
			mBody.setTransform(bulletx, bullety, 0);
			mPosision = mBody.getPosition();
		}
	}
	
	@Override
	public void draw(float time) {
		mTime += time;
		mSprite = new Sprite(mAnimation.getKeyFrame(mTime, true));
		mSprite.setSize(.192f, .192f);
		// Subtracting half of the 0.192 size centers the sprite on the body. mTime is never reset,
		// so a reused bullet continues its animation from where it was.
		mSprite.setPosition(mPosision.x-.096f, mPosision.y-.096f);
		mSprite.draw(mSpriteBatch);
	}

	@Override
	public boolean isActive() {
		return isActive;
	}
	
	@Override
	public void destroy() {
		if (mBody!=null){
			mBody.destroyFixture(mBody.getFixtureList().get(0));
			mWorld.destroyBody(mBody);
		}
		mTextureAtlas.dispose();
	}

	@Override
	public Body getBody() {
		 return mBody;
	}

	@Override
	public void setActive(boolean active) {
		isActive = active;
	}

	@Override
	public void setPosision(Vector2 pos, boolean isLeft) {
		mBody.setTransform(pos, 0);
		// mPosision is set here too, so a draw before the next update already shows the bullet at
		// its new spot.
		mPosision = pos;
		this.isLeft = isLeft;
	}

}
