package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/*
* Dialog asking the player whether to resume the saved game, with Yes and No buttons.
*/
public class ResumeGameDialog extends Scene {
    public GameScreen game;
    public Table stage;
    /**
     * Stays false until the show animation finishes, and is cleared again when hiding starts, so
     * taps outside and Back do nothing while the dialog slides.
     */
    public boolean dismissable = false;
    /**
     * The Bangla text's texture, disposed when the hidden dialog leaves the stage.
     */
    public Texture texture;

    public ResumeGameDialog(final GameScreen game) {
        this.game = game; // a reference to the current game
        // Set up a stage for displaying the dialog box
        stage = new Table();
        stage.setSize(720, 1280);
        stage.setOrigin(Align.center);
        stage.setDebug(true, true);
        // Create a background image for the dialog box and add it to the stage
        final Image box = new Image(game.skin.getDrawable("rate-us-box"));
        // Centers the box in the 720x1280 stage, since 360 and 640 are half its width and height.
        box.setPosition(360-box.getWidth()/2, 640-box.getHeight()/2);
        stage.addActor(box);
        // Create a label or text on the dialog box based on the language and add it to the stage
        if (game.getPlayingLanguage().equals("bangla")) {
            texture = new Texture(Gdx.files.internal("resume_bangla_text.png"));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            Image textImage = new Image(texture); // the image with the label or text
            textImage.setPosition(360-textImage.getWidth()/2, 595);
            stage.addActor(textImage);
        } else {
            Label label = new Label("Do You Want To Resume Saved Game?", new Label.LabelStyle(game.menuButtonFont, Color.BLACK));
            label.setWidth(box.getWidth() - 20);
            label.setWrap(true);
            label.setAlignment(Align.center);
            label.setPosition(360-label.getWidth()/2, 650);
            stage.addActor(label);
        }
        // Create the Yes button and add it to the stage
        final Image yesButton = new Image(game.skin.getDrawable("rate_yes" + game.localization.suffix));
        // Yes sits 125 left of center and No 125 right of center, both at y 490.
        yesButton.setPosition((360-yesButton.getWidth()/2)-125, 490);
        stage.addActor(yesButton);
        // Add an event listener to the Yes button
        yesButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                // Stops the event here so listeners on enclosing actors don't handle the same
                // click.
                event.stop();
                game.playLowClick(); // play a sound effect
                animateButtonPress(yesButton); // handle the button click event
            }
        });
        // Create the No button and add it to the stage
        final Image noButton = new Image(game.skin.getDrawable("no" + game.localization.suffix));
        noButton.setPosition((360-noButton.getWidth()/2)+125, 490);
        stage.addActor(noButton);
        // Add an event listener to the No button
        noButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                event.stop();
                game.playLowClick(); // play a sound effect
                animateButtonPress(noButton); // handle the button click event
            }
        });
        // Add an event listener to the dialog box
        addListener(new InputListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Only the vertical bounds are checked, so a tap beside the box but within its
                // height does not dismiss.
                if (y < box.getY() || y > box.getY() + box.getHeight()) {
                    // If the user taps outside the dialog box and it is dismissable, close the dialog and show a reward ad
                    if (dismissable) {
                        hide();
                        game.showRewardAd();
                    }
                }
            }
        });
        // Add the stage to the dialog box
        addActor(stage);
    }
    // Hide the dialog box
    @Override public void hide(final Action action) {
        // Cleared first so a second tap or Back during the slide-out cannot dismiss again.
        dismissable = false;
        // Move the dialog box off-screen and then hide it
        stage.addAction(Actions.sequence(Actions.moveBy(0, -1280, 0.25f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The qualified super is needed because this runs inside the anonymous Runnable.
                ResumeGameDialog.super.hide(action);
            }
        })));
    }
    @Override public boolean remove() {
        if (texture != null) texture.dispose();
        return super.remove();
    }
    // Handle the back button being pressed
    @Override public void onBackPressed() {
        super.onBackPressed();
        // If the dialog box is dismissable, notify the event and show a reward ad
        if (dismissable) {
            game.notifyEvent("from_splash_clicked_Back_on_resume_saved_game_dialog", true); // log the back press
            hide(); // dismiss the dialog box
            game.showRewardAd(); // show a reward ad
        }
    }
    // Show the dialog box
    @Override public Scene show(Stage stage, Action action) {
        // Set the dialog box position to off-screen and then move it into view
        this.stage.addAction(Actions.sequence(Actions.moveTo(0, 1280), Actions.moveTo(0, -200, 0.2f), Actions.moveTo(0, 0, 0.15f), Actions.run(new Runnable() {
            @Override
            public void run() {
                dismissable = true; // the dialog can be dismissed once it is in place
            }
        })));
        return super.show(stage, action);
    }

    public final void animateButtonPress(final Image button) {
        // Shrinks to half size and back over 0.28 s in total, and acts on the button only after
        // that.
        button.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 0.14f), Actions.scaleTo(1f, 1f, 0.14f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // The button is identified by == against the drawable fetched again from the skin,
                // so it must be the same object the button was built with.
                if (button.getDrawable() == game.skin.getDrawable("rate_yes" + game.localization.suffix)) {
                    game.notifyEvent("from_splash_clicked_YES_on_resume_saved_game_dialog", true); // log the Yes click
                    hide();
                    // This delay is the same 0.25 s as the slide-out in hide.
                    game.runAfterDelay(0.25f, new Callback() {
                        @Override
                        public void call() {
                            game.state.vsCpu = true;
                            game.state.boardFlipped = false;
                            game.setScreen(game.state); // set the game state screen as the current screen
                        }
                    });
                } else if (button.getDrawable() == game.skin.getDrawable("no" + game.localization.suffix)) {
                    game.notifyEvent("from_splash_clicked_NO_on_resume_saved_game_dialog", true); // log the No click
                    hide();
                    // Show a new game screen after a delay of 0.25 seconds
                    game.runAfterDelay(0.25f, new Callback() {
                        @Override
                        public void call() {
                            game.state.deleteSavedGame(); // drop the saved game
                            game.state.vsCpu = true;
                            game.state.boardFlipped = false;
                            new NewGameScreen(game).show(game.stage);
                        }
                    });
                }
            }
        }))); // end of the animation sequence
    }

    // draw the panel and the stage
    @Override public void draw(Batch batch, float parentAlpha) {
        // The dim panel is drawn before the dialog so the dialog appears on top of it.
        game.drawPanel(batch, 0, 0, 720, 1280, 0.5f);
        super.draw(batch, parentAlpha);
    }
}
