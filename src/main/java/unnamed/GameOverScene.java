/*
 * Builds and animates the end-of-game overlay. The constructor reports the result through
 * game.notifyEvent, then lays out a 720x1280 table holding a winner banner, rays and piece images
 * in the winner's colour, and a rematch button. show drops the table in from above with a small
 * overshoot and only then sets showLabel, which lets draw paint the winner's name. Tapping rematch
 * reports the level and pulses the button; if the button still has the current language's texture,
 * the scene hides and a new game starts after a delay. hide slides the table off downward before
 * running the base hide.
 */
package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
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
 * End-of-game overlay. Against the CPU, cpuWon means the CPU won. In a two-player game the same
 * flag means the second player won, as shown by the "P2" label in draw.
 */
public class GameOverScene extends Scene {
    public GameScreen game;
    /**
     * Stays false until the show slide finishes and is cleared again at the start of hide; draw
     * paints the winner text only while it is true.
     */
    public boolean showLabel = false;
    /**
     * Holds every widget of the overlay so that show and hide can move them as one block; it is a
     * Table, not a scene2d Stage.
     */
    public Table stage;
    /**
     * vsCpu picks the Cpu/You wording over P1/P2 in draw, and cpuWon picks which side's name and
     * colour are shown.
     */
    public boolean vsCpu, cpuWon;

