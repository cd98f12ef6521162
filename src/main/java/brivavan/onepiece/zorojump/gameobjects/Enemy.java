/*
 * Common contract for scrolling objects: update moves them, draw renders them, and isActive and
 * destroy let an owner drop and free them; getBody may be null.
 */
package brivavan.onepiece.zorojump.gameobjects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public interface Enemy
{

	public void draw(float delta);
	public boolean isActive();
	public void destroy();
	public Body getBody();
	public void update();
	public void setActive(boolean active);
	public void setPosision(Vector2 pos,boolean left);
}
