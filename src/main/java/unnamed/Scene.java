/*
 * Extends the scene2d Dialog with an empty title, full-stage fill and no dragging, and sends BACK
 * and ESCAPE presses to onBackPressed. Subclasses add content and override onBackPressed,
 * show(stage, action) or hide(action).
 */
package unnamed;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * A dialog that covers the whole 720 x 1280 stage; the base of the game's scenes and dialogs.
 * show(stage) and hide() run through show(stage, action) and hide(action), so a scene that slides
 * its content in and out overrides those two. The back key calls onBackPressed while the scene
 * has the keyboard focus.
 */
public class Scene extends Dialog {
    /** The font of the (empty) window title, one for all scenes. */
    private static BitmapFont titleFont;

    public Scene() {
        // The window style needs a font even for an empty title, so one shared default BitmapFont
        // is used.
        super("", new Window.WindowStyle(titleFont(), Color.WHITE, null));
        setFillParent(true);
        setMovable(false);
        addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Both the Android back key and the desktop Escape key count; returning true marks
                // the key as handled.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    private static BitmapFont titleFont() {
        // Created on first use, then reused by every scene.
        if (titleFont == null) {
            titleFont = new BitmapFont();
        }
        return titleFont;
    }

    /**
     * The covariant return type lets show(stage, action) be chained as a Scene.
     */
    @Override
    public Scene show(Stage stage, Action action) {
        super.show(stage, action);
        return this;
    }

    /** The back key while this scene is shown; a scene that closes on back overrides it. */
    public void onBackPressed() {
    }
}
