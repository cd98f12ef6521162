/*
 * A flying enemy whose kinematic Box2D body scrolls down the screen and, once it is low enough,
 * also drifts sideways. update() moves the body and copies its position into mPosision. draw()
 * uses mPosision to place an animated sprite the same size as the 0.4 by 0.36 fixture. setPosision
 * places an existing bird again, and destroy() removes its body and frees its atlas.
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

public class BirdEnemy implements Enemy{
	Sprite mSprite;
	private float mTime;
	boolean isLeft = false;
	
	SpriteBatch mSpriteBatch;
	World mWorld;
	Vector2 mPosision;
	
	TextureAtlas mTextureAtlas;
	Animation mAnimation;
	Body mBody;
	private boolean isFired;
	
	public boolean isActive;
	
	public BirdEnemy(SpriteBatch spriteBatch, World world, Vector2 posision, boolean isLeft) {
		mSpriteBatch = spriteBatch;
		mWorld = world;
		mPosision = posision;
		this.isLeft = isLeft;
		mTextureAtlas = new TextureAtlas(Gdx.files.internal("data/enemies/bird.txt"));
		mAnimation = new Animation(.18f, mTextureAtlas.findRegions("bird"));
		
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.KinematicBody;
		mBody = world.createBody(def);
		
		PolygonShape poly2 = new PolygonShape();
		poly2.setAsBox(.2f, .18f);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = poly2;
		fixtureDef.filter.groupIndex =  GameManager.GROUP_ENEMY;
		Fixture f2 = mBody.createFixture(fixtureDef);
		f2.setUserData(EnemyType.BIRD);
		poly2.dispose();
		mBody.setTransform(posision, 0);
		isFired = false;
		isActive = true;
	}
	
	@Override
	public void update() {
		 float posy = mBody.getPosition().y;
		 float posx = mBody.getPosition().x;
		 // The bird falls at 1.2 times the scroll speed, which is 0.018 per update by default.
		 // Starting from y = 2.0, the 17th update reaches 1.694 and sets isFired. From then on the
		 // bird also moves 0.012 sideways per update, to the right when isLeft is true.
		 posy -= GameManager.SPEED*1.2f;
		 if (posy<1.7f&&!isFired){
			isFired = true;
		 }
		 if (isFired&&mBody!=null){
			 if (isLeft)
				 posx += .012f;
			 else
				 posx-=.012f;
			 if (mBody!=null)
				 mBody.setTransform(posx, posy, 0);
		 }
		 
		 // Below -MAX_Y (-2.5 by default) the bird is only flagged inactive; update keeps moving
		 // the body after that.
		 if (posy<-GameManager.MAX_Y){
			 isActive = false;
		 }
		 if (mBody!=null){
			 mBody.setTransform(posx, posy, 0);
			 mPosision = mBody.getPosition();
		 }
	}
	
	@Override
	public void draw(float time) {
		mTime+=time;
		mSprite = new Sprite(mAnimation.getKeyFrame(mTime, true));
		mSprite.setSize(.4f, .36f);
		// The half extents are subtracted so the sprite is centered on the body. flip mirrors the
		// sprite for birds with isLeft set.
		mSprite.setPosition(mPosision.x-.2f, mPosision.y-.18f);
		if (isLeft)
			mSprite.flip(true, false);
		mSprite.draw(mSpriteBatch);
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
	public boolean isActive() {
		return isActive;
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
		this.isLeft = isLeft;
		// Clearing isFired makes a reused bird fall straight down again until it passes y = 1.7.
		isFired = false;
	}

}
