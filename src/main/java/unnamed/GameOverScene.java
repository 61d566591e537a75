package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * End-of-game overlay. Against the CPU, cpuWon means the CPU won. In a two-player game the same
 * flag means the second player won, as shown by the "P2" label in r.
 */
public class GameOverScene extends Scene {
    public GameScreen game;
    public boolean showLabel = false;
    public gb0 stage;
    public boolean vsCpu, cpuWon;

    public GameOverScene(final GameScreen game, final boolean vsCpu, final boolean cpuWon) {
        // The transition is switched off and updated before this scene builds its own stage.
        game.state.vsCpu = false;
        game.state.updateCamera();
        this.game = game;
        this.vsCpu = vsCpu;
        this.cpuWon = cpuWon;

        game.undoButton.o(Color.a);
        game.hintButton.o(Color.a);

        // These win events are sent only in games against the CPU. Any level other than "easy" or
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
            // 720/2 - K()/2 centres a widget.
            stage = new gb0();
        stage.p0(720,1280);
        stage.j0(1);
        stage.S0(true);

        va0 mode= new va0(game.skin.getDrawable("mode"));
        mode.p0(mode.K(),530);
        // 640 is half of 1280, so this centres mode vertically as well.
        mode.l0(720/2 - mode.K()/2, 640 - mode.x()/2);
        stage.B0(mode);

        //winner texture/label
        if(game.getPlayingLanguage().equals("bangla")){
            // Bangla uses a texture and english a text label. Any other language shows no winner
            // label.
            va0 winner=new va0(game.skin.getDrawable("winnertx"));
            winner.p0(236,94);
            winner.l0(720/2 - winner.K()/2, 760);
            stage.B0(winner);
        }
        else if(game.getPlayingLanguage().equals("english")){
            ya0 winner= new ya0("WINNER",new ya0.LabelStyle(game.undoButton,Color.a));
            winner.l0(720/2 - winner.K()/2, 760);
            stage.B0(winner);
        }


        //rays & goti texture
        va0 rays;va0 goti;
        // The colour follows the winner. When the CPU wins it is the opponent's colour (green for
        // a red player). Otherwise it is the player's own colour.
        if (cpuWon){
            if (game.isPlayAsRed()){
                rays = new va0(game.skin.getDrawable("green-rays"));
                goti = new va0(game.skin.getDrawable("green-goti"));
            }
            else{
                rays = new va0(game.skin.getDrawable("red-rays"));
                goti = new va0(game.skin.getDrawable("red-goti"));
            }
        }
        else {
            if (game.isPlayAsRed()) {
                 rays = new va0(game.skin.getDrawable("red-rays"));
                 goti = new va0(game.skin.getDrawable("red-goti"));
            }
            else {
                 rays = new va0(game.skin.getDrawable("green-rays"));
                 goti = new va0(game.skin.getDrawable("green-goti"));
            }
        }

        rays.l0(720/2 - rays.K()/2, 485);
        rays.i0(rays.K()/2,rays.x()/2);
        rays.j(da0.m(-1, da0.n( 30, 2)));
        stage.B0(rays);

        goti.l0(720/2 - goti.K()/2,562);
        stage.B0(goti);


        //rematch button
        final va0 rematch = new va0(game.skin.getDrawable("rematch"+game.localization.suffix));
        // The texture key is "rematch" plus the language. animateRematch looks up the same key, so
        // both places must build it identically.
        rematch.l0(720/2 - rematch.K()/2,426);
        stage.B0(rematch);

        rematch.l(new tb0() {
            @Override
            public void l(z90 event, float x, float y) {
                event.g();
                game.playLowClick();
                // As above, any level that is neither easy nor medium is logged as hard.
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

        B0(stage);
    }

    private void onRematchPressed(final va0 rematch) {
        animateRematch(rematch);
    }

    @Override
    public void hide(final com.badlogic.gdx.scenes.scene2d.Action action) {
        // Cleared at once so the winner name stops drawing before the stage action runs.
        showLabel = false;
        // The base D1 and the music notice are not called here. They run from the Runnable handed
        // to the stage action.
        stage.j(da0.s(
                da0.h(0, -1280, 0.25f),
                da0.p(new Runnable() {
                    @Override
                    public void run() {
                        GameOverScene.super.hide(action);
                        getGame(GameOverScene.this).notifyMusicChanged(false);
                    }
                })
        ));
    }

    private static GameScreen getGame(GameOverScene gameOverScene) {
        return gameOverScene.game;
    }

    @Override
    public Scene show(Stage event, com.badlogic.gdx.scenes.scene2d.Action action) {
        // showLabel becomes true only from this Runnable, so the winner name appears once this
        // action reaches it.
        stage.j(da0.u(
                da0.g(0, 1280),
                da0.h(0, -200, 0.20f),
                da0.h(0, 0, 0.15f),
                da0.p(new Runnable() {
                    @Override
                    public void run() {
                        setShowLabel(GameOverScene.this, true);
                    }
                })
        ));
        return super.show(event, action);
    }

    /**
     * Returns the value just assigned.
     */
    private static boolean setShowLabel(GameOverScene gameOverScene, boolean b) {
        return gameOverScene.showLabel = b;
    }

    /**
     * When the animation ends, the scene acts only if rematch still shows the rematch texture for
     * the current language. The check uses ==, so skin.u must return the same instance for a given
     * key.
     */
    public final void animateRematch(final va0 rematch) {
        rematch.j(
                da0.t(
                        da0.c(0.5f, 0.12f),
                        da0.c(1f, 0.12f),
                        da0.p(new Runnable() {
                            @Override
                            public void run() {
                                if (rematch.D0() == getGame(GameOverScene.this).skin.getDrawable("rematch"+getGame(GameOverScene.this).localization.suffix)) {
                                    // The new game is started 0.25 seconds after C1.
                                    GameOverScene.this.hide();
                                    getGame(GameOverScene.this).
                                            runAfterDelay(0.25f, new Callback() {
                                                @Override
                                                public void call() {
                                                    getGame(GameOverScene.this).state.notifyNewGame();
                                                    if (MathUtils.k())
                                                        getGame(GameOverScene.this).showRewardAd();
                                                    if (getGame(GameOverScene.this).isShowNoAdsDialog() && MathUtils.k() && MathUtils.k()) {
                                                        ((SequenceAction) SequenceAction.F(
                                                        ).c(20f).w(new ActionCallback() {
                                                            @Override
                                                            public void a(int i, Action<?> source) {
                                                                new NoAdsDialog(getGame(GameOverScene.this)).show(getGame(GameOverScene.this).stage);
                                                            }
                                                        })).y(getGame(GameOverScene.this).actions);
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
    public void draw(Batch batch, float dt) {
        // The panel is drawn first at 0.5 so the scene content draws over it.
        game.drawPanel(batch, 0, 0, 720, 1280, 0.5f);
        super.draw(batch, dt);
        // Against the CPU the label reads Cpu or You. Otherwise it reads P2 when cpuWon is set and
        // P1 when it is not.
        if (showLabel) {
            if(vsCpu){
                if(cpuWon){
                    game.hintButton.l(batch,"Cpu", 0, 665, 720, 1,false);
                }
                else{
                    game.hintButton.l(batch,"You", 0, 665, 720, 1,false);
                }
            }
            else{
                if(cpuWon){
                    game.hintButton.l(batch,"P2", 0, 665, 720, 1,false);
                }
                else{
                    game.hintButton.l(batch,"P1", 0, 665, 720, 1,false);
                }
            }
        }
    }

}
