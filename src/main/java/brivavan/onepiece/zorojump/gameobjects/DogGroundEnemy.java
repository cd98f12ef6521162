/*
 * A ground strip that goes with the dog, with no physics body: it keeps its own position vector
 * and moves it in update the same way DogEnemy moves its body. draw ignores x and paints one
 * texture twice, the second copy mirrored, across the width at the current height. getBody returns
 * null, so callers must not assume a body.
 */
package brivavan.onepiece.zorojump.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import brivavan.onepiece.zorojump.GameManager;

public class DogGroundEnemy implements Enemy
{

	SpriteBatch mSpriteBatch;
	
	
	Vector2 mPosision;
	boolean isLeft;
	
	Sprite mGround;
	
	private boolean isActive;
	
	public DogGroundEnemy(SpriteBatch batch,Vector2 pos, boolean left)
	{
		mSpriteBatch=batch;
		mPosision=pos;
		this.isLeft=left;
		
		mGround=new Sprite(new Texture(Gdx.files.internal("data/enemies/dog-ground.png")));
		// Width 1 and height scaled to keep the texture's aspect ratio; for example, a 400×100
		// image becomes 1 by 0.25.
		mGround.setSize(1, 1/mGround.getWidth()*mGround.getHeight());
		
		isActive=true;
	
	}
	
	@Override
	public void update()
	{
		float posy=mPosision.y;
		float posx=mPosision.x;
		
		posy-=GameManager.SPEED;
		if(posy<-GameManager.MAX_Y)
		{
			isActive=false;
		}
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
			// A fresh vector each call, so the vector passed to the constructor or to setPosision
			// is left unchanged.
			mPosision = new Vector2(posx, posy);
	}

	@Override
	public void draw(float delta)
	{
		// The left copy starts at x=-1.05 and the mirrored right copy at 0.05, each 1 wide, both
		// 0.4 below the position.
		mGround.setPosition(-1.05f, mPosision.y-0.4f);
		mGround.setFlip(false, false);
		mGround.draw(mSpriteBatch);
		
		mGround.setPosition(+0.05f, mPosision.y-0.4f);
		mGround.setFlip(true,false);
		mGround.draw(mSpriteBatch);

	}

	@Override
	public boolean isActive()
	{
		return isActive;
	}

	@Override
	public void destroy()
	{
		// Frees the texture created in the constructor.
		mGround.getTexture().dispose();
	}

	@Override
	public Body getBody()
	{
		return null;
	}

	@Override
	public void setActive(boolean active)
	{
		this.isActive=active;
	}

	@Override
	public void setPosision(Vector2 pos, boolean left)
	{
		this.mPosision=pos;
		this.isLeft=left;
	}

}
