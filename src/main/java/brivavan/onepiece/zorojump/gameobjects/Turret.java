/*
 * Scrolls a column of turret images down both sides of the screen: one sprite at x -1.3 and a
 * horizontally mirrored copy at x 1.02, each drawn twice per frame at the shared heights Y1 and
 * Y2. update() moves both heights down by GameManager.SPEED and wraps them, and draw() only
 * repositions and draws.
 */
package brivavan.onepiece.zorojump.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import brivavan.onepiece.zorojump.GameManager;

public class Turret {
	
	SpriteBatch mSpriteBatch;

	Sprite mSprite;
	
	Sprite mSprite2;
	
	float Y1;
	
	float Y2;

	public Turret(SpriteBatch spriteBatch) {
		mSpriteBatch = spriteBatch;
		mSprite = new Sprite(new Texture(Gdx.files.internal("data/turret.png")));
		// Width is fixed at 0.28 world units and height keeps the texture's aspect ratio, e.g. a
		// 64x128 texture gives 0.28 by 0.56.
		mSprite.setSize(0.28f, 0.28f / mSprite.getWidth() * mSprite.getHeight());
		mSprite.setPosition(-1.3f, -GameManager.CAMERA_HEIGHT / 2f);
		
		mSprite2 = new Sprite(new Texture(Gdx.files.internal("data/turret.png")));
		mSprite2.setSize(0.28f, 0.28f / mSprite2.getWidth() * mSprite2.getHeight());
		mSprite2.setPosition(1.02f, -GameManager.CAMERA_HEIGHT / 2f);
		mSprite2.flip(true, false);
		
		Y1 = -GameManager.CAMERA_HEIGHT / 2f;
		// Y2 starts one sprite height minus 0.5 above Y1, so the two copies overlap by 0.5 and
		// read as one continuous column.
		Y2 = -GameManager.CAMERA_HEIGHT / 2f + mSprite2.getHeight() - 0.5f;
	}
	
	public void update() {
		Y1 -= GameManager.SPEED;
		Y2 -= GameManager.SPEED;
		// wrap each segment back to the top once it has scrolled below the bottom
		if (Y1 < -mSprite.getHeight() / 2f - mSprite.getHeight() + 0.5F) {
			Y1 = -mSprite.getHeight() / 2f + mSprite.getHeight() - 0.5F;
		}
		if (Y2 < -mSprite.getHeight() / 2f - mSprite.getHeight() + 0.5F) {
			Y2 = -mSprite.getHeight() / 2f + mSprite.getHeight() - 0.5F;
		}
	}
	
	
	
	public void draw() {
		mSprite.setPosition(-1.3f, Y1);
		mSprite.draw(mSpriteBatch);
		mSprite.setPosition(-1.3f, Y2);
		mSprite.draw(mSpriteBatch);
		
		mSprite2.setPosition(1.02f, Y1);
		mSprite2.draw(mSpriteBatch);
		mSprite2.setPosition(1.02f, Y2);
		mSprite2.draw(mSpriteBatch);
	}
}