    public GameOverScene(final GameScreen game, final boolean vsCpu, final boolean cpuWon) {
        // The game state is switched off and updated before this scene builds its own stage.
        game.state.vsCpu = false;
        game.state.updateCamera();
        this.game = game;
        this.vsCpu = vsCpu;
        this.cpuWon = cpuWon;

        game.undoButtonFont.setColor(Color.WHITE);
        game.hintButtonFont.setColor(Color.WHITE);

        // Results are only reported for games against the CPU, and any level other than "easy" or
        // "medium" is reported as Hard.
        if (vsCpu){
            if (cpuWon){
                if (game.getLevel().equals("easy")){
                    game.notifyEvent("Win_CPU_Easy",true);
                }
                else if (game.getLevel().equals("medium")){
                    game.notifyEvent("Win_CPU_Medium",true);
                }
                else{
                    game.notifyEvent("Win_CPU_Hard",true);
                }
            }
            else {
                if (game.getLevel().equals("easy")){
                    game.notifyEvent("User_Win_AgainstCPU_Easy",true);
                }
                else if (game.getLevel().equals("medium")){
                    game.notifyEvent("User_Win_AgainstCPU_Medium",true);
                }
                else{
                    game.notifyEvent("User_Win_AgainstCPU_Hard",true);
                }
            }

        }

            // The layout below assumes a 720x1280 stage. 720/2 is the horizontal centre, so x =
            // 720/2 - getWidth()/2 centres a widget.
            stage = new Table();
        stage.setSize(720,1280);
        stage.setOrigin(Align.center);
        stage.setTransform(true);

        Image mode= new Image(game.skin.getDrawable("mode"));
        // The drawable's own width is kept but the height is forced to 530, so y = 640 - 530/2 =
        // 375 centres it on the 1280-high stage.
        mode.setSize(mode.getWidth(),530);
        mode.setPosition(720/2 - mode.getWidth()/2, 640 - mode.getHeight()/2);
        stage.addActor(mode);

        //winner texture/label
        if(game.getPlayingLanguage().equals("bangla")){
            Image winner=new Image(game.skin.getDrawable("winnertx"));
            winner.setSize(236,94);
            winner.setPosition(720/2 - winner.getWidth()/2, 760);
            stage.addActor(winner);
        }
        else if(game.getPlayingLanguage().equals("english")){
            Label winner= new Label("WINNER",new Label.LabelStyle(game.undoButtonFont,Color.WHITE));
            winner.setPosition(720/2 - winner.getWidth()/2, 760);
            stage.addActor(winner);
        }


        //rays & goti texture
        Image rays;Image goti;
        // The images show the winner's colour: the player is red when isPlayAsRed is true, so a
        // cpuWon result shows green in that case and red otherwise.
        if (cpuWon){
            if (game.isPlayAsRed()){
                rays = new Image(game.skin.getDrawable("green-rays"));
                goti = new Image(game.skin.getDrawable("green-goti"));
            }
            else{
                rays = new Image(game.skin.getDrawable("red-rays"));
                goti = new Image(game.skin.getDrawable("red-goti"));
            }
        }
        else {
            if (game.isPlayAsRed()) {
                 rays = new Image(game.skin.getDrawable("red-rays"));
                 goti = new Image(game.skin.getDrawable("red-goti"));
            }
            else {
                 rays = new Image(game.skin.getDrawable("green-rays"));
                 goti = new Image(game.skin.getDrawable("green-goti"));
            }
        }

        rays.setPosition(720/2 - rays.getWidth()/2, 485);
        // With the origin at the image centre the rays spin in place; repeat(-1) repeats forever,
        // turning 30 degrees every 2 seconds.
        rays.setOrigin(rays.getWidth()/2,rays.getHeight()/2);
        rays.addAction(Actions.repeat(-1, Actions.rotateBy( 30, 2)));
        stage.addActor(rays);

        goti.setPosition(720/2 - goti.getWidth()/2,562);
        stage.addActor(goti);


        //rematch button
        final Image rematch = new Image(game.skin.getDrawable("rematch"+game.localization.suffix));
        rematch.setPosition(720/2 - rematch.getWidth()/2,426);
        stage.addActor(rematch);

        rematch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Stopping the event keeps the tap from reaching listeners on parent actors.
                event.stop();
                game.playLowClick();
                // The same level rule as in the constructor applies: anything other than "easy" or
                // "medium" is reported as hard mode.
                if (game.getLevel().equals("easy")){
                    game.notifyEvent("after_game_end_pressed_rematch_button_with_easy_mode",true);
                }
                else if (game.getLevel().equals("medium")){
                    game.notifyEvent("after_game_end_pressed_rematch_button_with_medium_mode",true);
                }
                else{
                    game.notifyEvent("after_game_end_pressed_rematch_button_with_hard_mode",true);
                }
                onRematchPressed(rematch);
            }
        });

        // The table joins the scene only here, after all of its widgets have been added.
        addActor(stage);
    }

    private void onRematchPressed(final Image rematch) {
        animateRematch(rematch);
    }

    @Override
    public void hide(final Action action) {
        // Clearing showLabel first removes the winner text before the slide-out begins.
        showLabel = false;
        // The base hide and the music notice are not called here. They run from the Runnable handed
        // to the stage action.
        stage.addAction(Actions.sequence(
                Actions.moveTo(0, -1280, 0.25f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameOverScene.super.hide(action);
                        game.notifyMusicChanged(false);
                    }
                })
        ));
    }

    @Override
    public Scene show(Stage stage, Action action) {
        // moveTo(0, 1280) with no duration jumps the table above the screen. It then slides past
        // its resting place to -200 in 0.20 s and settles at 0 in 0.15 s.
        this.stage.addAction(Actions.sequence(
                Actions.moveTo(0, 1280),
                Actions.moveTo(0, -200, 0.20f),
                Actions.moveTo(0, 0, 0.15f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        showLabel = true;
                    }
                })
        ));
        // The base show runs at once, so the scene is already shown while the table is still
        // sliding in.
        return super.show(stage, action);
    }

    /**
     * When the animation ends, the scene acts only if rematch still shows the rematch texture for
     * the current language. The check uses ==, so skin.getDrawable must return the same instance
     * for a given key.
     */
    public final void animateRematch(final Image rematch) {
        // The button shrinks to half size and grows back over 0.24 s in total before the texture
        // check runs.
        rematch.addAction(
                Actions.sequence(
                        Actions.scaleTo(0.5f, 0.5f, 0.12f),
                        Actions.scaleTo(1f, 1f, 0.12f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (rematch.getDrawable() == game.skin.getDrawable("rematch"+game.localization.suffix)) {
                                    // The new game is started 0.25 seconds after hide().
                                    GameOverScene.this.hide();
                                    game.runAfterDelay(0.25f, new Callback() {
                                                @Override
                                                public void call() {
                                                    game.state.notifyNewGame();
                                                    // A reward ad follows about half the time.
                                                    if (MathUtils.randomBoolean())
                                                        game.showRewardAd();
                                                    // Two extra coin flips give the no-ads dialog a
                                                    // one-in-four chance, and only when
                                                    // isShowNoAdsDialog is true.
                                                    if (game.isShowNoAdsDialog() && MathUtils.randomBoolean() && MathUtils.randomBoolean()) {
                                                        // An empty parallel timeline started on game.actions
                                                        // serves as a 20-second timer, and its callback
                                                        // shows the dialog when it completes.
                                                        Timeline.createParallel().delay(20f).setCallback(new TweenCallback() {
                                                            @Override
                                                            public void onEvent(int i, BaseTween<?> source) {
                                                                new NoAdsDialog(game).show(game.stage);
                                                            }
                                                        }).start(game.actions);
                                                    }
                                                }
                                            });
                                }
                            }
                        })
                )
        );
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The panel covering the whole 720x1280 area is drawn before super.draw so the actors sit
        // on top of it, and the winner text is drawn last so it sits above them.
        game.drawPanel(batch, 0, 0, 720, 1280, 0.5f);
        super.draw(batch, parentAlpha);
        if (showLabel) {
            if(vsCpu){
                // The text is centred across the 720-wide stage at y = 665, and cpuWon selects the
                // second side in both modes.
                if(cpuWon){
                    game.hintButtonFont.draw(batch,"Cpu", 0, 665, 720, Align.center, false);
                }
                else{
                    game.hintButtonFont.draw(batch,"You", 0, 665, 720, Align.center, false);
                }
            }
            else{
                if(cpuWon){
                    game.hintButtonFont.draw(batch,"P2", 0, 665, 720, Align.center, false);
                }
                else{
                    game.hintButtonFont.draw(batch,"P1", 0, 665, 720, Align.center, false);
                }
            }
        }
    }

}
