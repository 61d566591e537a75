package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Shows a draw offer prompt with a yes and a no button on its own stage. isActive is false until
 * the Runnable queued in show runs, and false again once hide is called.
 */
public class DrawOfferScene extends Scene {

    public Table stage;

    public boolean isActive=false;


    public GameScreen game;

    public DrawOfferScene(final GameScreen game) {
        this.game=game;
        game.menuButtonFont.setColor(Color.WHITE);
        stage=new Table();
        stage.setSize(720,1280);
        stage.setOrigin(Align.center);
        stage.setTransform(true);




        Image bg=new Image(game.skin.getDrawable("box (2)"));
        bg.setSize(620,250);
        bg.setPosition(720 / 2f - bg.getWidth() / 2f, 1280 / 2f - bg.getHeight() / 2f);
        stage.addActor(bg);

        // Only "bangla" and "english" add a prompt; any other language leaves the box empty.
        // equals throws if getPlayingLanguage returns null.
        if (game.getPlayingLanguage().equals("bangla")) {
            Image shop = new Image(game.skin.getDrawable("Do-you-accept-Draw"));
            shop.setPosition(720 / 2f - shop.getWidth() / 2f, 1280 / 2f + 20);
            stage.addActor(shop);
        } else if (game.getPlayingLanguage().equals("english")) {
            Label shop = new Label("Do you accept Draw?", new Label.LabelStyle(game.menuButtonFont, Color.WHITE));
            shop.setPosition(720 / 2f - shop.getWidth() / 2f, 1280 / 2f + 20);
            stage.addActor(shop);
        }



        Image yesButton=new Image(game.skin.getDrawable("rate_yes"+game.localization.suffix));
        // The buttons sit 125 either side of the centre, 250 apart, and both are lowered by 42.
        yesButton.setPosition(720 / 2f - yesButton.getWidth() / 2f - 125, 1280 / 2f - yesButton.getHeight() / 2f - 42);
        stage.addActor(yesButton);
        yesButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                game.playLowClick();

                onChoiceSelected(yesButton);
            }
        });

        Image noButton=new Image(game.skin.getDrawable("no"+game.localization.suffix));
        noButton.setPosition(720 / 2f - noButton.getWidth() / 2f + 125, 1280 / 2f - noButton.getHeight() / 2f - 42);
        stage.addActor(noButton);
        noButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.stop();
                game.playLowClick();

                onChoiceSelected(noButton);
            }
        });


        addActor(stage);

    }

    @Override
    public void hide(Action action) {
        // isActive is cleared at once. The base hide runs only from the Runnable that ends the
        // queued sequence, not here.
        isActive=false;
        stage.addAction(Actions.sequence(Actions.moveTo(0,-1280,0.25f), Actions.run(new Runnable() {
            @Override
            public void run() {
                DrawOfferScene.super.hide(action);
            }
        })));
    }

    @Override
    public Scene show(Stage stage, Action action) {
        // isActive becomes true only when the last step of this sequence runs, while super.show is
        // returned straight away.
        this.stage.addAction(Actions.sequence(Actions.moveTo(0,1280), Actions.moveTo(0,-200,0.2f), Actions.moveTo(0,0,0.15f), Actions.run(new Runnable() {
            @Override
            public void run() {
                isActive=true;
            }
        })));
        return super.show(stage, action);
    }

    /**
     * The user selected an option in the scene.
     * Plays a short scale animation on the button, then hides the scene and acts on the choice.
     * @param btn The button that was clicked.
     */
    public final void onChoiceSelected(final Image btn) {
        btn.addAction(Actions.sequence(
                Actions.scaleTo(0.5f, 0.5f, 0.14f),
                Actions.scaleTo(1f, 1f, 0.14f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Buttons are told apart by comparing getDrawable() with ==, not
                        // equals. A button whose getDrawable() is not the very object returned
                        // by game.skin.getDrawable for that name matches neither branch, and the
                        // tap does nothing.
                        if (btn.getDrawable()==game.skin.getDrawable("rate_yes"+game.localization.suffix)) {
                            hide();
                            // RateScene opens 0.25f after hide(), the same figure hide(action)
                            // passes in its sequence.
                            game.runAfterDelay(0.25f, new Callback() {
                                @Override
                                public void call() {
                                    new RateScene(game).show(game.stage);
                                }
                            });
                        } else if (btn.getDrawable() == game.skin.getDrawable("no"+game.localization.suffix)) {
                            hide();
                            game.showRewardAd();
                        }
                    }
                })
        ));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The panel is drawn before super.draw, so the stage draws over it.
        game.drawPanel(batch, 0, 0, 720, 1280, 0.5f);
        super.draw(batch, parentAlpha);
    }

}
