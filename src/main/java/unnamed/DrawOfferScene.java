package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Shows a draw offer prompt with a yes and a no button on its own stage. isActive is false until
 * the Runnable queued in I1 runs, and false again once D1 is called.
 */
public class DrawOfferScene extends Scene {

    public gb0 stage;

    public boolean isActive=false;


    public GameScreen game;

    public DrawOfferScene(final GameScreen game) {
        this.game=game;
        game.menuButton.o(Color.a);
        stage=new gb0();
        stage.p0(720,1280);
        stage.j0(1);
        stage.S0(true);




        va0 bg=new va0(game.skin.getDrawable("box (2)"));
        bg.p0(620,250);
        bg.l0(720 / 2f - bg.K() / 2f, 1280 / 2f - bg.x() / 2f);
        stage.B0(bg);

        // Only "bangla" and "english" add a prompt; any other language leaves the box empty.
        // equals throws if getPlayingLanguage returns null.
        if (game.getPlayingLanguage().equals("bangla")) {
            va0 shop = new va0(game.skin.getDrawable("Do-you-accept-Draw"));
            shop.l0(720 / 2f - shop.K() / 2f, 1280 / 2f + 20);
            stage.B0(shop);
        } else if (game.getPlayingLanguage().equals("english")) {
            ya0 shop = new ya0("Do you accept Draw?", new ya0.LabelStyle(game.menuButton, Color.a));
            shop.l0(720 / 2f - shop.K() / 2f, 1280 / 2f + 20);
            stage.B0(shop);
        }



        va0 yesButton=new va0(game.skin.getDrawable("rate_yes"+game.localization.suffix));
        // The buttons sit 125 either side of the centre, 250 apart, and both are lowered by 42.
        yesButton.l0(720 / 2f - yesButton.K() / 2f - 125, 1280 / 2f - yesButton.x() / 2f - 42);
        stage.B0(yesButton);
        yesButton.l(new tb0(){
            @Override
            public void l(z90 event, float x, float y) {
                event.g();
                game.playLowClick();

                onChoiceSelected(yesButton);
            }
        });

        va0 noButton=new va0(game.skin.getDrawable("no"+game.localization.suffix));
        noButton.l0(720 / 2f - noButton.K() / 2f + 125, 1280 / 2f - noButton.x() / 2f - 42);
        stage.B0(noButton);
        noButton.l(new tb0(){
            @Override
            public void l(z90 event, float x, float y) {
                event.g();
                game.playLowClick();

                onChoiceSelected(noButton);
            }
        });


        B0(stage);

    }

    @Override
    public void hide(Action action) {
        // isActive is cleared at once. The base D1 runs only from the Runnable that ends the
        // queued sequence, not here.
        isActive=false;
        stage.j(da0.s(da0.h(0,-1280,0.25f), da0.p(new Runnable() {
            @Override
            public void run() {
                DrawOfferScene.super.hide(action);
            }
        })));
    }

    @Override
    public Scene show(Stage event, Action action) {
        // isActive becomes true only when the last step of this sequence runs, while super.I1 is
        // returned straight away.
        stage.j(da0.u(da0.g(0,1280), da0.h(0,-200,0.2f), da0.h(0,0,0.15f), da0.p(new Runnable() {
            @Override
            public void run() {
                isActive=true;
            }
        })));
        return super.show(event, action);
    }

    /**
     * The user selected an option in the scene.
     * Plays a short scale animation on the button, then hides the scene and acts on the choice.
     * @param btn The button that was clicked.
     */
    public final void onChoiceSelected(final va0 btn) {
        btn.j(da0.t(
                da0.c(0.5f,0.14f),
                da0.c(1f,0.14f),
                da0.p(new Runnable() {
                    @Override
                    public void run() {
                        // Buttons are told apart by comparing D0() with ==, not equals. A button
                        // whose D0() is not the very object returned by game.skin.u for that name
                        // matches neither branch, and the tap does nothing.
                        if (btn.D0()==game.skin.getDrawable("rate_yes"+game.localization.suffix)) {
                            hide();
                            // RateScene opens 0.25f after C1, the same figure D1 passes in its
                            // sequence.
                            game.runAfterDelay(0.25f, new Callback() {
                                @Override
                                public void call() {
                                    new RateScene(game).show(game.stage);
                                }
                            });
                        } else if (btn.D0() == game.skin.getDrawable("no"+game.localization.suffix)) {
                            hide();
                            game.showRewardAd();
                        }
                    }
                })
        ));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The panel is drawn before super.r, so the stage draws over it.
        game.drawPanel(batch, 0, 0, 720, 1280, 0.5f);
        super.draw(batch, parentAlpha);
    }

}
