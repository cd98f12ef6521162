/*
 * A ground cannon that scrolls down with the level. Once it is low enough it plays a one-shot
 * firing animation, and when that ends it launches one bullet taken from the shared pool in
 * PlayScreen.mBulletEnemies. update() moves the body and sets beginFire. draw() advances the
 * animation only after beginFire and calls fire() when the animation finishes. fire() reads the
 * sprite that draw() has just built. setPosision resets the firing state so a reused cannon fires
 * again.
 */
package brivavan.onepiece.zorojump.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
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
import brivavan.onepiece.zorojump.PlayScreen;

import java.util.ArrayList;

public class CanonEnemy implements Enemy{
	Sprite mSprite;
	boolean beginFire = false;
	float mTime = 0;
	
	private boolean isNotFired = true;
	SpriteBatch mSpriteBatch;
	World mWorld;
	Vector2 mPosision;
	boolean isLeft;
	ArrayList<Enemy> rEnemies;
	
	TextureAtlas mTextureAtlas;
	Animation mAnimation;
	
	Sprite mGround;
	
	Body mBody;
	public boolean isActive;

	public CanonEnemy(SpriteBatch spriteBatch, World world, Vector2 posision, boolean isLeft, ArrayList<Enemy> enemies) {
		mSpriteBatch = spriteBatch;
		mWorld = world;
		mPosision = posision;
		this.isLeft = isLeft;
		rEnemies = enemies;
		mTextureAtlas = new TextureAtlas(Gdx.files.internal("data/enemies/canon.txt"));
		mAnimation = new Animation(.24f, mTextureAtlas.findRegions("canon"));
		mGround = new Sprite(new Texture(Gdx.files.internal("data/enemies/canon-ground.png")));
		mGround.setSize(.45f, .25f);
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.KinematicBody;
		mBody = world.createBody(def);
		
		PolygonShape poly2 = new PolygonShape();
		// The fixture is a 0.28 by 0.36 box, a little narrower than the 0.336 sprite.
		poly2.setAsBox(.14f, .18f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = poly2;
		fixtureDef.filter.groupIndex =  GameManager.GROUP_ENEMY;
		Fixture f2 = mBody.createFixture(fixtureDef);
		f2.setUserData(EnemyType.CANON);
		poly2.dispose();
		mBody.setTransform(posision, 0);
		isActive = true;
	} 
	
	public void fire(){
		// draw() keeps calling fire() after the animation ends, and isNotFired limits each
		// placement to a single shot.
		if (isNotFired){
			isNotFired = false;
			// The pool must not be empty. The bullet starts half a sprite (0.168) toward the side
			// the cannon faces and 0.168 up. A cannon at (1.0, 1.2) with isLeft set fires from
			// (1.168, 1.368); otherwise it fires from (0.832, 1.368).
			BulletEnemy bullet = PlayScreen.mBulletEnemies.get(0);
			if (isLeft)
				bullet.setPosision(
						new Vector2(mPosision.x + mSprite.getWidth()/2, mPosision.y + mSprite.getHeight()/2), isLeft);
			else
				bullet.setPosision(
						new Vector2(mPosision.x -  mSprite.getWidth()/2, mPosision.y + mSprite.getHeight()/2), isLeft);
			bullet.setActive(true);
			rEnemies.add(bullet);
			// Moving the used bullet from the front of the pool to the back rotates through the
			// pool, so the next shot takes the following instance.
			PlayScreen.mBulletEnemies.remove(0);
			PlayScreen.mBulletEnemies.add(bullet);
		}
	}
	
	@Override
	public void update() {
		 float posy = mBody.getPosition().y;
		 posy -= GameManager.SPEED;
		 // Once y drops below 1.7, the animation clock starts. x stays at mPosision.x, so the
		 // cannon only moves vertically.
		 if (posy<1.7f&&!beginFire){
			 beginFire = true;
		 }
		 if (posy<-GameManager.MAX_Y){
			 isActive = false;
		 }
		 if (mBody!=null){
			 mBody.setTransform(mPosision.x, posy, 0);
			 mPosision = mBody.getPosition();
		 }
	}
	
	@Override
	public void draw(float time) {
		if (beginFire)
			mTime+=time;
		mSprite = new Sprite(mAnimation.getKeyFrame(mTime, false));
		mSprite.setSize(.336f, .336f);
		mSprite.setPosition(mPosision.x-.168f, mPosision.y-.168f);
		if (isLeft)
			mSprite.flip(true, false);
		mSprite.draw(mSpriteBatch);
		mGround.setPosition(mPosision.x-.225f, mPosision.y-.4f);
		// mGround is reused across frames and flip toggles its current state, so the flip is reset
		// first; without the reset it would alternate every frame. The cannon sprite is rebuilt
		// each frame and needs no reset.
		mGround.setFlip(false, false);
		if (!isLeft)
			mGround.flip(true, false);
		mGround.draw(mSpriteBatch);
		if (mAnimation.isAnimationFinished(mTime)){
			fire();
		}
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
		mGround.getTexture().dispose();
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
		mPosision = pos;
		this.isLeft = isLeft;
		isNotFired = true;
		beginFire = false;
		mTime = 0;
	}

}
