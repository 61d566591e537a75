package unnamed;

import com.badlogic.gdx.InputProcessor;

/**
 * A libGDX InputProcessor whose methods are the game's short-named ones.
 */
public interface InputHandler extends InputProcessor {

    boolean z(int keycode);

    boolean A(int keycode);

    boolean H(char character);

    boolean m(int screenX, int screenY, int pointer, int button);

    boolean k(int screenX, int screenY, int pointer, int button);

    boolean u(int screenX, int screenY, int pointer);

    boolean l(int screenX, int screenY);

    boolean t(float amountX, float amountY);

    @Override
    default boolean keyDown(int keycode) {
        return z(keycode);
    }

    @Override
    default boolean keyUp(int keycode) {
        return A(keycode);
    }

    @Override
    default boolean keyTyped(char character) {
        return H(character);
    }

    @Override
    default boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return m(screenX, screenY, pointer, button);
    }

    @Override
    default boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return k(screenX, screenY, pointer, button);
    }

    @Override
    default boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    default boolean touchDragged(int screenX, int screenY, int pointer) {
        return u(screenX, screenY, pointer);
    }

    @Override
    default boolean mouseMoved(int screenX, int screenY) {
        return l(screenX, screenY);
    }

    @Override
    default boolean scrolled(float amountX, float amountY) {
        return t(amountX, amountY);
    }
}
