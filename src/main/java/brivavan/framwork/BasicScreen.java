package brivavan.framwork;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

/**
 * Base of the game's screens: a Screen that is also its own InputProcessor. Every method a
 * screen does not override does nothing, and every input method returns false.
 */
public class BasicScreen extends InputAdapter implements Screen {
	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
