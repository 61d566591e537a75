/*
 * Base for tests that run the real GameScreen in libGDX's headless backend, with a reflective GL20
 * that reports every shader compiled and draws nothing. launch installs that GL, starts the App
 * and waits until the game has a state. onRender posts work to the render thread and blocks up to
 * ten seconds for its result or exception, and waitFor polls a condition through onRender every 20
 * ms. Tests read and change game state only through onRender, because the game lives on that
 * thread. After each test, stop turns off vsCpu and exits, then waits for the loop thread to end.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.BeforeClass;

/** The game started headless (GL answered by mockGl's stand-in), with work run on its render thread. */
public abstract class HeadlessGameTest {
    /**
     * Filled on the render thread by the recording view and read on the test thread, which is why
     * a copy-on-write list is used.
     */
    final List<String> messages = new CopyOnWriteArrayList<>();
    App app;
    protected GameScreen game;

    /** The headless application, whose exit can be waited for. */
    static class App extends HeadlessApplication {
        App(GameScreen game) {
            super(game, new HeadlessApplicationConfiguration());
        }

        void exitAndWait() throws InterruptedException {
            exit();
            // Waits up to ten seconds for the backend's loop thread to finish, so anything the
            // exit's pause writes is on disk before the test looks for it.
            mainLoopThread.join(10000);
        }
    }

    /** GL20 that creates objects, reports shaders compiled and linked, and draws nothing. */
    static GL20 mockGl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Shader and program queries write into the given buffer: 1 for the compile
                    // and link status, and 0 for any other parameter such as log length, so every
                    // program counts as built.
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                        return null;
                    }
                    Class<?> type = method.getReturnType();
                    // Create and Gen calls return handle 1, so objects look allocated. Every other
                    // int, glGetError included, is 0, which equals GL_NO_ERROR.
                    if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    // Info logs and other string queries get an empty string; object and void
                    // returns are null.
                    if (type == String.class) return "";
                    return null;
                });
    }

    @BeforeClass
    public static void temporaryHome() throws Exception {
        // Preferences and external files go to a temporary home, read once by HeadlessFiles.
        String home = System.getProperty("user.home");
        // HeadlessFiles reads user.home once, when the class initialises, so loading it here fixes
        // its external root at the temporary directory. If the class was already initialised in
        // this JVM, the earlier home stays. user.home is then restored for everything else.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        Class.forName(HeadlessFiles.class.getName());
        System.setProperty("user.home", home);
    }

    /** A GameView that records its messages in messages and answers each yes-or-no call with answer. */
    GameView recordingView(boolean answer) {
        return (GameView) Proxy.newProxyInstance(GameView.class.getClassLoader(),
                new Class<?>[] {GameView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setMessageText")) messages.add((String) args[0]);
                    // Boolean methods get the fixed answer and all others get null. A view method
                    // with another primitive return would therefore throw NullPointerException
                    // when the proxy's null is unboxed.
                    return method.getReturnType() == boolean.class ? Boolean.valueOf(answer) : null;
                });
    }

    void start(GameView view) throws Exception {
        launch(new GameScreen(view));
    }

    /** Runs the game (whose view may be a platform's own) until its first screen is up. */
    protected void launch(GameScreen game) throws Exception {
        // Set as both Gdx.gl and Gdx.gl20 before the App starts its loop thread, which is where
        // the game's create runs.
        Gdx.gl = Gdx.gl20 = mockGl();
        this.game = game;
        app = new App(game);
        // Returns once the render thread sees a state, so later onRender calls can use game.state.
        waitFor(() -> game.state != null);
    }

    @After
    public void stop() throws Exception {
        if (app != null) {
            // No save on the exit's pause: the game under test is not kept.
            onRender(() -> game.state.vsCpu = false);
            app.exitAndWait();
        }
    }

    protected <T> T onRender(Callable<T> work) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        app.postRunnable(() -> {
            try {
                // Any throwable, assertion errors included, is handed back to the test thread,
                // where get rethrows it wrapped in an ExecutionException.
                result.complete(work.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        // If the render thread is stuck or has ended, this throws TimeoutException after ten
        // seconds instead of hanging.
        return result.get(10, TimeUnit.SECONDS);
    }

    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Each check runs on the render thread. The deadline is only checked after a false result,
        // so a condition that is true on the first try never times out.
        while (!onRender(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected void tapUndo() throws Exception {
        onRender(() -> {
            game.state.undoClickListener.clicked(new InputEvent(), 0, 0);
            return null;
        });
        // Sleeps a fixed 400 ms instead of waiting on a condition, so whatever the undo starts has
        // that long to finish.
        Thread.sleep(400);
    }

    /** The scene of that type on the game's stage, or null; called on the render thread. */
    protected <T> T shown(Class<T> type) {
        // Walks the stage directly, so it must be called inside onRender.
        for (Actor actor : game.stage.getActors()) {
            if (type.isInstance(actor)) return type.cast(actor);
        }
        return null;
    }

    /** Taps the image of the scene's group that shows the named skin drawable. */
    protected void tap(Group group, String drawable) throws Exception {
        onRender(() -> {
            for (Actor actor : group.getChildren()) {
                if (actor instanceof Image && ((Image) actor).getDrawable() == game.skin.getDrawable(drawable)) {
                    // Every listener on a matching image is cast to ClickListener, so such an
                    // image must carry only click listeners; any other listener throws a
                    // ClassCastException through onRender.
                    for (EventListener listener : actor.getListeners()) {
                        ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
                    }
                }
            }
            return null;
        });
    }
}
