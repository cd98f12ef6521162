/*
 * Provides a wall-mounted enemy that exists as a kinematic Box2D body with a sprite drawn beside
 * it. update() scrolls the body down by GameManager.SPEED and flags the enemy inactive once it
 * falls below -GameManager.MAX_Y. draw() places the sprite from the cached position. setPosision()
 * lets an instance be moved and switched to the other side, and destroy() frees the body and
 * texture.
 */
package brivavan.onepiece.zorojump.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import brivavan.onepiece.zorojump.GameManager;

public class WallEnemy implements Enemy{
	
	SpriteBatch mSpriteBatch;
	World mWorld;
	Vector2 mPosision;
	boolean isLeft;
	
	Sprite mSprite;
	Body mBody;

	private boolean isActive;

	public WallEnemy(SpriteBatch spriteBatch, World world, Vector2 posision, boolean isLeft) {
		super();
		mSpriteBatch = spriteBatch;
		mWorld = world;
		mPosision = posision;
		this.isLeft = isLeft;
		mSprite= new Sprite(new Texture(Gdx.files.internal("data/enemies/ban.png")));
		mSprite.setSize(0.5f, 0.5f / mSprite.getWidth() * mSprite.getHeight());
		if (!this.isLeft) {
			mSprite.flip(true, false);
		}
		
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.KinematicBody;
		mBody = world.createBody(def);
		
		PolygonShape poly2 = new PolygonShape();
		// setAsBox takes half-extents, so the collision box is 1.0 wide and 0.4 tall, centred on
		// the body position.
		poly2.setAsBox(0.5f, 0.2f);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = poly2;
		fixtureDef.filter.groupIndex = GameManager.GROUP_ENEMY;

		Fixture f2 = mBody.createFixture(fixtureDef);
		f2.setUserData(EnemyType.WALL);

		poly2.dispose();
		
		mBody.setTransform(posision, 0);
		
		isActive = true;
	}

	@Override
	public void update() {
		float posy = mBody.getPosition().y;
		posy = posy - GameManager.SPEED;
		// The check uses the new y before it is applied, so the body still moves on the frame it
		// becomes inactive.
		if (posy < -GameManager.MAX_Y) {
			isActive = false;
		}
		if (mBody != null) {
			mBody.setTransform(mPosision.x, posy, 0);
			mPosision = mBody.getPosition();
		}
	}

	@Override
	public void draw(float delta) {
		if (isLeft) {
			mSprite.setPosition(mPosision.x, mPosision.y - mSprite.getHeight() / 2f - 0.05f);
		}
		else {
			// On the right side the sprite is mirrored and shifted left by its 0.5 width, so it
			// spans x-0.5 to x instead of x to x+0.5.
			mSprite.setPosition(mPosision.x - 0.5f, mPosision.y - mSprite.getHeight() / 2f - 0.05f);
		}
		
		mSprite.draw(mSpriteBatch);
	}

	@Override
	public boolean isActive() {
		return isActive;
	}

	@Override
	public void destroy() {
		if (mBody != null) {
			// Only the first fixture is destroyed; the constructor creates exactly one.
			mBody.destroyFixture(mBody.getFixtureList().get(0));
			mWorld.destroyBody(mBody);
		}
		mSprite.getTexture().dispose();
	}

	@Override
	public Body getBody() {
		return mBody;
	}

	@Override
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	@Override
	public void setPosision(Vector2 posision, boolean isLeft) {
		mBody.setTransform(posision, 0);
		mPosision = posision;
		this.isLeft = isLeft;
		
		// flip() toggles, so the flip is cleared first; otherwise repeated calls for a right-side
		// wall would alternate the mirroring.
		mSprite.setFlip(false, false);
		if (!this.isLeft) {
			mSprite.flip(true, false);
		}
	}
}
