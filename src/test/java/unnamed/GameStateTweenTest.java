package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * The game runs headless (GL answered by a stand-in that compiles every shader); GameState's
 * slidePiece tweens a piece through the tween engine that GameScreen's render loop advances.
 */
public class GameStateTweenTest {

    /** GL20 that creates objects, reports shaders compiled and linked, and draws nothing. */
    static GL20 mockGl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                        return null;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    if (type == String.class) return "";
                    return null;
                });
    }

    @Test
    public void slidePieceMovesThePieceThroughTheTweenEngine() throws Exception {
        // Preferences and external files go to a temporary home, read once by HeadlessFiles.
        String home = System.getProperty("user.home");
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        Class.forName(HeadlessFiles.class.getName());
        System.setProperty("user.home", home);

        com.badlogic.gdx.Gdx.gl = com.badlogic.gdx.Gdx.gl20 = mockGl();
        GameScreen game = new GameScreen(null);
        HeadlessApplication app = new HeadlessApplication(game, new HeadlessApplicationConfiguration());
        try {
            CountDownLatch slid = new CountDownLatch(1);
            float[] atEnd = new float[2];
            app.postRunnable(() -> {
                BoardPiece piece = new BoardPiece(BoardPiece.PieceColor.WHITE, BoardPiece.Side.BOTTOM, 0, 0);
                game.state.slidePiece(piece, 300, 400, 0.1f, () -> {
                    atEnd[0] = piece.C();
                    atEnd[1] = piece.D();
                    slid.countDown();
                });
            });
            assertTrue("the slide's callback ran", slid.await(10, TimeUnit.SECONDS));
            assertEquals(300f, atEnd[0], 0.001f);
            assertEquals(400f, atEnd[1], 0.001f);
        } finally {
            app.exit();
        }
    }
}
