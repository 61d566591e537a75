package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Shows a daily coin bonus overlay on a 720 by 1280 Table that slides in from the top. Until the
 * collect button is tapped, a looping coin-box animation plays. The tap credits 500 chips, stores
 * the day and spawns particles, then swaps in the done button, after which draw shows rotating sun
 * rays, the particles and a one-shot opening animation. Tapping done slides the table off the
 * bottom, runs the base hide and shows a banner ad. The finished flag limits batch drawing to the
 * span between the end of the slide-in and the start of hide.
 */
public class CoinBoxScene extends Scene {
    /**
     * Together with canCollect, this lets the bonus be granted once per scene instance: the
     * collect handler clears canCollect and sets collected, and the done handler requires
     * collected.
     */
    public boolean collected = false;
    public boolean canCollect = true;
    public boolean finished = false;

    public ArrayList<Particle> particles = new ArrayList<Particle>();
    public final Image coinBox;
    public Sprite sunRays;

    public GameScreen game;
    public Table stage;
    public Animation<TextureRegion> coinAnimation;
    public Animation<TextureRegion> coinAnimationDone;
    public float timeA;
    public float timeB;

    public CoinBoxScene(final GameScreen game)
    {
        this.game = game;
        stage = new Table();
        stage.setSize(720,1280);
        stage.setOrigin(Align.center);
        stage.setTransform(true);

        TextureRegion[][] frames = new TextureRegion[1][7];
        for (int i = 0; i < frames[0].length; i++) {
            frames[0][i] = game.skin.getRegion("coin_box"+(i+1));
        }

        // Frames coin_box1 to coin_box7 at 0.15 s each, played forward then back; with ping-pong
        // the 7 frames form a 12-frame cycle of 1.8 s.
        coinAnimation = new Animation<TextureRegion>(0.15f, frames[0]);
        coinAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        frames = new TextureRegion[1][7];
        for (int i = 0; i < frames[0].length; i++) {
            frames[0][i] = game.skin.getRegion("coin_box"+(i+8));
        }
        // Frames coin_box8 to coin_box14 at 0.12 s, played once by getKeyFrame(timeB, false), so
        // after 0.84 s the last frame is held.
        coinAnimationDone = new Animation<TextureRegion>(0.12f, frames[0]);

        // This static image shows the first frame at the animation's spot during the slide-in;
        // show hides it once the batch-drawn animation takes over.
        coinBox = new Image(game.skin.getDrawable("coin_box1"));
        coinBox.setPosition(165, 510);
        stage.addActor(coinBox);

        sunRays = new Sprite(game.skin.getSprite("sun_rays"));
        // Offsets by half of getWidth() and getHeight() around 360,640, the middle of the 720 by
        // 1280 stage.
        sunRays.setPosition(360-sunRays.getWidth()/2, 640-sunRays.getHeight()/2);
        sunRays.setOriginCenter();

        if (game.getPlayingLanguage().equals("bangla"))
        {
            Image resetButton = new Image(game.skin.getDrawable("Collect-500-Coins"));
            resetButton.setPosition(360 - resetButton.getWidth() / 2, 400);
            stage.addActor(resetButton);
        }

        final Image collectButton = new Image(game.skin.getDrawable("collect"+game.localization.suffix));
        collectButton.setPosition(360 - collectButton.getWidth() / 2, 250);
        collectButton.setOrigin(Align.center);
        stage.addActor(collectButton);

        // A repeat count of -1 runs forever: scale to 1.1 over 0.7 s, then back to 1.0 over 0.7 s,
        // a 1.4 s pulse about the centre origin set above.
        collectButton.addAction(Actions.repeat(-1, Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.7f), Actions.scaleTo(1.0f,1.0f,0.7f))));

        final Image doneButton = new Image(game.skin.getDrawable("done2"+game.localization.suffix));
        doneButton.setPosition(360 - doneButton.getWidth() / 2, 250);
        doneButton.setOrigin(Align.center);
        stage.addActor(doneButton);
        doneButton.setVisible(false);
        doneButton.addAction(Actions.repeat(-1, Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.7f), Actions.scaleTo(1.0f,1.0f,0.7f))));


        collectButton.addListener(new ClickListener()
        {

            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Stops the event so listeners on parent actors do not also handle the tap.
                event.stop();
                if (canCollect && !collected)
                {
                    canCollect = false;
                    collected = true;
                    collectButton.setVisible(false);
                    doneButton.setVisible(true);

                    game.addChips(500L);
                    // Date.getDate gives the day of the month, 1 to 31, not a full date.
                    game.setDailyBonusDate(new Date().getDate());

                    for (int i=0; i<20; i++)
                    {
                        particles.add(new Particle(320,650,7));
                    }
                }

            }
        });

        doneButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                event.stop();
                if (collected)
                {
                    hide();
                }
            }
        });

        addActor(stage);
    }

    @Override
    public void hide(final Action action)
    {
        // Clearing finished first stops draw from painting the animations, rays and particles
        // while the table slides away.
        finished = false;
        // The slide to y -1280 takes 0.25 s; only when it ends does the base hide run, followed by
        // the banner ad.
        stage.addAction(Actions.sequence(Actions.moveTo(0, -1280, 0.25f), Actions.run(new Runnable() {
            @Override
            public void run() {
                CoinBoxScene.super.hide(action);
                game.showBannerAd();
            }
        })));
    }

    @Override
    public Scene show(Stage targetStage, Action action)
    {
        game.notifyReset();
        // Jumps above the screen to y 1280, drops past rest to -200 in 0.2 s, then settles at 0 in
        // 0.15 s, so batch drawing starts 0.35 s after show.
        stage.addAction(Actions.sequence(Actions.moveTo(0, 1280), Actions.moveTo(0, -200, 0.2f),Actions.moveTo(0, 0, 0.15f),Actions.run(new Runnable() {
            @Override
            public void run() {
                finished = true;
                coinBox.setVisible(false);
            }
        })));
        return super.show(targetStage, action);
    }

    public final void drawParticles(Batch batch)
    {
        Iterator<Particle> iter = particles.iterator();
        while (iter.hasNext()) {
            Particle particle = iter.next();
            if (!particle.done) {
                particle.draw(batch);
            }
            else
            {
                // Removing through the iterator is what allows finished particles to be dropped
                // while looping over the list.
                iter.remove();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        game.drawPanel(batch, 0,0,720,1280, 0.60f);
        super.draw(batch, parentAlpha);
        if (finished)
        {

            // English gets this text drawn with a font at y 440, while Bangla uses the image added
            // in the constructor at y 400.
            if (game.getPlayingLanguage().equals("english"))
            {
                game.resetButtonFont.draw(batch, "Collect 500 Coins", 0f, 440, 720f, Align.center, false);
            }

            if (!collected)
            {
                // timeA advances only while uncollected and timeB only afterwards, so the done
                // animation begins at its first frame when collection happens.
                timeA += Gdx.graphics.getDeltaTime();
                batch.draw(coinAnimation.getKeyFrame(timeA, true), 165,510,0,0,395, 378, 1,1,0);
            }
            else
            {

                sunRays.draw(batch);
                // Lowering the rotation turns the rays 0.3 degrees clockwise per drawn frame,
                // without scaling by delta time.
                sunRays.setRotation(sunRays.getRotation() - 0.3f);

                drawParticles(batch);

                timeB += Gdx.graphics.getDeltaTime();
                batch.draw(coinAnimationDone.getKeyFrame(timeB, false), 165,510,0,0,395, 378, 1,1,0);
            }
        }
    }

}
