package unnamed;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;

/**
 * The libGDX Gdx globals under the short names the game uses. Each short field hands every call
 * on to the current real global.
 */
public class Gdx extends com.badlogic.gdx.Gdx {
    public static final App a = new App();
    public static final Graphics b = new Graphics();
    public static final Input d = new Input();
    public static final Files e = new Files();
    public static final GL g = new GL();

    /** Gdx.app */
    public static class App {
        public ApplicationListener A() {
            return app.getApplicationListener();
        }
    }

    /** Gdx.graphics */
    public static class Graphics {
        public float d() {
            return graphics.getDeltaTime();
        }
    }

    /** Gdx.input */
    public static class Input {
        public void b(InputProcessor processor) {
            input.setInputProcessor(processor);
        }
    }

    /** Gdx.files */
    public static class Files {
        public com.badlogic.gdx.files.FileHandle a(String path) {
            return files.internal(path);
        }

        public FileHandle e(String path) {
            return new FileHandle(files.local(path).file());
        }
    }

    /** Gdx.gl */
    public static class GL {
        public void c(int cap) {
            gl.glEnable(cap);
        }

        public void K(int sfactor, int dfactor) {
            gl.glBlendFunc(sfactor, dfactor);
        }

        public void z(int cap) {
            gl.glDisable(cap);
        }
    }
}
