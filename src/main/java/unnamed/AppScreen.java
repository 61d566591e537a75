package unnamed;

import com.badlogic.gdx.Screen;

/**
 * A libGDX Screen whose render, resize and hide are the game's a, d and b.
 */
public interface AppScreen extends Screen {

    void a(float delta);

    void d(int width, int height);

    void b();

    @Override
    default void render(float delta) {
        a(delta);
    }

    @Override
    default void resize(int width, int height) {
        d(width, height);
    }

    @Override
    default void hide() {
        b();
    }

    @Override
    default void dispose() {
    }
}
