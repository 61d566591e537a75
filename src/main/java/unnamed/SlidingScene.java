/*
 * Moves a content Group rather than the dialog itself, and draws game.drawPanel at 0.5 across the
 * stage before its children. show starts the group above the screen and drops it in with a small
 * overshoot. hide slides it down off the screen, and only then lets the Dialog hide. isActive
 * gates every button added through addButton.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * A scene whose content sits on its own 720 x 1280 group over a dim panel, dropping in from the
 * top and sliding out at the bottom as DrawOfferScene does. isActive is true only while the
 * content is in place; the buttons act only then.
 */
public class SlidingScene extends Scene {
    public GameScreen game;
    /**
     * Despite its name this is a Group, not a scene2d Stage; in show, the parameter named stage is
     * the real Stage.
     */
    public Group stage;
    public boolean isActive = false;

    public SlidingScene(GameScreen game) {
        this.game = game;
        stage = new Group();
        stage.setSize(720, 1280);
        addActor(stage);
    }

    /** The box of DrawOfferScene with a question in it. */
    public final void addPrompt(String prompt) {
        Image box = new Image(game.skin.getDrawable("box (2)"));
        box.setSize(620, 250);
        // At 620 x 250 centred on (360, 640), the box spans x 50 to 670 and y 515 to 765, and the
        // label wraps at 580.
        box.setPosition(360 - box.getWidth() / 2, 640 - box.getHeight() / 2);
        stage.addActor(box);

        Label label = new Label(prompt, new Label.LabelStyle(game.menuButtonFont, Color.BLACK));
        label.setWrap(true);
        label.setWidth(box.getWidth() - 40);
        label.setAlignment(Align.center);
        label.setPosition(360 - label.getWidth() / 2, 660);
        stage.addActor(label);
    }

    /**
     * Adds the skin button of that name with its centre at (360 + offset, y); a press shrinks and
     * restores it, then runs action.
     */
    public final Image addButton(String name, float offset, float y, final Runnable action) {
        final Image button = new Image(game.skin.getDrawable(name));
        // Example: an offset of -125 centres the button on x 235, the left of the two prompt
        // buttons.
        button.setPosition(360 - button.getWidth() / 2 + offset, y - button.getHeight() / 2);
        button.setOrigin(Align.center);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                if (!isActive) return;
                game.playLowClick();
                // The action runs only after both 0.14 s scales, 0.28 s after the tap.
                button.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 0.14f),
                        Actions.scaleTo(1f, 1f, 0.14f), Actions.run(action)));
            }
        });
        stage.addActor(button);
        return button;
    }

    @Override
    public Scene show(Stage stage, Action action) {
        // The group jumps to y 1280, falls to -200 in 0.2 s and settles at 0 in 0.15 s; the
        // buttons stay inert for those 0.35 s.
        this.stage.addAction(Actions.sequence(Actions.moveTo(0, 1280), Actions.moveTo(0, -200, 0.2f),
                Actions.moveTo(0, 0, 0.15f), Actions.run(new Runnable() {
            @Override
            public void run() {
                isActive = true;
            }
        })));
        return super.show(stage, action);
    }

    @Override
    public void hide(final Action action) {
        isActive = false;
        stage.addAction(Actions.sequence(Actions.moveTo(0, -1280, 0.25f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Dialog's hide runs only after the 0.25 s slide, so callers that wait 0.25 s act
                // once the content is gone.
                SlidingScene.super.hide(action);
            }
        })));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The panel is drawn before the children, so it sits behind the content.
        game.drawPanel(batch, 0, 0, 720, 1280, 0.5f);
        super.draw(batch, parentAlpha);
    }
}
