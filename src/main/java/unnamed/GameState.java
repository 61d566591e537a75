/*
 * Runs one board game on a 9 by 5 board, offline against the CPU or a second local player, or
 * online. startGame builds the board actor, the two move generators, the tap listener, the turn
 * timers and the tweens, then loads any saved game and finally calls buildScene to skin everything
 * for the current theme. render draws the background and HUD into screen.renderer, pauses that
 * batch so the stage can draw the board (whose draw first paints the grid and move lines), then
 * draws praise, smileys and overlays on top. Board taps go through the board's ClickListener to
 * one of four tap handlers, which call boardScene.playMove or playOnlineMove. Most state is shared
 * mutable fields such as playerOneTurn, inputReady, chainMode, selectedPiece, pieces and
 * offBoardPieces, and undo, save and restore all act on the same board cells and piece lists.
 */
package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.renreto.shologuti.util.RawGame;
import com.renreto.shologuti.util.RawPlayer;
import com.renreto.shologuti.util.RawPosition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Stack;

/**
 * Acts as both the game Screen and the last InputProcessor in the multiplexer that startGame
 * installs. A touch that a listener on either stage handles stops there, so touchDown only sees
 * touches that neither stage took.
 */
public class GameState extends ScreenAdapter implements InputProcessor {
    /**
     * The live board actor. startGame builds a new one each game, hide removes it from its stage,
     * and resetGameState nulls it.
     */
    public BoardScene boardScene;
    public Sprite bottomCaptured13;
    /**
     * While true, render counts 180000 ms from adTimerStart before it flags the interstitial.
     */
    public boolean interstitialArmed;
    /**
     * A copy made from boardScene by copyBoardFrom. drawGrid and drawGridShadow read only its cell
     * links and centres, and updateCamera moves it together with boardScene.
     */
    public BoardScene boardCopy;
    public Sprite bottomCaptured14;
    public Sprite humanHighlight;
    /**
     * The TOP-side CPU. notifyEvent reads its level to choose the delay, and highlightMovable and
     * the timeout auto-move use it to list TOP's movable pieces.
     */
    public CpuPlayer topPlayer;
    public Sprite bottomCaptured15;
    public Sprite cpuHighlight;
    /**
     * Built in startGame. Each requestMove starts a new thread that calls playTurn on whatever
     * topPlayer holds when that thread runs.
     */
    public CpuMoveListener cpuMoveListener;
    /**
     * undoMove pops one entry per call and queues every record in it for reversal. Against the CPU
     * one click pops two entries through undoAgain.
     */
    public Stack<ArrayList<MoveRecord>> undoStack;
    public boolean pendingAction;
    public MoveGenerator bottomPlayer;
    /**
     * startGame replaces it with an empty list for every game.
     */
    public ArrayList<MoveRecord> moveRecords;
    public boolean topClockActive, bottomClockActive, topTimerPaused, bottomTimerPaused;
    public long turnStartMillis, lastSwitchMillis;
    // true = TOP (CPU / opponent) to move, false = BOTTOM (player) to move
    public boolean playerOneTurn;
    /**
     * startGame sets it to screen.getUndoCount() + 3. Each undo lowers it by one, and at zero the
     * undo button offers a video ad while drawBackground shows "Ad" in place of the number.
     */
    public int undoCount;
    /**
     * An index into praiseWords, from 0 to praiseWords.length - 1.
     */
    public int praiseIndex;
    public boolean vsCpu;
    public Image undoButton;
    public boolean smileIconVisible;
    public boolean online;
    public boolean arrowVisible;
    /**
     * While true, the board listener accepts taps even when inputReady is false, and the tap
     * handlers accept only jump moves of selectedPiece.
     */
    public boolean chainMode;
    public boolean smileyPanelOpen;
    public boolean started;
    public boolean gameOver;
    public boolean menuOpen;
    public boolean menuBusy;
    /**
     * show clears it before startGame runs. drawNames, drawTurnLabel, checkGameEnd and the timers
     * branch on it.
     */
    public boolean resumeMode;
    public boolean praisePending;
    /**
     * saveOnPause writes the save file only while this is true. startGame resets it to false.
     */
    public boolean shouldSave;
    /**
     * The piece whose destinations currently carry dots. The tap handlers and the undo button
     * clear it.
     */
    public BoardPiece selectedPiece;
    /**
     * Offline and in resume mode, startGame makes this the very list MoveGenerator.allPieces, so
     * adding to either adds to both.
     */
    public ArrayList<BoardPiece> pieces;
    public int moveCount;
    /**
     * Captured pieces. countPieces counts them by side, drawCaptured shows those counts, and 16 of
     * one side ends an offline game in checkGameEnd.
     */
    public ArrayList<BoardPiece> offBoardPieces;
    /**
     * The textures that the last buildScene made, disposed when the next one replaces them.
     */
    public final ArrayList<Texture> sceneTextures = new ArrayList<>();
    /**
     * Pulses bottomGoti between scale 0.85 and 1 forever. startGame pauses it while TOP is to
     * move, and restoreGame resumes it.
     */
    public Timeline leftSequence;
    public Sprite topCaptured0;
    /**
     * Pulses topGoti in the same way. startGame pauses it while BOTTOM is to move.
     */
    public Timeline rightSequence;
    public AdBanner adBanner;
    public Sprite topCaptured1;
    /**
     * The time on TimeUtils.millis() at which the 180000 ms interstitial countdown last started.
     */
    public long adTimerStart;
    public Sprite topCaptured2;
    /**
     * Set in startGame. render ends an online session once 60000 ms have passed since this time.
     */
    public long onlineTimerStart;
    public Sprite topCaptured3;
    public RawGame onlineGame;
    /**
     * Gates the undo button, the board taps (unless chainMode is set) and the theme button. An
     * undo replay and a theme pulse set it false until they finish.
     */
    public boolean inputReady;
    public Sprite topCaptured4;
    /**
     * When true, updateCamera switches the local camera to y-down and shifts the board by -143.
     * Avatars, names, markers and capture counts also swap sides.
     */
    public boolean boardFlipped;
    /**
     * The piece being slid back during an undo. render draws it last, because for the length of
     * the slide it sits in no cell.
     */
    public BoardPiece movingPiece;
    public Sprite topCaptured5;
    public boolean onlineTurnActive;
    /**
     * Time fed to the frame lookup of bottomThinking. drawThinking adds the frame delta each time
     * it draws that animation.
     */
    public float animTimeBottom;
    public Sprite topCaptured6;
    public long resetTime;
    /**
     * The same for topThinking.
     */
    public float animTimeTop;
    public Animation<TextureRegion> bottomThinking;
    public String topName;
    public Animation<TextureRegion> topThinking;
    public String bottomName;
    public Sprite topSmiley;
    public Sprite topCut;
    public Sprite topCaptured7;
    public Sprite bottomSmiley;
    public Sprite bottomCut;
    public Sprite topCaptured8;
    public Sprite humanSprite;
    public Sprite topCaptured9;
    public Sprite cpuSprite;
    public Sprite topCaptured10;
    public Timeline clockTopSequence;
    public Sprite topCaptured11;
    public Timeline clockBottomSequence;
    public Sprite topCaptured12;
    public Sprite clockTop;
    public Sprite topCaptured13;
    public Sprite clockBottom;
    public Sprite topCaptured14;
    /**
     * A 100 by 100 actor at (534, 1228) that draws a 30000 ms arc from leftTimerStart while
     * leftTimerShown is set.
     */
    public Actor leftTimer;
    public Sprite topCaptured15;
    /**
     * A 100 by 100 actor at (186, 190) that draws the BOTTOM timer arc and handles its timeout.
     */
    public Actor rightTimer;
    public Sprite bottomCaptured0;
    /**
     * While either this or rightTimerRunning is set, drawBackground recomputes the countdown gauge
     * each frame.
     */
    public boolean leftTimerRunning;
    public Sprite bottomCaptured1;
    public boolean rightTimerRunning;
    public Sprite bottomCaptured2;
    /**
     * Decides which layer sprite drawBackground draws behind the gauge: the top layer when this is
     * set, the bottom layer otherwise.
     */
    public boolean leftTimerShown;
    public Sprite turnLabel;
    public Sprite bottomCaptured3;
    public boolean rightTimerShown;
    public Sprite bottomCaptured4;
    public long leftTimerStart;
    public Sprite profileTop;
    public Sprite bottomCaptured5;
    public long rightTimerStart;
    public Sprite profileBottom;
    public Sprite bottomCaptured6;
    /**
     * The time on TimeUtils.millis() at which the praise cloud appeared.
     */
    public long praiseTimerStart;
    public Sprite layerTop;
    public Sprite bottomCaptured7;
    /**
     * Survives between games. startGame builds it only when it is null, and buildScene recolours
     * it for the theme.
     */
    public CountdownGauge countdownGauge;
    public Sprite layerBottom;
    public Sprite bottomCaptured8;
    /**
     * The start of the gauge's 30000 ms window on System.currentTimeMillis(). startGame sets it.
     */
    public long countdownStart;
    public Sprite bottomMarker;
    public Sprite bottomCaptured9;
    /**
     * Latches one BOTTOM timer timeout so that it is handled once. The rightTimer actor clears it
     * again when the arc reports progress.
     */
    public boolean cpuStuckHandled;
    public Sprite topMarker;
    public Sprite bottomCaptured10;
    /**
     * The number of timeouts already answered with an automatic move in this game.
     */
    public int cpuHintCount;
    public Sprite bottomGoti;
    public Sprite bottomCaptured11;
    public boolean hintShown;
    public Sprite topGoti;
    public Sprite bottomCaptured12;
    /**
     * Set when the interstitial is due; touchDown shows it on the next touch.
     */
    public boolean interstitialRequested;
    /**
     * Every move that now has a dot on its destination. drawHighlights draws each one as a line,
     * and clearSelection empties the list.
     */
    public ArrayList<PieceMove> highlightMoves = new ArrayList<>();
    /**
     * Four entries, so updatePraise picks an index from 0 to 3.
     */
    public String[] praiseWords = {"Awesome", "Brilliant", "Excellent", "Super Move"};
    public ArrayList<FloatingSmiley> floatingSmileys = new ArrayList<>();
    public ArrayList<FloatingBurst> floatingBursts = new ArrayList<>();
    /**
     * The records still waiting to be reversed. replayUndoMoves takes them from the end, so the
     * last record queued is undone first.
     */
    public ArrayList<MoveRecord> redoHistory = new ArrayList<>();
    /**
     * When true, replayUndoMoves pops one more undoStack entry after the current one finishes.
     * This lets one click against the CPU revert two entries.
     */
    public boolean undoAgain = false;
    /**
     * The undo button handler. It ignores clicks while inputReady is false and does nothing
     * online.
     */
    public ClickListener undoClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Stops the event from propagating further, so the click reaches no other listener on
            // its way.
            event.stop();
            if (!inputReady) return;
            if (!online) {
                // A click on undo also closes the settings menu if it is open and idle.
                if (menuOpen && !menuBusy) {
                    menuBusy = true;
                    animateMenu();
                }

                // The undo logic runs in Actions.run after the 0.1 s shrink and the 0.1 s return,
                // so it starts about 0.2 s after the click.
                undoButton.addAction(Actions.sequence(
                        Actions.scaleTo(0.9f, 0.9f, 0.1f),
                        Actions.scaleTo(1f, 1f, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if (undoCount > 0) {
                                    // Undo is refused after the game ends, and also when the stack
                                    // is too short for one step. Against the CPU a step pops two
                                    // entries, so one entry is not enough; two-player pops one
                                    // entry, so the stack must be non-empty. Example: vsCpu with
                                    // undoStack.size() 1 shows "Undo not possible!".
                                    if ((undoStack.size() <= 1 && (vsCpu || undoStack.size() <= 0)) || gameOver) {
                                        if (screen.getPlayingLanguage().equals("english")) {
                                            screen.notifyMessageText("Undo not possible!");
                                        } else {
                                            screen.pendingBoard = new Sprite(screen.skin.getSprite("Undo-not-possible!"));
                                            screen.pendingBoard.setPosition(360 - screen.pendingBoard.getWidth() / 2f, 250);
                                            screen.scheduleClearPending();
                                        }
                                        return;
                                    }
                                    // This reads as (vsCpu && !playerOneTurn) || !vsCpu. Against
                                    // the CPU undo works only on BOTTOM's turn; in two-player it
                                    // always works.
                                    if (vsCpu && !playerOneTurn || !vsCpu) {
                                        screen.playLowClick();

                                        if (vsCpu) {
                                            // Against the CPU, undoAgain makes the replay pop a
                                            // second entry, so BOTTOM's turn stays put and
                                            // moveCount drops by two.
                                            undoAgain = true;
                                            undoMove();
                                            screen.notifyEvent("gamePlay_clickedOn_undo_vsCpu", true);
                                            moveCount -= 2;
                                        } else {
                                            // In two-player mode one entry goes back, so the turn
                                            // flips to the other player and moveCount drops by
                                            // one.
                                            undoMove();
                                            screen.notifyEvent("gamePlay_clickedOn_undo_vsTwoPlayer", true);
                                            playerOneTurn = !playerOneTurn;
                                            moveCount--;
                                        }

                                        // A purchased undo is spent only once undoCount has come
                                        // down to the value screen.getUndoCount() reports.
                                        // Example: with getUndoCount 2, undoCount starts at 5;
                                        // undos at 5, 4 and 3 leave the purchased count alone, and
                                        // the undo at 2 calls setPurchasedUndoCount(1).
                                        if (undoCount <= screen.getUndoCount()) {
                                            screen.setPurchasedUndoCount(screen.getUndoCount() - 1);
                                        }

                                        undoCount--;

                                        // The interstitial is tried one second later whenever the
                                        // new undoCount is a multiple of three. Example: going
                                        // from 5 to 4 skips it, from 4 to 3 tries it, and from 1
                                        // to 0 tries it again.
                                        if (undoCount % 3 == 0) {
                                            Timeline actions = Timeline.createParallel();
                                            actions.delay(1f);
                                            actions.setCallback(new TweenCallback() {
                                                @Override
                                                public void onEvent(int i, BaseTween<?> source) {
                                                    screen.tryShowInterstitial(false);
                                                }
                                            });
                                            // The timeline runs on the tween manager
                                            // screen.actions, so startGame's killAll cancels it
                                            // too.
                                            actions.start(screen.actions);
                                        }
                                        // The undo moved pieces under any selection, so the
                                        // selection and its dots are dropped and the side to move
                                        // is marked again.
                                        if (selectedPiece != null) {
                                            selectedPiece.setSelected(false);
                                            selectedPiece = null;
                                        }

                                        clearSelection();
                                        highlightMovable();
                                    }
                                } else {
                                    // Undo count is zero: offer the watch-ad popup
                                    if (screen.tryShowInterstitial(true)) {
                                        screen.playLowClick();
                                        // Shown only when tryShowInterstitial(true) reports true.
                                        // Otherwise the not-available message appears instead.
                                        new VideoAdDialog(screen).show(screen.stage);
                                    } else {
                                        if (screen.getPlayingLanguage().equals("english")) {
                                            screen.notifyMessageText("Video Ad is not available!");
                                        } else {
                                            screen.pendingBoard = new Sprite(screen.skin.getSprite("Sorry,-No-Video-Available!"));
                                            screen.pendingBoard.setPosition(360 - screen.pendingBoard.getWidth() / 2f, 250);
                                            screen.scheduleClearPending();
                                        }
                                        // Which of the two analytics event names is sent depends
                                        // only on screen.isBusy().
                                        if (screen.isBusy()) {
                                            screen.notifyEvent("undo_finish_videoAds_not_available_with_internet_ON", true);
                                        } else {
                                            screen.notifyEvent("undo_finish_videoAds_not_available_with_internet_OFF", true);
                                        }
                                    }
                                }
                            }
                        })
                ));
            }
        }
    };
    /**
     * The owning screen. Its renderer, shapes, fonts, skin, stage, tween manager and settings are
     * used throughout.
     */
    public GameScreen screen;
    /**
     * The local camera used by the stage and by drawHighlights. updateCamera flips it while
     * boardFlipped is set.
     */
    public final OrthographicCamera camera;
    /**
     * Holds only boardScene. Its stretch viewport maps the 720 by 1280 virtual area onto the
     * window.
     */
    public final Stage stage;
    public Sprite settingsButton;
    public Sprite volumeOnButton;
    public Sprite volumeOffButton;
    public Sprite musicOnButton;
    public Sprite musicOffButton;
    public Sprite noAdsButton;
    public Sprite helpButton;
    public Sprite rateUsButton;
    public Sprite menIcon;
    public Sprite praiseCloud;
    public Sprite undoIcon;
    public Sprite star1;
    public Sprite star2;
    public Sprite star3;
    public Sprite prizeStrip;
    public Sprite smileyPanel;
    public Sprite arrowIcon;
    public Sprite smileIcon;
    public Sprite smileyStrip;
    public Sprite smiley1;
    public Sprite smiley2;
    public Sprite smiley3;
    public Sprite smiley4;
    /**
     * Filled by buildPraiseSprites in the constructor.
     */
    public ArrayList<Sprite> praiseSprites;
    public Sprite easyLabel;
    public Sprite mediumLabel;
    public Sprite hardLabel;
    public Sprite winPrize;
    public Sprite themeSprite;

    /**
     * Loads the fixed HUD sprites from the skin and places the ones whose position never changes.
     * startGame places the menu buttons and smileys, and buildScene builds the theme-dependent
     * art. theme.png is loaded here and is not put in sceneTextures, so buildScene never disposes
     * it.
     */
    public GameState(GameScreen screen) {
        this.screen = screen;
        this.camera = new OrthographicCamera();
        // All positions in this class are in this y-up 720 by 1280 space, with x 360 as the
        // horizontal centre.
        this.camera.setToOrtho(false, 720, 1280);
        this.camera.update();
        // Scaling.stretch fills the whole window without bars, so on screens of another aspect
        // ratio the scene is stretched.
        ScalingViewport viewport = new ScalingViewport(Scaling.stretch, 720, 1280, camera);
        this.stage = new Stage(viewport);
        settingsButton = new Sprite(screen.skin.getSprite("settings"));
        settingsButton.setSize(78, 78);
        settingsButton.setPosition(10, 1187);

        volumeOnButton = new Sprite(screen.skin.getSprite("volume-on"));
        volumeOffButton = new Sprite(screen.skin.getSprite("volume-off"));
        musicOnButton = new Sprite(screen.skin.getSprite("music-on"));
        musicOffButton = new Sprite(screen.skin.getSprite("music-off"));
        noAdsButton = new Sprite(screen.skin.getSprite("no-ads"));
        helpButton = new Sprite(screen.skin.getSprite("help"));
        rateUsButton = new Sprite(screen.skin.getSprite("rate-us"));
        menIcon = new Sprite(screen.skin.getSprite("men"));
        menIcon.setPosition(10, 280);
        praiseCloud = new Sprite(screen.skin.getSprite("new-cloud"));
        // A horizontal flip makes the cloud's tail point the other way. The size 125 by 38 is set
        // after the flip and does not undo it.
        praiseCloud.setFlip(true, false);
        praiseCloud.setSize(125, 38);
        praiseCloud.setPosition(62, 373);
        screen.smallFont.setColor(Color.WHITE);
        undoIcon = new Sprite(screen.skin.getSprite("undo"));
        undoIcon.setPosition(660, 424);
        undoIcon.setFlip(true, false);
        star1 = new Sprite(screen.skin.getSprite("star-White"));
        star2 = new Sprite(screen.skin.getSprite("star-White"));
        star3 = new Sprite(screen.skin.getSprite("star-White"));
        prizeStrip = new Sprite(screen.skin.getSprite("strip"));
        prizeStrip.setSize(150, 40);
        prizeStrip.setPosition(35, 970);
        smileyPanel = new Sprite(screen.skin.getSprite("strip3"));
        arrowIcon = new Sprite(screen.skin.getSprite("arrow"));
        arrowIcon.setPosition(659, 555);
        smileIcon = new Sprite(screen.skin.getSprite("smile-icon"));
        smileIcon.setSize(32, 32);
        smileIcon.setPosition(659, 260);
        smileyStrip = new Sprite(screen.skin.getSprite("strip1"));
        smiley1 = new Sprite(screen.skin.getSprite("01"));
        smiley2 = new Sprite(screen.skin.getSprite("02"));
        smiley3 = new Sprite(screen.skin.getSprite("03"));
        smiley4 = new Sprite(screen.skin.getSprite("04"));
        praiseSprites = new ArrayList<>();
        // This must come after praiseSprites is created, since buildPraiseSprites adds to it.
        buildPraiseSprites();
        easyLabel = new Sprite(screen.skin.getSprite("easytx"));
        easyLabel.setPosition(15, 1070);
        mediumLabel = new Sprite(screen.skin.getSprite("mediumtx"));
        mediumLabel.setPosition(15, 1070);
        hardLabel = new Sprite(screen.skin.getSprite("hardtx"));
        hardLabel.setPosition(15, 1070);
        winPrize = new Sprite(screen.skin.getSprite("win-prize"));
        winPrize.setPosition(30, 990);
        Texture themeTexture = new Texture(Gdx.files.internal("theme.png"));
        themeTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        themeSprite = new Sprite(themeTexture);
        themeSprite.setSize(50, 50);
        themeSprite.setPosition(650, 1100);
        // A centred origin lets screen.playPulseAnimation scale the theme button about its middle.
        themeSprite.setOriginCenter();
    }

    /**
     * Scales the matching menu sprite up to 1.15 and back, 0.18 s each way, then performs the
     * button's action in the callback about 0.36 s later. An unknown label pushes no tweens and
     * matches no branch in the callback, so nothing happens for it.
     */
    public final void animateButton(String label) {
        Timeline seq = Timeline.createSequence();
        if (label.equals("settings")) {
            seq.push(Tween.to(settingsButton, BoardAccessor.SCALE, 0.18f).target(1.15f, 1.15f));
            seq.push(Tween.to(settingsButton, BoardAccessor.SCALE, 0.18f).target(1f, 1f));
        } else if (label.equals("volume-on")) {
            seq.push(Tween.to(volumeOnButton, BoardAccessor.SCALE, 0.18f).target(1.15f, 1.15f));
            seq.push(Tween.to(volumeOnButton, BoardAccessor.SCALE, 0.18f).target(1f, 1f));
        } else if (label.equals("volume-off")) {
            seq.push(Tween.to(volumeOffButton, BoardAccessor.SCALE, 0.18f).target(1.15f, 1.15f));
            seq.push(Tween.to(volumeOffButton, BoardAccessor.SCALE, 0.18f).target(1f, 1f));
        } else {
            if (label.equals("music-on")) {
                seq.push(Tween.to(musicOnButton, BoardAccessor.SCALE, 0.18f).target(1.15f, 1.15f));
                seq.push(Tween.to(musicOnButton, BoardAccessor.SCALE, 0.18f).target(1f, 1f));
            } else if (label.equals("music-off")) {
                seq.push(Tween.to(musicOffButton, BoardAccessor.SCALE, 0.18f).target(1.15f, 1.15f));
                seq.push(Tween.to(musicOffButton, BoardAccessor.SCALE, 0.18f).target(1f, 1f));
            } else {
                if (label.equals("no-ads")) {
                    seq.push(Tween.to(noAdsButton, BoardAccessor.SCALE, 0.18f).target(1.15f, 1.15f));
                    seq.push(Tween.to(noAdsButton, BoardAccessor.SCALE, 0.18f).target(1f, 1f));
                } else {
                    if (label.equals("help")) {
                        seq.push(Tween.to(helpButton, BoardAccessor.SCALE, 0.18f).target(1.15f, 1.15f));
                        seq.push(Tween.to(helpButton, BoardAccessor.SCALE, 0.18f).target(1f, 1f));
                    } else if (label.equals("rateUs")) {
                        seq.push(Tween.to(rateUsButton, BoardAccessor.SCALE, 0.18f).target(1.15f, 1.15f));
                        seq.push(Tween.to(rateUsButton, BoardAccessor.SCALE, 0.18f).target(1f, 1f));
                    }
                }
            }
        }
        // A Tween Engine callback fires on completion by default, so the action runs only after
        // the press animation ends.
        seq.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> source) {
                if (label.equals("settings")) {
                    // For "settings", touchDown set menuBusy before the call, and animateMenu's
                    // own callback clears it.
                    animateMenu();
                } else if (label.equals("volume-on") || label.equals("volume-off")) {
                    // touchDown passes "volume-on" or "volume-off" from the current sound state,
                    // so the sprite that pulses is the one on screen; both labels simply invert
                    // the setting.
                    screen.setSoundOn(!screen.isSoundOn());
                } else if (label.equals("music-on") || label.equals("music-off")) {
                    screen.setMusicOn(!screen.isMusicOn());
                    // The music setting is read again after the toggle, so the music resumes when
                    // the setting is now on and stops when it is now off.
                    if (screen.isMusicOn()) {
                        screen.resumeMusic();
                    } else {
                        screen.stopMusic();
                    }
                } else if (label.equals("no-ads")) {
                    screen.buyNoAds();
                } else if (label.equals("help")) {
                    new HowToPlayScreen(screen, false).show(screen.stage);
                } else if (label.equals("rateUs")) {
                    screen.showRateUs(true);
                }
            }
        });
        seq.start(screen.actions);
    }

    /**
     * Opens or closes the settings menu in 0.35 s, moving seven buttons and fading them in or out
     * together. The callback flips menuOpen and clears menuBusy. Callers set menuBusy before
     * calling, so no second toggle starts while the tweens run.
     */
    public final void animateMenu() {
        Timeline seq = Timeline.createParallel();
        if (menuOpen) {
            // Closing stacks every button back at y 1185, right under the settings button at 1187,
            // which is also where startGame puts them.
            seq.push(Tween.to(volumeOnButton, BoardAccessor.Y, 0.35f).target(1185));
            seq.push(Tween.to(volumeOffButton, BoardAccessor.Y, 0.35f).target(1185));
            seq.push(Tween.to(musicOnButton, BoardAccessor.Y, 0.35f).target(1185));
            seq.push(Tween.to(musicOffButton, BoardAccessor.Y, 0.35f).target(1185));
            seq.push(Tween.to(noAdsButton, BoardAccessor.Y, 0.35f).target(1185));
            seq.push(Tween.to(helpButton, BoardAccessor.Y, 0.35f).target(1185));
            seq.push(Tween.to(rateUsButton, BoardAccessor.Y, 0.35f).target(1185));

            seq.push(Tween.to(volumeOnButton, BoardAccessor.ALPHA, 0.35f).target(0f));
            seq.push(Tween.to(volumeOffButton, BoardAccessor.ALPHA, 0.35f).target(0f));
            seq.push(Tween.to(musicOnButton, BoardAccessor.ALPHA, 0.35f).target(0f));
            seq.push(Tween.to(musicOffButton, BoardAccessor.ALPHA, 0.35f).target(0f));
            seq.push(Tween.to(noAdsButton, BoardAccessor.ALPHA, 0.35f).target(0f));
            seq.push(Tween.to(helpButton, BoardAccessor.ALPHA, 0.35f).target(0f));
            seq.push(Tween.to(rateUsButton, BoardAccessor.ALPHA, 0.35f).target(0f));
        } else {
            // Opening spaces the buttons 68 apart downwards: volume at 1118, music at 1050,
            // rate-us at 982, help at 914.
            seq.push(Tween.to(volumeOnButton, BoardAccessor.Y, 0.35f).target(1118));
            seq.push(Tween.to(volumeOffButton, BoardAccessor.Y, 0.35f).target(1118));
            seq.push(Tween.to(musicOnButton, BoardAccessor.Y, 0.35f).target(1050));
            seq.push(Tween.to(musicOffButton, BoardAccessor.Y, 0.35f).target(1050));
            seq.push(Tween.to(rateUsButton, BoardAccessor.Y, 0.35f).target(982));
            // In English no-ads goes to 846, under help. In other languages help is neither drawn
            // nor accepted, so no-ads takes its slot at 914.
            float noAdsY = screen.getPlayingLanguage().equals("english") ? 846 : 914;
            seq.push(Tween.to(noAdsButton, BoardAccessor.Y, 0.35f).target(noAdsY));
            seq.push(Tween.to(helpButton, BoardAccessor.Y, 0.35f).target(914));

            seq.push(Tween.to(volumeOnButton, BoardAccessor.ALPHA, 0.35f).target(1f));
            seq.push(Tween.to(volumeOffButton, BoardAccessor.ALPHA, 0.35f).target(1f));
            seq.push(Tween.to(musicOnButton, BoardAccessor.ALPHA, 0.35f).target(1f));
            seq.push(Tween.to(musicOffButton, BoardAccessor.ALPHA, 0.35f).target(1f));
            seq.push(Tween.to(noAdsButton, BoardAccessor.ALPHA, 0.35f).target(1f));
            seq.push(Tween.to(helpButton, BoardAccessor.ALPHA, 0.35f).target(1f));
            seq.push(Tween.to(rateUsButton, BoardAccessor.ALPHA, 0.35f).target(1f));
        }
        seq.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> source) {
                menuOpen = !menuOpen;
                menuBusy = false;
            }
        });
        seq.start(screen.actions);
    }

    /**
     * Tweens the piece's position to (destX, destY) over duration seconds on screen.actions, then
     * calls onDone if one was given.
     */
    public final void slidePiece(BoardPiece piece, float destX, float destY, float duration, Callback onDone) {
        Timeline seq = Timeline.createParallel();
        seq.push(Tween.to(piece, BoardAccessor.POSITION, duration).target(destX, destY));
        seq.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> source) {
                if (onDone != null) onDone.call();
            }
        });
        seq.start(screen.actions);
    }

    /**
     * Opening hides the smile icon at once and shows the arrow only when the tweens end; closing
     * does the reverse. No toggle icon is visible mid-animation, so touchDown cannot start a second
     * toggle. Opened smileys sit 65 apart, at 290, 355, 420 and 485.
     */
    public final void toggleSmileyPanel() {
        Timeline actions = Timeline.createParallel();
        if (smileyPanelOpen) {
            arrowVisible = false;
            // Closing returns the panel to y 250, collapses the strip and drops every smiley back
            // to 260 and transparent, which is the same closed layout startGame sets.
            actions.push(Tween.to(smileyPanel, BoardAccessor.Y, .5f).target(250));
            actions.push(Tween.to(smileyStrip, BoardAccessor.SCALE_Y, .5f).target(0));
            actions.push(Tween.to(smiley1, BoardAccessor.Y, .5f).target(260));
            actions.push(Tween.to(smiley1, BoardAccessor.ALPHA, .5f).target(0));
            actions.push(Tween.to(smiley2, BoardAccessor.Y, .5f).target(260));
            actions.push(Tween.to(smiley2, BoardAccessor.ALPHA, .5f).target(0));
            actions.push(Tween.to(smiley3, BoardAccessor.Y, .5f).target(260));
            actions.push(Tween.to(smiley3, BoardAccessor.ALPHA, .5f).target(0));
            actions.push(Tween.to(smiley4, BoardAccessor.Y, .5f).target(260));
            actions.push(Tween.to(smiley4, BoardAccessor.ALPHA, .5f).target(0));
        } else {
            smileIconVisible = false;
            actions.push(Tween.to(smileyPanel, BoardAccessor.Y, .5f).target(552));
            actions.push(Tween.to(smileyStrip, BoardAccessor.SCALE_Y, .5f).target(1));
            actions.push(Tween.to(smiley1, BoardAccessor.Y, .5f).target(290));
            actions.push(Tween.to(smiley1, BoardAccessor.ALPHA, .5f).target(1));
            actions.push(Tween.to(smiley2, BoardAccessor.Y, .5f).target(355));
            actions.push(Tween.to(smiley2, BoardAccessor.ALPHA, .5f).target(1));
            actions.push(Tween.to(smiley3, BoardAccessor.Y, .5f).target(420));
            actions.push(Tween.to(smiley3, BoardAccessor.ALPHA, .5f).target(1));
            actions.push(Tween.to(smiley4, BoardAccessor.Y, .5f).target(485));
            actions.push(Tween.to(smiley4, BoardAccessor.ALPHA, .5f).target(1));
        }
        actions.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> source) {
                smileyPanelOpen = !smileyPanelOpen;
                if (!smileyPanelOpen) smileIconVisible = true;
                else arrowVisible = true;
            }
        });
        actions.start(screen.actions);
    }

    /**
     * Rebuilds all theme-dependent art from files numbered by screen.getTheme() and re-skins every
     * piece, both on and off the board. It dereferences countdownGauge, so it must run after
     * startGame has created the gauge; startGame calls it last, and the theme button calls it
     * again.
     */
    public final void buildScene() {
        // Every start and theme switch builds the scene anew, so the last build's textures go.
        for (Texture texture : sceneTextures) texture.dispose();
        sceneTextures.clear();
        // Profile boards
        Texture profileTexture = new Texture(Gdx.files.internal("profile-board" + screen.getTheme() + ".png"));
        profileTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.profileTop = new Sprite(profileTexture);
        // y = 1280 - height aligns the top edge of the sprite with the top of the screen.
        profileTop.setPosition(0, 1280 - profileTop.getHeight());
        this.profileBottom = new Sprite(profileTexture);
        profileBottom.setPosition(0, 142);
        profileBottom.setFlip(false, true);

        // Theme 1 uses layer1 and layer2, any other theme uses layer3 and layer4. The same rule
        // picks 1.png/2.png or 3.png/4.png for the pieces below.
        String boardFile = "layer" + (screen.getTheme() == 1 ? "1.png" : "3.png");
        Texture boardTexture = new Texture(Gdx.files.internal(boardFile));
        boardTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        String boardFile2 = "layer" + (screen.getTheme() == 1 ? "2.png" : "4.png");
        Texture boardTexture2 = new Texture(Gdx.files.internal(boardFile2));
        boardTexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Online, the layer art follows boardFlipped, and BOTTOM pieces always get
        // playerPieceTexture and TOP pieces cpuPieceTexture. Offline, both follow isPlayAsRed.
        if (online) {
            layerTop = new Sprite(boardFlipped ? boardTexture2 : boardTexture);
            layerBottom = new Sprite(!boardFlipped ? boardTexture2 : boardTexture);
        } else {
            layerTop = new Sprite(screen.isPlayAsRed() ? boardTexture2 : boardTexture);
            layerBottom = new Sprite(!screen.isPlayAsRed() ? boardTexture2 : boardTexture);
        }
        layerTop.setPosition(0, 1280 - layerTop.getHeight());
        layerBottom.setPosition(0, 142);
        layerBottom.setFlip(false, true);

        String cutFile = "goti-cut" + screen.getTheme() + ".png";
        Texture cutTexture = new Texture(Gdx.files.internal(cutFile));
        cutTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        topCut = new Sprite(cutTexture);
        topCut.setFlip(true, false);
        // x = 360 - width / 2 centres the sprite on the 720-wide screen. The top copy is mirrored
        // horizontally.
        topCut.setPosition(360 - topCut.getWidth() / 2f, 1185);
        bottomCut = new Sprite(cutTexture);
        bottomCut.setPosition(360 - bottomCut.getWidth() / 2f, 143);

        String playerFile = "green-goti" + screen.getTheme() + ".png";
        Texture playerTexture = new Texture(Gdx.files.internal(playerFile));
        playerTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        String cpuFile = "red-goti" + screen.getTheme() + ".png";
        Texture cpuTexture = new Texture(Gdx.files.internal(cpuFile));
        cpuTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Playing red swaps the two side badges, so bottomGoti shows the red art and topGoti the
        // green.
        bottomGoti = new Sprite(screen.isPlayAsRed() ? cpuTexture : playerTexture);
        topGoti = new Sprite(!screen.isPlayAsRed() ? cpuTexture : playerTexture);
        this.bottomGoti.setSize(88, 88);
        this.bottomGoti.setPosition(125, 148);
        this.topGoti.setSize(88, 88);
        this.topGoti.setPosition(508, 1185);
        this.bottomGoti.setScale(1, 1);
        this.topGoti.setScale(1, 1);
        // The pulse tweens in startGame scale these sprites, so their origins are centred to keep
        // them pulsing in place.
        this.bottomGoti.setOriginCenter();
        this.topGoti.setOriginCenter();

        String playerPieceFile = screen.getTheme() == 1 ? "1.png" : "3.png";
        Texture playerPieceTexture = new Texture(Gdx.files.internal(playerPieceFile));
        playerPieceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        String cpuPieceFile = screen.getTheme() == 1 ? "2.png" : "4.png";
        Texture cpuPieceTexture = new Texture(Gdx.files.internal(cpuPieceFile));
        cpuPieceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Registering the textures lets the next buildScene dispose them. Each piece sprite made
        // below refers to one of them.
        Collections.addAll(sceneTextures, profileTexture, boardTexture, boardTexture2, cutTexture, playerTexture, cpuTexture, playerPieceTexture, cpuPieceTexture);
        // Before the first game, or online before the lists are created, there are no pieces to
        // re-skin.
        if (pieces != null && offBoardPieces != null) {
            if (online) {
                for (int i = 0; i < pieces.size(); i++) {
                    BoardPiece piece = pieces.get(i);
                    if (piece.getSide() == BoardPiece.Side.BOTTOM) {
                        piece.set(new Sprite(playerPieceTexture));
                    } else {
                        piece.set(new Sprite(cpuPieceTexture));
                    }
                    piece.initSprites();
                }

                for (int i = 0; i < offBoardPieces.size(); i++) {
                    BoardPiece piece = offBoardPieces.get(i);
                    if (piece.getSide() == BoardPiece.Side.BOTTOM) {
                        piece.set(new Sprite(playerPieceTexture));
                    } else {
                        piece.set(new Sprite(cpuPieceTexture));
                    }
                    piece.initSprites();
                }
            } else {
                for (int i = 0; i < pieces.size(); i++) {
                    BoardPiece piece = pieces.get(i);
                    if (piece.getSide() == BoardPiece.Side.BOTTOM) {
                        // Offline, playing red swaps the textures, so BOTTOM pieces get
                        // cpuPieceTexture and TOP pieces playerPieceTexture.
                        piece.set(new Sprite(screen.isPlayAsRed() ? cpuPieceTexture : playerPieceTexture));
                    } else {
                        piece.set(new Sprite(screen.isPlayAsRed() ? playerPieceTexture : cpuPieceTexture));
                    }
                    piece.initSprites();
                }

                for (int i = 0; i < offBoardPieces.size(); i++) {
                    BoardPiece piece = offBoardPieces.get(i);
                    // The offline loop over captured pieces skips null entries; the online loop
                    // does not check for them.
                    if (piece != null) {
                        if (piece.getSide() == BoardPiece.Side.BOTTOM) {
                            piece.set(new Sprite(screen.isPlayAsRed() ? cpuPieceTexture : playerPieceTexture));
                        } else {
                            piece.set(new Sprite(screen.isPlayAsRed() ? playerPieceTexture : cpuPieceTexture));
                        }
                        piece.initSprites();
                    }
                }
            }
        }

        // buildCapturedSprites loads its own copies of the two piece textures and registers them
        // for disposal.
        buildCapturedSprites();
        // The gauge takes the same theme colour that drawBackground uses to fill the screen.
        countdownGauge.setColor(Color.valueOf(screen.getTheme() == 1 ? "#495056" : "#66c299"));
        countdownGauge.setBackground(null);
        if (online) {
            // The corner markers exist only in a fresh online game. In every other case they are
            // nulled, so drawPieceSprites skips them.
            if (!resumeMode) {
                String topGotiMarker = screen.getTheme() != 1 ? "4.png" : "2.png";
                Texture topMarkerTexture = new Texture(Gdx.files.internal(topGotiMarker));
                topMarkerTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                String bottomGotiMarker = screen.getTheme() != 1 ? "3.png" : "1.png";
                Texture bottomMarkerTexture = new Texture(Gdx.files.internal(bottomGotiMarker));
                bottomMarkerTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Collections.addAll(sceneTextures, topMarkerTexture, bottomMarkerTexture);

                // The two marker sprites swap textures when boardFlipped is set.
                bottomMarker = new Sprite(boardFlipped ? bottomMarkerTexture : topMarkerTexture);
                topMarker = new Sprite(!boardFlipped ? bottomMarkerTexture : topMarkerTexture);
                bottomMarker.setSize(26, 26);
                topMarker.setSize(26, 26);
                bottomMarker.setPosition(80, 1252);
                topMarker.setPosition(670, 216);
            } else {
                bottomMarker = null;
                topMarker = null;
            }
        } else {
            bottomMarker = null;
            topMarker = null;
        }
    }

    /**
     * Adds one click handler to the board. It casts the event target to BoardCell, so every hit
     * actor inside boardScene must be a BoardCell.
     */
    public final void attachBoardListener() {
        boardScene.addListener(new ClickListener() {
                         @Override
                         public void clicked(InputEvent event, float x, float y) {
                             // A tap is accepted while inputReady is true, or during a chain of
                             // jumps even while input is otherwise locked.
                             if (!inputReady && !chainMode) return;

                             // Any board tap also closes an open, idle settings menu.
                             if (menuOpen && !menuBusy) {
                                 menuBusy = true;
                                 animateMenu();
                             }

                             BoardCell cell = (BoardCell) event.getTarget();
                             BoardPiece tappedPiece = cell.getPiece();

                             if (!online) {
                                 // Offline, BOTTOM's turn always takes taps. TOP's turn takes taps
                                 // only in two-player mode; against the CPU those taps are ignored
                                 // while the CPU moves.
                                 if (!playerOneTurn) {
                                     handleBottomTap(cell, tappedPiece);
                                 } else if (!vsCpu) {
                                     handleTopTap(cell, tappedPiece);
                                 }
                             } else {
                                 // Online, a tap counts only when it is this device's turn:
                                 // player1 to move and the local id equal to player1's goes to the
                                 // BOTTOM handler, and player2 to move with the local id equal to
                                 // player2's goes to the TOP handler.
                                 if (onlineGame != null && onlineTurnActive && onlineGame.player2 != null && onlineGame.isPlayer1Turn && onlineGame.player1 != null
                                         && screen.getPlayerId().equals(onlineGame.player1.id)) {
                                     handleBottomOnlineTap(cell, tappedPiece);
                                 } else if (onlineGame != null && onlineTurnActive && !onlineGame.isPlayer1Turn && onlineGame.player1 != null) {
                                     RawPlayer player2 = onlineGame.player2;
                                     if (player2 != null && player2.id.equals(screen.getPlayerId())) {
                                         handleTopOnlineTap(cell, tappedPiece);
                                     }
                                 }
                             }
                         }
                     }
        );
    }

    /**
     * Ends a game. Each player's on-board pieces are lifted off the cells first, then the players,
     * the online game, the shared static piece list, the local piece lists, the highlights and the
     * avatar and smiley sprites are dropped. releaseCpu scans boardScene, so the board must still
     * exist whenever a player does.
     */
    public void clearGame() {
        releaseCpu(bottomPlayer);
        releaseCpu(topPlayer);
        bottomPlayer = null;
        topPlayer = null;
        onlineGame = null;
        boardFlipped = false;
        MoveGenerator.allPieces.clear();
        if (pieces != null) pieces.clear();
        if (offBoardPieces != null) offBoardPieces.clear();
        if (highlightMoves != null) highlightMoves.clear();
        humanSprite = null;
        cpuSprite = null;
        humanHighlight = null;
        cpuHighlight = null;
        topSmiley = null;
        bottomSmiley = null;
    }

    /**
     * Like clearGame, but it clears no cells and also nulls boardScene, while it leaves the smiley
     * sprites in place.
     */
    public void resetGameState() {
        bottomPlayer = null;
        topPlayer = null;
        onlineGame = null;
        boardFlipped = false;
        MoveGenerator.allPieces.clear();
        if (pieces != null) pieces.clear();
        if (offBoardPieces != null) offBoardPieces.clear();
        if (highlightMoves != null) highlightMoves.clear();
        boardScene = null;
        humanSprite = null;
        cpuSprite = null;
        humanHighlight = null;
        cpuHighlight = null;
    }

    /**
     * event selects the job: "forCpuMove" asks cpuMoveListener for a move, and "forWinDialog"
     * finishes the game and shows GameOverScene with cpuWon. Any other value only waits.
     */
    public void notifyEvent(final String event, final boolean cpuWon) {
        // The delay before the job: 0.5 s by default.
        float delay = 0.5f;
        // A CPU move in resume mode waits MathUtils.random(1, 1.2f); everything else waits 0.5.
        if (event.equals("forCpuMove") && resumeMode) {
            // The range is 1 to 1.2 seconds, drawn by MathUtils.random.
            delay = MathUtils.random(
                    1,
                    1.2f
            );
        } else {
            delay = 0.5f;
        }
        // A topPlayer level of 3 or more overrides both delays with 0.1 s. This needs topPlayer to
        // be non-null. Example: level 1 outside resume mode waits 0.5 s, and level 3 waits 0.1 s.
        if (topPlayer.level >= 3) {
            delay = .1f;
        }
        Timeline timeline = Timeline.createParallel();
        timeline.delay(delay);
        timeline.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int code, BaseTween<?> source) {
                if (event.equals("forCpuMove")) {
                    // requestMove runs the CPU's turn on a new thread (see startGame), so this
                    // callback returns at once.
                    cpuMoveListener.requestMove(boardScene);
                } else if (event.equals("forWinDialog")) {
                    screen.onGameFinished();
                    new GameOverScene(screen, vsCpu, cpuWon).show(screen.stage);
                }
            }
        });
        timeline.start(screen.actions);
    }

    /**
     * Deletes saved/data in local storage if hasSavedGame finds it. The result of delete is
     * ignored and any exception is swallowed.
     */
    public void deleteSavedGame() {
        if (hasSavedGame()) {
            try {
                FileHandle dir = Gdx.files.local("saved");
                File f = new File(dir.file(), "data");
                f.delete();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A save exists only when the local "saved" directory and its "data" file both exist and the
     * file is not empty; a zero-length file counts as no save.
     */
    public boolean hasSavedGame() {
        FileHandle dir = Gdx.files.local("saved");
        File f = new File(dir.file(), "data");
        return dir.exists() && f.exists() && f.length() > 0;
    }

    /**
     * The rematch after a game: the new-game dialog opens over the finished board, and its choice
     * starts the next game.
     */
    public void notifyNewGame() {
        // The dialog is shown on the screen's stage, above the finished board.
        new NewGameScreen(screen).show(screen.stage);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
        // Every pause goes through saveOnPause, which either writes the save or deletes it.
        saveOnPause();
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Draws the frame's bottom layers into screen.renderer: the theme fill, then the gauge with
     * one layer sprite, the profiles, thinking dots, cut strips, the offline HUD, the difficulty,
     * the player labels, the capture trays and the names. It also calls checkGameEnd, so the end
     * of an offline game is detected once per frame here.
     */
    public final void drawBackground(Batch batch) {
        if (screen.getTheme() == 1) {
            screen.drawLabel(screen.renderer, 0, 0, 720, 1280, "#495056");
        } else {
            screen.drawLabel(screen.renderer, 0, 0, 720, 1280, "#66c299");
        }
        if (countdownGauge != null) {
            // The gauge falls linearly over 30000 ms from countdownStart: progress = 100 - elapsed
            // / 30000 * 100. Example: 12000 ms elapsed gives 100 - 40 = 60, and at 30000 ms it
            // reaches 0.
            if (leftTimerRunning || rightTimerRunning)
                countdownGauge.setProgress(100 - ((System.currentTimeMillis() - countdownStart) / 30000f) * 100);
            if (leftTimerShown || rightTimerShown) {
                if (leftTimerShown) layerTop.draw(batch);
                else layerBottom.draw(batch);
                // The gauge is drawn with the screen's renderer, camera and shapes rather than the
                // batch passed in.
                if (screen != null)
                    countdownGauge.draw(screen.renderer, screen.camera, screen.shapes);
            }
        }

        profileTop.draw(batch);
        profileBottom.draw(batch);
        drawThinking(batch);
        topCut.draw(batch);
        bottomCut.draw(batch);
        // The undo icon, its counter and the side badges appear only in an offline game that is
        // not in resume mode.
        if (!online && !resumeMode) {
            undoIcon.draw(batch);
            if (undoCount > 0) {
                // The counter is centred across the icon's width at y 452.
                screen.smallFont.draw(batch, "" + undoCount, undoIcon.getX(), 452, undoIcon.getWidth(), Align.center, false);
            } else {
                screen.smallFont.draw(batch, "Ad", undoIcon.getX(), 452, undoIcon.getWidth(), Align.center, false);
            }
            if (bottomGoti != null) {
                bottomGoti.draw(batch);
            }
            if (topGoti != null) {
                topGoti.draw(batch);
            }
        }
        drawDifficulty(batch);
        if (!online && !resumeMode) {
            if (screen.isSoundOn()) {
                volumeOnButton.draw(batch);
            } else {
                volumeOffButton.draw(batch);
            }
            if (screen.isMusicOn()) {
                musicOnButton.draw(batch);
            } else {
                musicOffButton.draw(batch);
            }
            String lang = screen.getPlayingLanguage();
            rateUsButton.draw(batch);
            if (lang.equals("english")) {
                helpButton.draw(batch);
            }

            // The no-ads and help buttons are drawn under the same conditions (no purchase,
            // English) that touchDown checks before acting on them.
            if (!screen.hasNoAds()) {
                // Hidden once no-ads is owned, matching the touchDown check.
                noAdsButton.draw(batch);
            }
            settingsButton.draw(batch);
        }
        if (!online && !resumeMode) {
            if (vsCpu) {
                // The labels are centred on the badges. Against the CPU they read "Cpu" and "You";
                // in two-player they read "P2" and "P1".
                screen.pieceFont.draw(batch, "Cpu", topGoti.getX(), 1248, topGoti.getWidth(), Align.center, false);
                screen.pieceFont.draw(batch, "You", bottomGoti.getX() - 1, 205, bottomGoti.getWidth(), Align.center, false);
            } else {
                screen.pieceFont.draw(batch, "P2", topGoti.getX(), 1244, topGoti.getWidth(), Align.center, false);
                screen.pieceFont.draw(batch, "P1", bottomGoti.getX(), 205, bottomGoti.getWidth(), Align.center, false);
            }
        }
        drawCaptured(batch);
        // checkGameEnd runs before drawNames, so a game that ends this frame already has gameOver
        // set when the names are drawn.
        checkGameEnd();
        drawNames(batch);
    }

    /**
     * Called from render after the stage has drawn, while screen.renderer is open, so the cloud
     * shows above the board.
     */
    public final void updatePraise() {
        // praisePending is consumed once. praiseIndex chooses one of the four praiseWords, and the
        // four sound branches must stay in step with that array. The cloud shows until 2000 has
        // passed on TimeUtils.millis(); praiseTimerStart 0 means it is hidden.
        if (praisePending) {
            // Clearing the flag first means one request gives exactly one random word and one
            // sound.
            praisePending = false;
            praiseIndex = MathUtils.random(0, praiseWords.length - 1);
            praiseTimerStart = TimeUtils.millis();
            // Play praise-specific sound
            if (praiseIndex == 0) {
                screen.playAwesomeSound();
            } else if (praiseIndex == 1) {
                screen.playBrilliantSound();
            } else if (praiseIndex == 2) {
                screen.playExcellentSound();
            } else if (praiseIndex == 3) {
                screen.playSuperMoveSound();
            }
        }
        if (praiseTimerStart > 0) {
            // The man icon, the cloud and the word are drawn every frame while praiseTimerStart is
            // non-zero. The word sits 30 above the cloud's bottom edge and is centred across its
            // width.
            menIcon.draw(screen.renderer);
            praiseCloud.draw(screen.renderer);
            screen.smallFont.draw(screen.renderer, praiseWords[praiseIndex],
                    praiseCloud.getX(), praiseCloud.getY() + 30, praiseCloud.getWidth(), Align.center, false);
            if (TimeUtils.millis() - praiseTimerStart > 2000) {
                praiseTimerStart = 0;
            }
        }
    }

    /**
     * Draws player names, clock icons and the prize strip. Online names come from onlineGame and
     * swap places with boardFlipped; offline in resume mode, topName and bottomName are drawn with
     * their smileys. Names pass through shortenName before drawing online.
     */
    public final void drawNames(Batch batch) {
        if (online) {
            if (onlineGame != null) {
                if (screen.getTheme() == 1) {
                    screen.boardFont.setColor(Color.WHITE);
                } else {
                    screen.boardFont.setColor(Color.valueOf("#343436"));
                }
                // When flipped, player2's name goes to the bottom right at (605, 164) and
                // player1's to the top strip; otherwise the other way round.
                if (boardFlipped) {
                    if (onlineGame.player2 != null) {
                        String name = onlineGame.player2.name;
                        String shortName = shortenName(name);
                        screen.boardFont.draw(batch, shortName, 605, 164);
                    }
                    if (onlineGame.player1 != null) {
                        String name = onlineGame.player1.name;
                        String shortName = shortenName(name);
                        // From x 2 with width topCut.getX(), the name is centred in the strip to
                        // the left of the top cut sprite.
                        screen.boardFont.draw(batch, shortName, 2, 1197, topCut.getX(), Align.center, false);
                    }
                } else {
                    if (onlineGame.player2 != null) {
                        String name = onlineGame.player2.name;
                        String shortName = shortenName(name);
                        screen.boardFont.draw(batch, shortName, 2, 1197, topCut.getX(), Align.center, false);
                    }
                    if (onlineGame.player1 != null) {
                        String name = onlineGame.player1.name;
                        String shortName = shortenName(name);
                        screen.boardFont.draw(batch, shortName, 605, 164);
                    }
                }
            }
        }
        if (!online && resumeMode) {
            if (screen.getTheme() == 1) {
                screen.boardFont.setColor(Color.WHITE);
                screen.playerFont.setColor(Color.WHITE);
            } else {
                screen.boardFont.setColor(Color.valueOf("#343436"));
                screen.playerFont.setColor(Color.valueOf("#343436"));
            }
            if (topSmiley != null) {
                // Size and position are set on every draw, so each frame the smiley is forced to
                // 70 by 70 at its corner spot.
                topSmiley.setSize(70, 70);
                topSmiley.setPosition(30, 1202);
                topSmiley.draw(batch);
            }

            screen.boardFont.draw(batch, topName, 2, 1197, topCut.getX(), Align.center, false);
            if (bottomSmiley != null) {
                bottomSmiley.setSize(70, 70);
                bottomSmiley.setPosition(620, 166);
                bottomSmiley.draw(batch);
            }

            screen.boardFont.draw(batch, bottomName, 605, 164);
        }
        if (online || resumeMode) {
            if (leftTimerRunning) {
                if (leftTimerShown) {
                    if (countdownGauge != null && countdownGauge.getY() > 1000) {
                        // The top clock shows only while the gauge is in the upper part of the
                        // screen (y above 1000) and its progress is strictly between 0 and 30.
                        // Example: progress 25 shows it, and progress 0 hides it.
                        if (countdownGauge.getProgress() < 30 && countdownGauge.getProgress() > 0) {
                            clockTop.draw(screen.renderer);
                        }
                    }
                }
            }
        }
        if (online || resumeMode) {
            if (rightTimerRunning) {
                if (rightTimerShown) {
                    // The bottom clock needs the gauge below y 500 and progress under 30, with no
                    // lower bound, so it stays visible after the time runs out.
                    if (countdownGauge != null && countdownGauge.getY() < 500) {
                        if (countdownGauge.getProgress() < 30) {
                            clockBottom.draw(screen.renderer);
                        }
                    }
                }
            }
        }

        if (online || resumeMode) {
            if (screen.getPlayingLanguage().equals("english")) {
                // English shows the prize text on a strip; other languages show the ready-made
                // winPrize sprite.
                prizeStrip.draw(batch);
                screen.smallFont.draw(batch, "Prize - 1000", prizeStrip.getX(), prizeStrip.getY() + 25, prizeStrip.getWidth(), Align.center, false);
            } else {
                winPrize.draw(batch);
            }
        }
    }

    /**
     * Draws every active floating smiley and burst and drops the finished ones. Removal goes
     * through the iterator, so the lists are changed safely while they are being walked.
     */
    public final void updateFloatingSmileys() {
        Iterator<FloatingSmiley> it = floatingSmileys.iterator();
        while (it.hasNext()) {
            FloatingSmiley smiley = it.next();
            if (!smiley.done) {
                smiley.draw(screen.renderer);
            } else {
                it.remove();
            }
        }
        Iterator<FloatingBurst> itr = floatingBursts.iterator();
        while (itr.hasNext()) {
            FloatingBurst burst = itr.next();
            if (!burst.done) {
                burst.draw(screen.renderer);
            } else {
                itr.remove();
            }
        }
    }

    /**
     * Shown only against the CPU, offline and outside resume mode. Any level other than "easy" or
     * "medium" is drawn as hard with three stars. show places the stars for the level.
     */
    public final void drawDifficulty(Batch batch) {
        boolean english = screen.getPlayingLanguage().equals("english");
        if (vsCpu && (!online && !resumeMode)) {
            if (screen.getLevel().equals("easy")) {
                if (english) {
                    screen.musicFont.draw(batch, "Easy", 10, 1103);
                } else {
                    easyLabel.draw(batch);
                }
                star1.draw(batch);
            } else if (screen.getLevel().equals("medium")) {
                if (english) {
                    screen.musicFont.draw(batch, "Medium", 2, 1103);
                } else {
                    mediumLabel.draw(batch);
                }
                star1.draw(batch);
                star2.draw(batch);
            } else {
                if (english) {
                    screen.musicFont.draw(batch, "Hard", 11, 1103);
                } else {
                    hardLabel.draw(batch);
                }
                star1.draw(batch);
                star2.draw(batch);
                star3.draw(batch);
            }
        }
    }

    /**
     * Puts a blue dot on each move's destination cell and adds the move to highlightMoves. The
     * dots are what the tap handlers test for. Nothing is cleared first, so callers that change
     * the selection call clearSelection beforehand.
     */
    public void highlightMoves(BoardScene boardScene, ArrayList<PieceMove> moves) {
        for (int i = 0; i < moves.size(); i++) {
            PieceMove move = moves.get(i);
            BoardCell cell = boardScene.board[move.toRow][move.toCol];
            cell.dot = new Sprite(screen.skin.getSprite("blue-dot"));
            highlightMoves.add(move);
        }
    }

    /**
     * Expects screen.renderer to be open on entry and leaves it open. The batch is ended around
     * stage.draw because the stage draws with its own batch, and what follows draws on top of the
     * board.
     */
    @Override
    public void render(float delta) {
        drawBackground(screen.renderer);
        themeSprite.draw(screen.renderer);

        // Once 180000 has passed on TimeUtils.millis() since arming, the ad is only flagged here.
        // touchDown shows it on the next touch and re-arms the timer. show() arms it and sets the
        // start time.
        if (interstitialArmed && TimeUtils.millis() - adTimerStart > 180000) {
            // Clearing interstitialArmed stops the countdown until touchDown re-arms it.
            interstitialArmed = false;
            interstitialRequested = true;
            screen.notifyEvent("gameplay_showing_interstitialAd_after_3minutes", true);
        }

        // Online, 60000 ms after onlineTimerStart with the game still running, the session is
        // stopped and the device vibrates for 500 ms.
        if (online && TimeUtils.millis() - onlineTimerStart > (60 * 1000 * 1) && !gameOver) {
            screen.stopOnlineSession();
            screen.vibrate(500);
            screen.getPlayingLanguage().equals("english");
        }
        // Each frame the players receive the current highlight sprites, when both the sprite and
        // the player exist.
        if (humanHighlight != null && bottomPlayer != null) {
            bottomPlayer.setHighlight(humanHighlight);
        }

        if (cpuHighlight != null && topPlayer != null) {
            topPlayer.setHighlight(cpuHighlight);
        }
        // The smiley panel exists only online. Its smileys are always drawn, but while it is
        // closed they sit at alpha 0.
        if (online) {
            smileyPanel.draw(screen.renderer);
            smileyStrip.draw(screen.renderer);
            if (arrowVisible) {
                arrowIcon.draw(screen.renderer);
            }
            if (smileIconVisible) {
                smileIcon.draw(screen.renderer);
            }
            smiley1.draw(screen.renderer);
            smiley2.draw(screen.renderer);
            smiley3.draw(screen.renderer);
            smiley4.draw(screen.renderer);
        }
        // Ends the batch so the stage can draw with its own; the batch is reopened right after.
        screen.renderer.end();

        stage.act();
        stage.draw();
        screen.renderer.begin();
        drawTurnLabel();
        updatePraise();
        updateFloatingSmileys();
        // The player avatars and online markers are drawn after the stage, so they cover the
        // board's edges.
        drawPieceSprites(screen.renderer);

        if (adBanner != null && !screen.hasNoAds()) {
            adBanner.draw(screen.renderer);
        }
        if (screen.pendingBoard != null) screen.pendingBoard.draw(screen.renderer);
        // Drawn last, so the undo slide shows above everything else.
        if (movingPiece != null) movingPiece.draw(screen.renderer);
    }

    public String shortenName(String fullName) {
        // Returns "" for null or empty input, and names of up to 7 characters unchanged.
        if (fullName == null || fullName.equals("")) return "";
        if (fullName.length() <= 7) return fullName;
        // With a space, the first word is used when it has at most 7 characters; otherwise its
        // first six characters plus "..". Example: "Supernova Player" has the 9-letter first word
        // "Supernova", giving "Supern..". A leading space makes the first word "", so "" is
        // returned.
        if (fullName.contains(" ")) {
            String firstWord = fullName.split(" ")[0];
            if (firstWord.length() <= 7) return firstWord;
            String str = "";
            for (int i = 0; i < 6; i++) {
                str += firstWord.charAt(i);
            }
            return str + "..";
        } else {
            // With no space, the first six characters plus "..": "Grandmaster" becomes "Grandm..".
            // Both loops read six characters from a string known to be longer than 7, so they stay
            // in range.
            String str = "";
            for (int i = 0; i < 6; i++) {
                str += fullName.charAt(i);
            }
            return str + "..";
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        if (Input.Keys.ESCAPE == keycode
                || Input.Keys.BACK == keycode) {
            // Escape or Back claims a pending reward when one is ready, and otherwise opens the
            // exit dialog. The key is never reported as handled.
            if (screen.isRewardReady()) {
                screen.claimReward();
            } else {
                new ExitDialog(screen).show(screen.stage);
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The touch is unprojected with screen.camera, not the local camera, before being tested
        // against the HUD sprites.
        Vector3 touch = new Vector3();
        touch.set(screenX, screenY, 0f);
        screen.camera.unproject(touch);
        // A pending interstitial flagged in render is shown on the first touch, which also re-arms
        // the timer from now.
        if (interstitialRequested) {
            // The interstitial flag is consumed before anything else the touch does, so the ad
            // shows even when the touch also hits a button.
            interstitialRequested = false;
            interstitialArmed = true;
            adTimerStart = TimeUtils.millis();
            screen.tryShowInterstitial(false);
        }
        // The banner is tested only when screen.getBoard() is not null. A hit opens the native ad,
        // and processing then continues.
        if (adBanner != null && screen.getBoard() != null && adBanner.getBoundingRectangle().contains(touch.x, touch.y)) {
            screen.playLowClick();
            screen.notifyEvent("NATIVE_AD_ICON_CLICKED_GAME_SCREEN", true);
            screen.openNativeAd();
        }
        // The theme button locks input until the pulse ends, switches the theme between 1 and 2,
        // rebuilds the scene and unlocks. The early return keeps the same touch from reaching the
        // menu.
        if (inputReady && themeSprite.getBoundingRectangle().contains(touch.x, touch.y)) {
            inputReady = false;
            screen.playPulseAnimation(themeSprite, new Callback() {
                @Override
                public void call() {
                    if (screen.getTheme() == 1) {
                        screen.setTheme(2);
                    } else {
                        screen.setTheme(1);
                    }
                    buildScene();
                    inputReady = true;
                }
            });
            return false;
        }
        if (!online && !resumeMode) {
            // The settings button works only while no menu animation runs; menuBusy stays set
            // until animateMenu finishes.
            if (settingsButton.getBoundingRectangle().contains(touch.x, touch.y) && !menuBusy) {
                screen.playLowClick();
                menuBusy = true;
                animateButton("settings");
            } else if ((menuOpen && !menuBusy) && !(menuOpen && !menuBusy && (volumeOnButton.getBoundingRectangle().contains(touch.x, touch.y)
                    || volumeOffButton.getBoundingRectangle().contains(touch.x, touch.y)
                    || musicOnButton.getBoundingRectangle().contains(touch.x, touch.y)
                    || musicOffButton.getBoundingRectangle().contains(touch.x, touch.y)
                    || noAdsButton.getBoundingRectangle().contains(touch.x, touch.y)
                    || helpButton.getBoundingRectangle().contains(touch.x, touch.y)
                    || rateUsButton.getBoundingRectangle().contains(touch.x, touch.y)))) {
                // A touch anywhere outside the seven menu buttons while the menu is open and idle
                // closes the menu.
                menuBusy = true;
                animateMenu();
            }
            // volume
            if ((volumeOnButton.getBoundingRectangle().contains(touch.x, touch.y) || volumeOffButton.getBoundingRectangle().contains(touch.x, touch.y)) && menuOpen && !menuBusy) {
                // Every menu button needs the menu open and idle. Each press animation runs first,
                // and animateButton then applies the action.
                screen.playLowClick();
                if (screen.isSoundOn()) {
                    animateButton("volume-on");
                } else {
                    animateButton("volume-off");
                }
            }
            // music
            else if ((musicOnButton.getBoundingRectangle().contains(touch.x, touch.y) || musicOffButton.getBoundingRectangle().contains(touch.x, touch.y)) && menuOpen && !menuBusy) {
                screen.playLowClick();
                if (screen.isMusicOn()) {
                    animateButton("music-on");
                } else {
                    animateButton("music-off");
                }
            }
            // no_ads
            else if (noAdsButton.getBoundingRectangle().contains(touch.x, touch.y) && menuOpen && !menuBusy && !screen.hasNoAds()) {
                // The no-ads button reacts only while no-ads is not yet owned, the same condition
                // under which it is drawn.
                screen.playLowClick();
                screen.notifyEvent("clicked_on_noAds_from_gameplay", true);
                animateButton("no-ads");
            }
            // rules
            else if (screen.getPlayingLanguage().equals("english") && helpButton.getBoundingRectangle().contains(touch.x, touch.y) && menuOpen && !menuBusy) {
                // Help reacts only in English, the only language in which drawBackground draws it.
                screen.playLowClick();
                screen.notifyEvent("clicked_on_rules_button_from_gameplay", true);
                animateButton("help");
            }
            // rateUs
            else if (rateUsButton.getBoundingRectangle().contains(touch.x, touch.y) && menuOpen && !menuBusy) {
                // The rate-us button has no language or purchase condition.
                screen.playLowClick();
                screen.notifyEvent("clicked_on_rateUs_from_gameplay", true);
                animateButton("rateUs");
            }
        } else if ((online && onlineGame != null)) {
            // Online, a smiley tap while the panel is open shows a floating copy locally, stores
            // its number 1 to 4 in onlineGame.smileyType and hands onlineGame to
            // screen.onGameLoaded.
            if (smileyPanelOpen) {
                if (smiley1.getBoundingRectangle().contains(touch.x, touch.y)) {
                    floatingSmileys.add(new FloatingSmiley(screen.skin.getSprite("01")));
                    onlineGame.smileyType = 1;
                    screen.onGameLoaded(onlineGame);
                } else if (smiley2.getBoundingRectangle().contains(touch.x, touch.y)) {
                    floatingSmileys.add(new FloatingSmiley(screen.skin.getSprite("02")));
                    onlineGame.smileyType = 2;
                    screen.onGameLoaded(onlineGame);
                } else if (smiley3.getBoundingRectangle().contains(touch.x, touch.y)) {
                    floatingSmileys.add(new FloatingSmiley(screen.skin.getSprite("03")));
                    onlineGame.smileyType = 3;
                    screen.onGameLoaded(onlineGame);
                } else if (smiley4.getBoundingRectangle().contains(touch.x, touch.y)) {
                    floatingSmileys.add(new FloatingSmiley(screen.skin.getSprite("04")));
                    onlineGame.smileyType = 4;
                    screen.onGameLoaded(onlineGame);
                }
            }
        }
        if (online) {
            // The smile icon opens the panel only while it is closed, and the arrow closes it only
            // while it is open. The visibility rules in toggleSmileyPanel keep the two from
            // overlapping.
            if (smileIcon.getBoundingRectangle().contains(touch.x, touch.y) && !smileyPanelOpen) {
                toggleSmileyPanel();
            } else if (arrowIcon.getBoundingRectangle().contains(touch.x, touch.y) && smileyPanelOpen) {
                toggleSmileyPanel();
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Appends six sprites, made from the skin entries "10" to "15", to praiseSprites.
     */
    public final void buildPraiseSprites() {
        praiseSprites.add(new Sprite(screen.skin.getSprite("10")));
        praiseSprites.add(new Sprite(screen.skin.getSprite("11")));
        praiseSprites.add(new Sprite(screen.skin.getSprite("12")));
        praiseSprites.add(new Sprite(screen.skin.getSprite("13")));
        praiseSprites.add(new Sprite(screen.skin.getSprite("14")));
        praiseSprites.add(new Sprite(screen.skin.getSprite("15")));
    }

    /**
     * Builds 16 sprites of 33 by 33 for each capture tray, two rows of eight. Top rows sit at y
     * 1238 and 1195 starting at x 136, bottom rows at y 195 and 152 starting at x 244, spaced
     * about 44 apart. Its two textures join sceneTextures, so the next buildScene disposes them.
     */
    public final void buildCapturedSprites() {
        String playerPieceFile = screen.getTheme() == 1 ? "1.png" : "3.png";
        Texture playerPieceTexture = new Texture(Gdx.files.internal(playerPieceFile));
        playerPieceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        String cpuPieceFile = screen.getTheme() == 1 ? "2.png" : "4.png";
        Texture cpuPieceTexture = new Texture(Gdx.files.internal(cpuPieceFile));
        cpuPieceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Collections.addAll(sceneTextures, playerPieceTexture, cpuPieceTexture);
        // Playing red offline, or a flipped online board, swaps the textures: the bottom tray
        // shows cpuPieceTexture and the top tray playerPieceTexture.
        if ((!online && screen.isPlayAsRed()) || (online && boardFlipped)) {
            bottomCaptured0 = new Sprite(cpuPieceTexture);
            bottomCaptured1 = new Sprite(cpuPieceTexture);
            bottomCaptured2 = new Sprite(cpuPieceTexture);
            bottomCaptured3 = new Sprite(cpuPieceTexture);
            bottomCaptured4 = new Sprite(cpuPieceTexture);
            bottomCaptured5 = new Sprite(cpuPieceTexture);
            bottomCaptured6 = new Sprite(cpuPieceTexture);
            bottomCaptured7 = new Sprite(cpuPieceTexture);
            bottomCaptured8 = new Sprite(cpuPieceTexture);
            bottomCaptured9 = new Sprite(cpuPieceTexture);
            bottomCaptured10 = new Sprite(cpuPieceTexture);
            bottomCaptured11 = new Sprite(cpuPieceTexture);
            bottomCaptured12 = new Sprite(cpuPieceTexture);
            bottomCaptured13 = new Sprite(cpuPieceTexture);
            bottomCaptured14 = new Sprite(cpuPieceTexture);
            bottomCaptured15 = new Sprite(cpuPieceTexture);
            topCaptured0 = new Sprite(playerPieceTexture);
            topCaptured1 = new Sprite(playerPieceTexture);
            topCaptured2 = new Sprite(playerPieceTexture);
            topCaptured3 = new Sprite(playerPieceTexture);
            topCaptured4 = new Sprite(playerPieceTexture);
            topCaptured5 = new Sprite(playerPieceTexture);
            topCaptured6 = new Sprite(playerPieceTexture);
            topCaptured7 = new Sprite(playerPieceTexture);
            topCaptured8 = new Sprite(playerPieceTexture);
            topCaptured9 = new Sprite(playerPieceTexture);
            topCaptured10 = new Sprite(playerPieceTexture);
            topCaptured11 = new Sprite(playerPieceTexture);
            topCaptured12 = new Sprite(playerPieceTexture);
            topCaptured13 = new Sprite(playerPieceTexture);
            topCaptured14 = new Sprite(playerPieceTexture);
            topCaptured15 = new Sprite(playerPieceTexture);
        } else {
            bottomCaptured0 = new Sprite(playerPieceTexture);
            bottomCaptured1 = new Sprite(playerPieceTexture);
            bottomCaptured2 = new Sprite(playerPieceTexture);
            bottomCaptured3 = new Sprite(playerPieceTexture);
            bottomCaptured4 = new Sprite(playerPieceTexture);
            bottomCaptured5 = new Sprite(playerPieceTexture);
            bottomCaptured6 = new Sprite(playerPieceTexture);
            bottomCaptured7 = new Sprite(playerPieceTexture);
            bottomCaptured8 = new Sprite(playerPieceTexture);
            bottomCaptured9 = new Sprite(playerPieceTexture);
            bottomCaptured10 = new Sprite(playerPieceTexture);
            bottomCaptured11 = new Sprite(playerPieceTexture);
            bottomCaptured12 = new Sprite(playerPieceTexture);
            bottomCaptured13 = new Sprite(playerPieceTexture);
            bottomCaptured14 = new Sprite(playerPieceTexture);
            bottomCaptured15 = new Sprite(playerPieceTexture);
            topCaptured0 = new Sprite(cpuPieceTexture);
            topCaptured1 = new Sprite(cpuPieceTexture);
            topCaptured2 = new Sprite(cpuPieceTexture);
            topCaptured3 = new Sprite(cpuPieceTexture);
            topCaptured4 = new Sprite(cpuPieceTexture);
            topCaptured5 = new Sprite(cpuPieceTexture);
            topCaptured6 = new Sprite(cpuPieceTexture);
            topCaptured7 = new Sprite(cpuPieceTexture);
            topCaptured8 = new Sprite(cpuPieceTexture);
            topCaptured9 = new Sprite(cpuPieceTexture);
            topCaptured10 = new Sprite(cpuPieceTexture);
            topCaptured11 = new Sprite(cpuPieceTexture);
            topCaptured12 = new Sprite(cpuPieceTexture);
            topCaptured13 = new Sprite(cpuPieceTexture);
            topCaptured14 = new Sprite(cpuPieceTexture);
            topCaptured15 = new Sprite(cpuPieceTexture);
        }
        // Every sprite is sized after it is created, because a new Sprite takes the texture's own
        // size.
        topCaptured0.setSize(33, 33);
        topCaptured1.setSize(33, 33);
        topCaptured2.setSize(33, 33);
        topCaptured3.setSize(33, 33);
        topCaptured4.setSize(33, 33);
        topCaptured5.setSize(33, 33);
        topCaptured6.setSize(33, 33);
        topCaptured7.setSize(33, 33);
        topCaptured8.setSize(33, 33);
        topCaptured9.setSize(33, 33);
        topCaptured10.setSize(33, 33);
        topCaptured11.setSize(33, 33);
        topCaptured12.setSize(33, 33);
        topCaptured13.setSize(33, 33);
        topCaptured14.setSize(33, 33);
        topCaptured15.setSize(33, 33);
        bottomCaptured0.setSize(33, 33);
        bottomCaptured1.setSize(33, 33);
        bottomCaptured2.setSize(33, 33);
        bottomCaptured3.setSize(33, 33);
        bottomCaptured4.setSize(33, 33);
        bottomCaptured5.setSize(33, 33);
        bottomCaptured6.setSize(33, 33);
        bottomCaptured7.setSize(33, 33);
        bottomCaptured8.setSize(33, 33);
        bottomCaptured9.setSize(33, 33);
        bottomCaptured10.setSize(33, 33);
        bottomCaptured11.setSize(33, 33);
        bottomCaptured12.setSize(33, 33);
        bottomCaptured13.setSize(33, 33);
        bottomCaptured14.setSize(33, 33);
        bottomCaptured15.setSize(33, 33);
        topCaptured0.setPosition(136, 1238);
        topCaptured1.setPosition(180, 1238);
        topCaptured2.setPosition(224, 1238);
        topCaptured3.setPosition(268, 1238);
        topCaptured4.setPosition(312, 1238);
        topCaptured5.setPosition(356, 1238);
        topCaptured6.setPosition(400, 1238);
        topCaptured7.setPosition(443, 1238);
        topCaptured8.setPosition(136, 1195);
        topCaptured9.setPosition(180, 1195);
        topCaptured10.setPosition(224, 1195);
        topCaptured11.setPosition(268, 1195);
        topCaptured12.setPosition(312, 1195);
        topCaptured13.setPosition(356, 1195);
        topCaptured14.setPosition(400, 1195);
        topCaptured15.setPosition(443, 1195);
        bottomCaptured0.setPosition(244, 195);
        bottomCaptured1.setPosition(287, 195);
        bottomCaptured2.setPosition(330, 195);
        bottomCaptured3.setPosition(374, 195);
        bottomCaptured4.setPosition(418, 195);
        bottomCaptured5.setPosition(461, 195);
        bottomCaptured6.setPosition(505, 195);
        bottomCaptured7.setPosition(550, 195);
        bottomCaptured8.setPosition(244, 152);
        bottomCaptured9.setPosition(287, 152);
        bottomCaptured10.setPosition(330, 152);
        bottomCaptured11.setPosition(374, 152);
        bottomCaptured12.setPosition(418, 152);
        bottomCaptured13.setPosition(461, 152);
        bottomCaptured14.setPosition(505, 152);
        bottomCaptured15.setPosition(550, 152);
    }

    /**
     * Shows one tray sprite per captured piece for each side, drawing the first N sprites of the
     * tray. Offline, N comes from countPieces; online, from the counts in onlineGame. Any count
     * above 16 still draws only 16.
     */
    public final void drawCaptured(Batch batch) {
        int topCount = 0, bottomCount = 0;
        if (!online) {
            topCount = countPieces(BoardPiece.Side.TOP);
        } else {
            // Online with no game loaded, both counts stay 0 and the trays are empty.
            if (onlineGame != null) {
                if (boardFlipped) {
                    // When flipped, the top tray takes greenCapturedCount and the bottom tray
                    // redCapturedCount; otherwise the reverse.
                    topCount = onlineGame.greenCapturedCount;
                } else {
                    topCount = onlineGame.redCapturedCount;
                }
            }
        }
        if (topCount > 0) {
            topCaptured0.draw(batch);
        }
        if (topCount > 1) {
            topCaptured1.draw(batch);
        }
        if (topCount > 2) {
            topCaptured2.draw(batch);
        }
        if (topCount > 3) {
            topCaptured3.draw(batch);
        }
        if (topCount > 4) {
            topCaptured4.draw(batch);
        }
        if (topCount > 5) {
            topCaptured5.draw(batch);
        }
        if (topCount > 6) {
            topCaptured6.draw(batch);
        }
        if (topCount > 7) {
            topCaptured7.draw(batch);
        }
        if (topCount > 8) {
            topCaptured8.draw(batch);
        }
        if (topCount > 9) {
            topCaptured9.draw(batch);
        }
        if (topCount > 10) {
            topCaptured10.draw(batch);
        }
        if (topCount > 11) {
            topCaptured11.draw(batch);
        }
        if (topCount > 12) {
            topCaptured12.draw(batch);
        }
        if (topCount > 13) {
            topCaptured13.draw(batch);
        }
        if (topCount > 14) {
            topCaptured14.draw(batch);
        }
        if (topCount > 15) {
            topCaptured15.draw(batch);
        }
        if (!online) {
            bottomCount = countPieces(BoardPiece.Side.BOTTOM);
        } else {
            if (onlineGame != null) {
                if (boardFlipped) {
                    bottomCount = onlineGame.redCapturedCount;
                } else {
                    bottomCount = onlineGame.greenCapturedCount;
                }
            }
        }
        if (bottomCount > 0) {
            bottomCaptured0.draw(batch);
        }
        if (bottomCount > 1) {
            bottomCaptured1.draw(batch);
        }
        if (bottomCount > 2) {
            bottomCaptured2.draw(batch);
        }
        if (bottomCount > 3) {
            bottomCaptured3.draw(batch);
        }
        if (bottomCount > 4) {
            bottomCaptured4.draw(batch);
        }
        if (bottomCount > 5) {
            bottomCaptured5.draw(batch);
        }
        if (bottomCount > 6) {
            bottomCaptured6.draw(batch);
        }
        if (bottomCount > 7) {
            bottomCaptured7.draw(batch);
        }
        if (bottomCount > 8) {
            bottomCaptured8.draw(batch);
        }
        if (bottomCount > 9) {
            bottomCaptured9.draw(batch);
        }
        if (bottomCount > 10) {
            bottomCaptured10.draw(batch);
        }
        if (bottomCount > 11) {
            bottomCaptured11.draw(batch);
        }
        if (bottomCount > 12) {
            bottomCaptured12.draw(batch);
        }
        if (bottomCount > 13) {
            bottomCaptured13.draw(batch);
        }
        if (bottomCount > 14) {
            bottomCaptured14.draw(batch);
        }
        if (bottomCount > 15) {
            bottomCaptured15.draw(batch);
        }
    }

    //Draw Highlights
    public void drawHighlights(Batch batch) {
        // Runs while the batch is open. The batch is ended so that ShapeRenderer can draw with
        // alpha blending, and it is reopened before returning so boardScene's own draw can go on.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // The local camera's matrix is used, so the grid follows the board when updateCamera flips
        // it.
        screen.shapes.setProjectionMatrix(camera.combined);
        screen.shapes.begin(ShapeRenderer.ShapeType.Filled);
        screen.shapes.setColor(Color.valueOf(screen.getTheme() == 1 ? "#373f45" : "#56b58d"));
        // The shadow lines (width 12) go down first, the white grid (width 5) over them, and the
        // move lines (width 8) on top. This runs from boardScene's draw before super.draw, so the
        // cells and pieces drawn there cover it.
        drawGridShadow();
        // The white grid goes over the theme-coloured shadow that drawGridShadow just laid down.
        screen.shapes.setColor(Color.valueOf("#ffffff"));
        drawGrid();
        if (highlightMoves.size() > 0) {
            for (int i = 0; i < highlightMoves.size(); i++) {
                PieceMove move = highlightMoves.get(i);
                boolean light = screen.getTheme() == 1;
                // Offline, the top side's lines are orange unless playing red, and the bottom
                // side's lines are orange only when playing red. Online, player1's turn uses the
                // theme colour and player2's uses orange.
                if (!online && playerOneTurn) {
                    // Offline with TOP to move the lines are orange, unless playing red, in which
                    // case they take the theme colour (green for theme 1, a red shade otherwise).
                    if (!screen.isPlayAsRed()) {
                        screen.shapes.setColor(Color.ORANGE);
                    } else {
                        screen.shapes.setColor(light ? Color.GREEN : Color.valueOf("#ea4e5b"));
                    }
                } else if (!online && !playerOneTurn) {
                    if (screen.isPlayAsRed()) {
                        screen.shapes.setColor(Color.ORANGE);
                    } else {
                        screen.shapes.setColor(light ? Color.GREEN : Color.valueOf("#ea4e5b"));
                    }
                }
                if (online && onlineGame != null) {
                    if (onlineGame.isPlayer1Turn) {
                        screen.shapes.setColor(light ? Color.GREEN : Color.valueOf("#ea4e5b"));
                    } else {
                        screen.shapes.setColor(Color.ORANGE);
                    }
                }
                // An 8-wide line from the move's source centre to its destination centre. Cell
                // centres are relative to the board, so boardScene.getY() is added to both y
                // values.
                screen.shapes.rectLine(
                        boardScene.board[move.fromRow][move.fromCol].centerX,
                        boardScene.getY() + boardScene.board[move.fromRow][move.fromCol].centerY,
                        boardScene.board[move.toRow][move.toCol].centerX,
                        boardScene.getY() + boardScene.board[move.toRow][move.toCol].centerY,
                        8
                );
            }
        }
        // Blending is turned off again after the shapes, so later drawing is not blended by this
        // state.
        screen.shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        batch.begin();
    }

    /**
     * Draws the white 5-wide lines between each cell of boardCopy and each non-null neighbour in
     * eight directions, shifted by boardScene's y. It returns early while either board or its cell
     * array is missing.
     */
    public final void drawGrid() {
        if (boardCopy == null) return;
        if (boardCopy.board == null) return;
        if (boardScene == null) return;
        float by = boardScene.getY();
        // The row width comes from board[0].length, so the board is taken to be rectangular.
        for (int r = 0; r < boardCopy.board.length; r++) {
            for (int c = 0; c < boardCopy.board[0].length; c++) {
                BoardCell from = boardCopy.board[r][c];
                if (from.up != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.up.centerX, by + from.up.centerY, 5);
                    // A dot of radius 2.5 is added only at cells with an up or down neighbour.
                    screen.shapes.circle(from.centerX, from.centerY + by, 2.5f);
                }
                if (from.down != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.down.centerX, by + from.down.centerY, 5);
                    screen.shapes.circle(from.centerX, from.centerY + by, 2.5f);
                }
                if (from.left != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.left.centerX, by + from.left.centerY, 5);
                }
                if (from.right != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.right.centerX, by + from.right.centerY, 5);
                }
                if (from.upLeft != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.upLeft.centerX, by + from.upLeft.centerY, 5);
                }
                if (from.upRight != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.upRight.centerX, by + from.upRight.centerY, 5);
                }
                if (from.downLeft != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.downLeft.centerX, by + from.downLeft.centerY, 5);
                }
                if (from.downRight != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.downRight.centerX, by + from.downRight.centerY, 5);
                }
            }
        }
    }

    // Wider lines drawn under the grid as its shadow
    public final void drawGridShadow() {
        // Uses the same links as drawGrid with 12-wide lines and dots of radius 5, so a border of
        // shadow shows around each white line.
        if (boardCopy == null) return;
        if (boardCopy.board == null) return;
        if (boardScene == null) return;
        float by = boardScene.getY();
        for (int r = 0; r < boardCopy.board.length; r++) {
            for (int c = 0; c < boardCopy.board[0].length; c++) {
                BoardCell from = boardCopy.board[r][c];
                if (from.up != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.up.centerX, by + from.up.centerY, 12);
                    screen.shapes.circle(from.centerX, from.centerY + by, 5f);
                }
                if (from.down != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.down.centerX, by + from.down.centerY, 12);
                    screen.shapes.circle(from.centerX, from.centerY + by, 5f);
                }
                if (from.left != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.left.centerX, by + from.left.centerY, 12);
                }
                if (from.right != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.right.centerX, by + from.right.centerY, 12);
                }
                if (from.upLeft != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.upLeft.centerX, by + from.upLeft.centerY, 12);
                }
                if (from.upRight != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.upRight.centerX, by + from.upRight.centerY, 12);
                }
                if (from.downLeft != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.downLeft.centerX, by + from.downLeft.centerY, 12);
                }
                if (from.downRight != null) {
                    screen.shapes.rectLine(from.centerX, by + from.centerY, from.downRight.centerX, by + from.downRight.centerY, 12);
                }
            }
        }
    }

    /**
     * Draws the two avatars at 75 by 75, with bottomPlayer's at the bottom right (620, 166) and
     * topPlayer's at the top left (30, 1202); a flipped board swaps the two spots. It also keeps
     * humanSprite and cpuSprite pointing at the sprites drawn.
     */
    public final void drawPieceSprites(Batch batch) {
        if (bottomPlayer != null) {
            if (bottomPlayer.sprite != null) {
                humanSprite = bottomPlayer.sprite;
                humanSprite.setSize(75, 75);
                if (boardFlipped) {
                    bottomPlayer.sprite.setPosition(30, 1202);
                } else {
                    bottomPlayer.sprite.setPosition(620, 166);
                }
                bottomPlayer.sprite.draw(batch);
            }
        }
        if (topPlayer != null) {
            if (topPlayer.sprite != null) {
                cpuSprite = topPlayer.sprite;
                cpuSprite.setSize(75, 75);
                if (boardFlipped) {
                    topPlayer.sprite.setPosition(620, 166);
                } else {
                    topPlayer.sprite.setPosition(30, 1202);
                }
                topPlayer.sprite.draw(batch);
            }
        }
        // The markers appear only in a fresh online game once both avatars exist. buildScene nulls
        // them in every other case.
        if (online && !resumeMode) {
            if (bottomPlayer != null && topPlayer != null && bottomPlayer.sprite != null && topPlayer.sprite != null) {
                if (bottomMarker != null && topMarker != null) {
                    bottomMarker.draw(batch);
                    topMarker.draw(batch);
                }
            }
        }
    }

    /**
     * Animates the thinking dots for the side to move, 53 by 13 at x 333.5, either at y 1171 near
     * the top profile or at y 238 near the bottom one. Online, the side comes from
     * onlineGame.isPlayer1Turn and boardFlipped; offline, from playerOneTurn. Example: online,
     * unflipped, player1 to move draws the dots at y 238.
     */
    public final void drawThinking(Batch batch) {
        if (online) {
            if (onlineGame != null) {
                if (onlineGame.isPlayer1Turn) {
                    if (boardFlipped) {
                        animTimeBottom += Gdx.graphics.getDeltaTime();
                        batch.draw(
                                bottomThinking.getKeyFrame(animTimeBottom, true)
                                , 333.5f, 1171f, 0, 0, 53, 13, 1f, 1f, 0f
                        );
                    } else {
                        animTimeTop += Gdx.graphics.getDeltaTime();
                        batch.draw(
                                topThinking.getKeyFrame(animTimeTop, true)
                                , 333.5f, 238f, 0, 0, 53, 13, 1f, 1f, 0f
                        );
                    }
                } else {
                    if (boardFlipped) {
                        animTimeTop += Gdx.graphics.getDeltaTime();
                        batch.draw(
                                topThinking.getKeyFrame(animTimeTop, true)
                                , 333.5f, 238f, 0, 0, 53, 13, 1f, 1f, 0f
                        );
                    } else {
                        animTimeBottom += Gdx.graphics.getDeltaTime();
                        batch.draw(
                                bottomThinking.getKeyFrame(animTimeBottom, true)
                                , 333.5f, 1171f, 0, 0, 53, 13, 1f, 1f, 0f
                        );
                    }
                }
            }
            // The online branch always returns, even with no game loaded, so the offline rule
            // below never draws dots online.
            return;
        }

        // Offline with TOP to move, the dots show at y 1171 next to the top profile; with BOTTOM
        // to move, at y 238.
        if (playerOneTurn) {
            animTimeBottom += Gdx.graphics.getDeltaTime();
            batch.draw(
                    bottomThinking.getKeyFrame(animTimeBottom, true)
                    , 333.5f, 1171f, 0, 0, 53, 13, 1f, 1f, 0f
            );
        } else {
            animTimeTop += Gdx.graphics.getDeltaTime();
            batch.draw(
                    topThinking.getKeyFrame(animTimeTop, true)
                    , 333.5f, 238f, 0, 0, 53, 13, 1f, 1f, 0f
            );
        }
    }

    /**
     * Polled every frame from drawBackground. gameOver, once set, stops it reporting the same end
     * again. Offline outside resume mode, 16 captured TOP pieces send a win dialog with cpuWon
     * false, and 16 captured BOTTOM pieces send one with cpuWon true; online games are not ended
     * here.
     */
    public final void checkGameEnd() {
        if (!gameOver) {
            int allTopCaptured = countPieces(BoardPiece.Side.TOP);
            // Online and resume games are excluded here; resume games are handled by the blocks
            // below.
            if (allTopCaptured == 16 && !online && !resumeMode) {
                gameOver = true;
                notifyEvent("forWinDialog", false);
            }
        }
        if (!gameOver) {
            int allBottomCaptured = countPieces(BoardPiece.Side.BOTTOM);
            if (allBottomCaptured == 16 && !online && !resumeMode) {
                gameOver = true;
                notifyEvent("forWinDialog", true);
            }
        }
        // In resume mode the end shows GameOverDialog, whose first flag is the inverse of
        // movesFirst of the side that lost all 16 pieces.
        if (!gameOver && resumeMode) {
            int allTopCaptured = countPieces(BoardPiece.Side.TOP);
            if (allTopCaptured == 16) {
                gameOver = true;
                // The name and smiley pairs go to the dialog in one order when playing red and in
                // the reverse order otherwise.
                if (screen.isPlayAsRed()) {
                    new GameOverDialog(screen, !topPlayer.movesFirst,
                            topName, bottomName, topSmiley, bottomSmiley).show(screen.stage);
                } else {
                    new GameOverDialog(screen, !topPlayer.movesFirst,
                            bottomName, topName, bottomSmiley, topSmiley).show(screen.stage);
                }
            }
        }
        if (!gameOver && resumeMode) {
            int allBottomCaptured = countPieces(BoardPiece.Side.BOTTOM);
            if (allBottomCaptured == 16) {
                gameOver = true;
                if (screen.isPlayAsRed()) {
                    new GameOverDialog(screen, !bottomPlayer.movesFirst,
                            topName, bottomName, topSmiley, bottomSmiley).show(screen.stage);
                } else {
                    new GameOverDialog(screen, !bottomPlayer.movesFirst,
                            bottomName, topName, bottomSmiley, topSmiley).show(screen.stage);
                }
            }
        }
    }

    /**
     * Counts the captured pieces of one side in offBoardPieces. A null list gives 0, and null
     * entries are skipped.
     */
    public int countPieces(BoardPiece.Side side) {
        int count = 0;
        if (offBoardPieces == null) return 0;
        for (int i = 0; i < offBoardPieces.size(); i++) {
            if (offBoardPieces.get(i) != null && offBoardPieces.get(i).getSide() == side) {
                count++;
            }
        }
        return count;
    }

    /**
     * Shows whose turn it is: "Your" and "Turn" in playerFont for English, otherwise the turnLabel
     * sprite. Font and sprite take white for theme 1 and a dark grey otherwise. turnLabel must
     * already exist, which show sees to.
     */
    public final void drawTurnLabel() {
        boolean english = screen.getPlayingLanguage().equals("english");
        if (screen.getTheme() == 1) {
            screen.playerFont.setColor(Color.WHITE);
            turnLabel.setColor(Color.WHITE);
        } else {
            screen.playerFont.setColor(Color.valueOf("#343436"));
            turnLabel.setColor(Color.valueOf("#343436"));
        }
        if (online) {
            // Online, the label appears only when the local player id belongs to the player whose
            // turn it is, and only while onlineTurnActive is set.
            if (onlineGame != null && onlineGame.player1 != null && onlineGame.player2 != null
                    && (screen.getPlayerId().equals(onlineGame.player1.id) && onlineGame.isPlayer1Turn && onlineTurnActive
                    || screen.getPlayerId().equals(onlineGame.player2.id) && !onlineGame.isPlayer1Turn && onlineTurnActive)) {
                if (english) {
                    screen.playerFont.draw(screen.renderer, "Your", 85, 220);
                    screen.playerFont.draw(screen.renderer, "Turn", 85, 189);
                } else {
                    turnLabel.setPosition(35, 178);
                    turnLabel.draw(screen.renderer);
                }
            }
        }
        // In resume mode, and against the CPU, the label appears on BOTTOM's turn; two-player mode
        // instead labels both turns with P1 or P2.
        if (resumeMode && !playerOneTurn) {
            if (english) {
                screen.playerFont.draw(screen.renderer, "Your", 85, 220);
                screen.playerFont.draw(screen.renderer, "Turn", 85, 189);
            } else {
                turnLabel.setPosition(25, 178);
                turnLabel.draw(screen.renderer);
            }
        }
        if (vsCpu && !online && !resumeMode && !playerOneTurn) {
            if (english) {
                screen.playerFont.draw(screen.renderer, "Your", 20, 220);
                screen.playerFont.draw(screen.renderer, "Turn", 20, 189);
            } else {
                turnLabel.setPosition(12, 160);
                turnLabel.draw(screen.renderer);
            }
        }
        // Two-player mode labels the side to move in its own corner: "P2 Turn" at the top right
        // and "P1 Turn" at the bottom left.
        if (!vsCpu && !online && !resumeMode) {
            if (playerOneTurn) {
                screen.playerFont.draw(screen.renderer, "P2", 635, 1252);
                screen.playerFont.draw(screen.renderer, "Turn", 615, 1222);
            } else {
                screen.playerFont.draw(screen.renderer, "P1", 40, 220);
                screen.playerFont.draw(screen.renderer, "Turn", 20, 189);
            }
        }
    }

    /**
     * Lifts pieces off the board and out of pieces. The side is chosen by player.movesFirst, not
     * by the player's own side: true takes BOTTOM pieces, false takes TOP pieces. Example: when
     * not playing red, bottomPlayer has movesFirst true and loses its BOTTOM pieces. Captured
     * pieces are untouched. A null player is ignored, but a non-null one needs boardScene.
     */
    public void releaseCpu(MoveGenerator player) {
        if (player == null) {
            return;
        }
        for (int r = 0; r < boardScene.board.length; r++) {
            for (int c = 0; c < boardScene.board[0].length; c++) {
                BoardCell cell = boardScene.board[r][c];
                // With && binding tighter than ||, this tests (BOTTOM and movesFirst) or (TOP and
                // not movesFirst). The removal only changes cells and pieces, not the array being
                // scanned.
                if (cell.getPiece() != null && (cell.getPiece().getSide() == BoardPiece.Side.BOTTOM && player.movesFirst
                        || cell.getPiece().getSide() == BoardPiece.Side.TOP && !player.movesFirst)) {
                    pieces.remove(cell.getPiece());
                    boardScene.board[r][c].setOccupied(false);
                    boardScene.board[r][c].setPiece(null);
                }
            }
        }
    }

    @Override
    public void show() {
        // The save file is kept only for an offline game against the CPU that is not in resume
        // mode. Every other kind of game deletes it on entry.
        if (online || !vsCpu || resumeMode) {
            deleteSavedGame();
        }
        String boardFile = "your_turn.png";
        Texture turnTexture = new Texture(Gdx.files.internal(boardFile));
        turnTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // A fresh offline game uses the your_turn.png art; online and resume games use the skin's
        // "your-turn" sprite.
        if (!online && !resumeMode) {
            turnLabel = new Sprite(turnTexture);
        } else {
            turnLabel = new Sprite(screen.skin.getSprite("your-turn"));
        }
        // resumeMode is cleared before startGame runs, so a game started from show always takes
        // the non-resume branches.
        resumeMode = false;
        interstitialRequested = false;
        // Arms the 180000 ms interstitial countdown, which starts at adTimerStart set just after
        // startGame.
        interstitialArmed = true;
        redoHistory.clear();
        movingPiece = null;

        inputReady = true;

        startGame();
        screen.music.setVolume(.02f);
        screen.musicFont.setColor(Color.WHITE);
        adTimerStart = TimeUtils.millis();
        // Places the stars for the level drawn by drawDifficulty: one centred star for easy, two
        // side by side for medium, and two with a third above them for hard.
        if (screen.getLevel().equals("easy")) {
            star1.setPosition(34, 1117);
        } else if (screen.getLevel().equals("medium")) {
            star1.setPosition(22, 1115);
            star2.setPosition(54, 1115);
        } else {
            star1.setPosition(18, 1111);
            star2.setPosition(50, 1111);
            star3.setPosition(34, 1133);
        }
        topName = "";
        bottomName = "";
        // The banner is made only while no-ads is not owned, and it sits 10 px in from the right
        // edge: x = 710 - width.
        if (!screen.hasNoAds()) {
            adBanner = new AdBanner(screen.skin.getSprite("adBg"), screen.skin.getSprite("adFrame"));
            adBanner.setPosition(710 - adBanner.getWidth(), 960);
            adBanner.startAnimation(.2f, screen.actions);
        }
        // The thinking-dots sheet for both animations.
        Texture thinkingTexture = new Texture(Gdx.files.internal("thinking_dots.png"));
        thinkingTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        TextureRegion dotsSheet = new TextureRegion(thinkingTexture);
        // The sheet is split into cells getRegionWidth() / 4 wide and getRegionHeight() tall, and
        // only row img[0] is used, with 0.5 as the frame argument. Both animations share those
        // frames.
        TextureRegion[][] img = dotsSheet.split(
                dotsSheet.getRegionWidth() / 4,
                dotsSheet.getRegionHeight()
        );
        // Both animations loop in drawThinking through getKeyFrame(time, true), each with its own
        // time counter.
        bottomThinking = new Animation<>(
                0.5f,
                img[0]
        );
        topThinking = new Animation<>(
                0.5f,
                img[0]
        );
    }

    public void startGame() {
        // Clears both stages and kills every running tween on screen.actions, so no menu, undo or
        // notifyEvent callback from a previous game can fire later. The flags those callbacks
        // would have reset are set again below.
        screen.stage.clear();
        stage.clear();
        screen.actions.killAll();
        // The shared static piece list is emptied before the players are built. Offline, pieces
        // then becomes this same list.
        MoveGenerator.allPieces.clear();
        screen.smallFont.setColor(Color.WHITE);
        onlineTimerStart = TimeUtils.millis();
        praiseTimerStart = 0;
        // A resume game always starts unflipped.
        if (resumeMode) {
            if (boardFlipped) {
                boardFlipped = false;
            }
        }
        // The screen's stage gets touches first, then the board stage, then this class.
        InputMultiplexer multiPlexer = new InputMultiplexer();
        multiPlexer.addProcessor(screen.stage);
        multiPlexer.addProcessor(stage);
        multiPlexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiPlexer);

        shouldSave = false;
        humanSprite = null;
        cpuSprite = null;
        pendingAction = false;
        // The board has 9 rows and 5 columns. Its draw override paints the grid and move lines
        // first, so cells and pieces drawn by super.draw cover them.
        boardScene = new BoardScene(9, 5) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                drawHighlights(batch);
                super.draw(batch, parentAlpha);
            }
        };
        stage.addActor(boardScene);
        // The copy is taken right after the board is built; drawGrid reads only its cell links and
        // centres.
        boardCopy = boardScene.copyBoardFrom(boardScene);
        // The menu buttons start stacked at y 1185 and fully transparent, which is the closed
        // layout animateMenu returns to.
        volumeOnButton.setPosition(10, 1185);
        volumeOffButton.setPosition(10, 1185);
        musicOnButton.setPosition(10, 1185);
        musicOffButton.setPosition(10, 1185);
        noAdsButton.setPosition(10, 1185);
        helpButton.setPosition(10, 1185);
        rateUsButton.setPosition(6, 1185);

        volumeOnButton.setAlpha(0f);
        volumeOffButton.setAlpha(0f);
        musicOnButton.setAlpha(0f);
        musicOffButton.setAlpha(0f);
        noAdsButton.setAlpha(0f);
        helpButton.setAlpha(0f);
        rateUsButton.setAlpha(0f);
        praisePending = false;
        menuOpen = false;
        menuBusy = false;
        hintShown = false;
        // The undo button's art has a suffix that follows the localization.
        undoButton = new Image(screen.skin.getDrawable("undo-2" + screen.localization.suffix));
        undoButton.setPosition(560, 370);
        undoButton.setAlign(Align.center);
        undoButton.addListener(undoClickListener);
        // Playing red means TOP moves first, so BOTTOM is first only when not playing red.
        boolean playerFirst = !screen.isPlayAsRed();
        // Offline or in resume mode, new players are built here. Online, the players are left as
        // they are.
        if (!online || resumeMode) {
            // easy maps to 1, medium to 2, and anything else to 3. Resume mode always uses 2.
            int cpuDifficulty = screen.getLevel().equals("easy") ? 1 : screen.getLevel().equals("medium") ? 2 : 3;
            int finalDifficulty = !resumeMode ? cpuDifficulty : 2;
            // With a save on disk the players get null instead of the board, and loadGame below
            // fills the board from the file.
            topPlayer = new CpuPlayer(
                    hasSavedGame() ? null : boardScene,
                    BoardPiece.Side.TOP,
                    !playerFirst,
                    finalDifficulty
            );
            bottomPlayer = new MoveGenerator(
                    hasSavedGame() ? null : boardScene,
                    BoardPiece.Side.BOTTOM,
                    playerFirst
            );
            // From here on, pieces and MoveGenerator.allPieces are the same list.
            pieces = MoveGenerator.allPieces;
        }
        offBoardPieces = new ArrayList<>();
        attachBoardListener();
        selectedPiece = null;
        // Playing red gives TOP the first move. Example: isPlayAsRed true sets playerOneTurn true,
        // and the CPU is asked to move below.
        playerOneTurn = screen.isPlayAsRed();
        chainMode = false;
        started = true;
        gameOver = false;
        onlineTurnActive = true;
        // Each request starts a new thread. The thread reads topPlayer only when it runs, so a
        // player nulled in the meantime is skipped.
        cpuMoveListener = new CpuMoveListener() {
            @Override
            public void requestMove(final BoardScene boardScene) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CpuPlayer cpu = topPlayer;
                        if (cpu != null) {
                            cpu.playTurn(boardScene);
                        }
                    }
                }).start();
            }
        };
        undoStack = new Stack<>();
        moveRecords = new ArrayList<>();
        // Three free undos on top of the purchased count.
        undoCount = screen.getUndoCount() + 3;
        if (!online && !resumeMode) {
            screen.stage.addActor(undoButton);
        }
        if (!online) {
            // Marks BOTTOM's movable pieces unless a saved CPU game is about to be restored;
            // restoreGame marks them itself.
            if (!vsCpu || !hasSavedGame()) {
                highlightMovable();
            }
        }
        if (vsCpu || resumeMode) {
            // When TOP is to move first offline and no save exists, the CPU's first move is
            // requested after notifyEvent's delay.
            if (!online && playerOneTurn && !hasSavedGame()) {
                notifyEvent("forCpuMove", false);
            }
        }
        screen.pieceFont.setColor(Color.WHITE);
        moveCount = 0;
        onlineGame = null;
        // Each badge pulses down to 0.85 over 0.75 s and back over 0.75 s; repeat(-1, 0) makes
        // that loop forever.
        leftSequence = Timeline.createSequence();
        leftSequence.push(Tween.to(bottomGoti, BoardAccessor.SCALE, 0.75f).target(0.85f, 0.85f));
        leftSequence.push(Tween.to(bottomGoti, BoardAccessor.SCALE, 0.75f).target(1f, 1f));
        leftSequence.repeat(-1, 0);
        leftSequence.start(screen.actions);
        rightSequence = Timeline.createSequence();
        rightSequence.push(Tween.to(topGoti, BoardAccessor.SCALE, 0.75f).target(0.85f, 0.85f));
        rightSequence.push(Tween.to(topGoti, BoardAccessor.SCALE, 0.75f).target(1f, 1f));
        rightSequence.repeat(-1, 0);
        rightSequence.start(screen.actions);
        smileIconVisible = true;
        arrowVisible = false;
        smileyPanelOpen = false;
        // The closed smiley panel layout: the strip collapsed to y scale 0 from its bottom edge,
        // and all four smileys stacked at (653, 260), invisible.
        smileyPanel.setPosition(638, 250);
        smileyStrip.setPosition(638, 250);
        smileyStrip.setOrigin(0, 0);
        smileyStrip.setScale(1, 0);
        smiley1.setSize(45, 45);
        smiley1.setPosition(653, 260);
        smiley1.setAlpha(0);
        smiley2.setSize(45, 45);
        smiley2.setPosition(653, 260);
        smiley2.setAlpha(0);
        smiley3.setSize(45, 45);
        smiley3.setPosition(653, 260);
        smiley3.setAlpha(0);
        smiley4.setSize(45, 45);
        smiley4.setPosition(653, 260);
        smiley4.setAlpha(0);
        // Only the badge of the side to move keeps pulsing. Example: with TOP to move,
        // leftSequence, which pulses bottomGoti, is paused.
        if (playerOneTurn) {
            leftSequence.pause();
        } else {
            rightSequence.pause();
        }
        // With a save, both pulses stop here, and restoreGame resumes leftSequence once BOTTOM's
        // turn is restored.
        if (hasSavedGame()) {
            leftSequence.pause();
            rightSequence.pause();
        }
        highlightMoves.clear();
        // Applies boardFlipped to the camera and the board offset now that boardScene and
        // boardCopy exist.
        updateCamera();
        resetTime = 0;
        leftTimerRunning = false;
        leftTimerShown = false;

        // Each timer actor keeps its own arc renderer, and each arc covers 30000 ms.
        final TimerArcRenderer leftArc = new TimerArcRenderer();
        leftTimer = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                if (leftTimerShown) {
                    leftArc.draw(screen,
                            batch, getX(), getY(),
                            getWidth() / 2,
                            leftTimerStart, 30000, leftTimerRunning
                    );
                }
            }
        };
        leftTimer.setSize(100, 100);
        leftTimer.setPosition(534, 1228);
        screen.stage.addActor(leftTimer);
        rightTimerRunning = false;
        rightTimerShown = false;
        final TimerArcRenderer rightArc = new TimerArcRenderer();
        rightTimer = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                if (rightTimerShown) {
                    boolean isSomeProgress =
                            rightArc.draw(screen,
                                    batch, getX(), getY(),
                                    getWidth() / 2,
                                    rightTimerStart, 30000, rightTimerRunning
                            );
                    // The arc's draw returns false once no time is left. That case is handled only
                    // while the game runs.
                    if (!gameOver) {
                        if (!isSomeProgress) {
                            // The latch keeps one timeout from being handled on every frame. It is
                            // cleared once the arc reports progress again.
                            if (!cpuStuckHandled) {
                                cpuStuckHandled = true;
                                // The first two timeouts play a move for the player, picking a
                                // movable piece and then one of its moves through MathUtils.random;
                                // online, boardFlipped decides which side. The third timeout ends
                                // the online session and shows CpuStuckDialog. Example:
                                // cpuHintCount 0 and 1 give auto-moves, and 2 gives the dialog.
                                // cpuHintCount is reset in startGame and by BoardScene after a move
                                // made while no timeout is handled.
                                if (cpuHintCount < 2) {
                                    cpuHintCount++;
                                    // Online, a flipped board means the local player owns the TOP
                                    // pieces, so the automatic move is made for TOP.
                                    if (online) {
                                        ArrayList<BoardPiece> movable;
                                        if (boardFlipped) {
                                            movable = topPlayer.getMovablePieces(boardScene.board, pieces, BoardPiece.Side.TOP);
                                        } else {
                                            movable = bottomPlayer.getMovablePieces(boardScene.board, pieces, BoardPiece.Side.BOTTOM);
                                        }
                                        // MathUtils.random(0, n - 1) includes both ends, so every
                                        // movable piece and every move can be chosen.
                                        BoardPiece piece = movable.get(MathUtils.random(0, movable.size() - 1));
                                        ArrayList<PieceMove> moves = piece.getMoves(boardScene.board, piece);
                                        PieceMove move = moves.get(MathUtils.random(0, moves.size() - 1));
                                        clearSelection();
                                        // The automatic move goes through the same play path as a
                                        // tapped move, after any selection and dots are cleared.
                                        boardScene.playOnlineMove(boardScene, move);
                                        if (screen.getPlayingLanguage().equals("english")) {
                                            screen.notifyMessageText("Cpu has taken your turn");
                                        } else {
                                            screen.pendingBoard = new Sprite(screen.skin.getSprite("Cpu-has-taken-your-turn"));
                                            screen.pendingBoard.setPosition(360 - screen.pendingBoard.getWidth() / 2, 250);
                                            screen.scheduleClearPending();
                                        }
                                    } else {
                                        ArrayList<BoardPiece> movable = bottomPlayer.getMovablePieces(boardScene.board, pieces, BoardPiece.Side.BOTTOM);
                                        BoardPiece piece = movable.get(MathUtils.random(0, movable.size() - 1));
                                        ArrayList<PieceMove> moves = piece.getMoves(boardScene.board, piece);
                                        PieceMove move = moves.get(MathUtils.random(0, moves.size() - 1));
                                        clearSelection();
                                        boardScene.playMove(boardScene, move);
                                        if (screen.getPlayingLanguage().equals("english")) {
                                            screen.notifyMessageText("Cpu has taken your turn");
                                        } else {
                                            screen.pendingBoard = new Sprite(screen.skin.getSprite("Cpu-has-taken-your-turn"));
                                            screen.pendingBoard.setPosition(360 - screen.pendingBoard.getWidth() / 2, 250);
                                            screen.scheduleClearPending();
                                        }
                                    }
                                } else {
                                    // The third timeout of a game stops the online session and
                                    // opens the stuck dialog.
                                    screen.stopOnlineSession();
                                    new CpuStuckDialog(screen).show(screen.stage);
                                }
                            }
                        } else {
                            // Progress left on the timer clears the latch, so the next timeout is
                            // handled again.
                            cpuStuckHandled = false;
                        }
                    }
                }
            }
        };
        // Sits at (186, 190), next to the bottom profile.
        rightTimer.setSize(100, 100);
        rightTimer.setPosition(186, 190);
        screen.stage.addActor(rightTimer);
        // A new game starts with the latch clear and no automatic moves used.
        cpuStuckHandled = false;
        cpuHintCount = 0;

        // In resume mode the timer of the side to move starts at once: TOP uses the left timer,
        // and BOTTOM uses the right timer and also starts the screen's opponent timer.
        if (resumeMode) {
            if (playerOneTurn) {
                leftTimerStart = System.currentTimeMillis();
                leftTimerRunning = true;
                leftTimerShown = true;
            } else {
                rightTimerStart = System.currentTimeMillis();
                rightTimerRunning = true;
                rightTimerShown = true;
                screen.startOpponentTimer();
            }
        }

        // The gauge survives between games. hide() nulls it so that the next startGame builds a
        // fresh one.
        if (countdownGauge == null) {
            // A horizontal bar 720 wide and 21 tall, full at 100, in the theme colour with no
            // background.
            countdownGauge = new CountdownGauge();
            countdownGauge.setVertical(false);
            countdownGauge.setProgress(100f);
            countdownGauge.setWidth(720);
            countdownGauge.setHeight(21);
            countdownGauge.setColor(Color.valueOf(screen.getTheme() == 1 ? "#495056" : "#66c299"));
            countdownGauge.setBackground(null);
        }
        // onlineGame was just set to null, so the turn indicator is given null.
        boardScene.updateTurnIndicator(onlineGame);
        // Starts the gauge's 30000 ms window.
        countdownStart = System.currentTimeMillis();
        if (!online) {
            // Offline, the two clock sprites swap art when playing red.
            if (screen.isPlayAsRed()) {
                clockTop = new Sprite(screen.skin.getSprite("clock-2"));
                clockBottom = new Sprite(screen.skin.getSprite("clock-1"));
            } else {
                clockTop = new Sprite(screen.skin.getSprite("clock-1"));
                clockBottom = new Sprite(screen.skin.getSprite("clock-2"));
            }
            clockTop.setPosition(15, 1100);
            clockBottom.setPosition(15, 280);
            clockTop.setRotation(0f);
            clockBottom.setRotation(0f);
            // Each clock wobbles through -15, 0, 15 and 0 degrees in 0.1 s steps; repeatYoyo(-1,
            // 0) plays the sequence back and forth forever.
            clockTopSequence = Timeline.createSequence()
                    .push(Tween.to(clockTop, BoardAccessor.ROTATION, 0.1f).target(-15))
                    .push(Tween.to(clockTop, BoardAccessor.ROTATION, 0.1f).target(0))
                    .push(Tween.to(clockTop, BoardAccessor.ROTATION, 0.1f).target(15))
                    .push(Tween.to(clockTop, BoardAccessor.ROTATION, 0.1f).target(0))
                    .repeatYoyo(-1, 0);
            clockTopSequence.start(screen.actions);
            clockBottomSequence = Timeline.createSequence()
                    .push(Tween.to(clockBottom, BoardAccessor.ROTATION, 0.1f).target(-15))
                    .push(Tween.to(clockBottom, BoardAccessor.ROTATION, 0.1f).target(0))
                    .push(Tween.to(clockBottom, BoardAccessor.ROTATION, 0.1f).target(15))
                    .push(Tween.to(clockBottom, BoardAccessor.ROTATION, 0.1f).target(0))
                    .repeatYoyo(-1, 0);
            clockBottomSequence.start(screen.actions);
        }

        // Only a fresh offline game loads the save. If loading fails, loadGame deletes the file
        // and calls startGame again, which then finds no save.
        if (!online && !resumeMode) {
            if (hasSavedGame()) {
                loadGame();
            }
        }
        // Skinning comes last, after the gauge exists and after any restored pieces are in the
        // lists, so they all get theme textures.
        buildScene();
    }

    /**
     * Keeps the save only for an offline game against the CPU with shouldSave set and BOTTOM to
     * move. Every other pause deletes the file, including a pause during the CPU's turn.
     */
    public void saveOnPause() {
        if (shouldSave && vsCpu && !playerOneTurn) {
            if (!online) {
                saveGame();
            } else {
                deleteSavedGame();
            }
        } else {
            deleteSavedGame();
        }
    }

    /**
     * Marks every piece that can move for the side to move, using topPlayer for TOP and
     * bottomPlayer for BOTTOM, so the player needed must not be null.
     */
    public void highlightMovable() {
        if (playerOneTurn) {
            ArrayList<BoardPiece> list = topPlayer.getMovablePieces(
                    boardScene.board,
                    pieces,
                    BoardPiece.Side.TOP
            );
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setMarked(true);
            }
        } else {
            ArrayList<BoardPiece> list = bottomPlayer.getMovablePieces(
                    boardScene.board,
                    pieces,
                    BoardPiece.Side.BOTTOM
            );
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setMarked(true);
            }
        }
    }

    /**
     * Unmarks every piece in pieces. The tap handlers call it once a piece is selected, so only
     * the selection stays visible.
     */
    public final void clearHighlights() {
        for (int i = 0; i < pieces.size(); i++) {
            pieces.get(i).setMarked(false);
        }
    }

    /**
     * Empties highlightMoves and clears each cell's dot, overlay and piece mark across the fixed 9
     * by 5 grid.
     */
    public void clearSelection() {
        highlightMoves.clear();
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 5; c++) {
                // A failure on one cell is swallowed and the loop goes on. With no board, every
                // cell fails and nothing changes.
                try {
                    boardScene.board[r][c].dot = null;
                    boardScene.board[r][c].setOverlay(null);
                    if (boardScene.board[r][c].getPiece() != null) {
                        boardScene.board[r][c].getPiece().setMarked(false);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * A flipped board uses a y-down camera, so the board reads upside down, and shifts boardScene
     * and boardCopy to y -143; otherwise the camera is y-up and both sit at y 0.
     */
    public final void updateCamera() {
        if (boardFlipped) {
            camera.setToOrtho(true, 720, 1280);
            camera.update();
            if (boardScene != null) {
                boardScene.setY(-143);
            }
            if (boardCopy != null) {
                boardCopy.setY(-143);
            }
        } else {
            camera.setToOrtho(false, 720, 1280);
            camera.update();
            if (boardScene != null) {
                boardScene.setY(0);
            }
            if (boardCopy != null) {
                boardCopy.setY(0);
            }
        }
    }

    /**
     * Handles a tap for TOP in the offline two-player game. The first tap on a TOP piece with
     * moves selects it and dots its destinations; a tap on a dot plays the move; a tap on another
     * TOP piece with moves changes the selection; a tap on a BOTTOM piece drops it. A tap on an
     * empty cell with no dot does nothing.
     */
    public final void handleTopTap(BoardCell cell, BoardPiece tappedPiece) {
        if (!chainMode) {
            if (selectedPiece == null) {
                if (tappedPiece != null && tappedPiece.getSide() == BoardPiece.Side.TOP) {
                    ArrayList<PieceMove> moves = tappedPiece.getMoves(boardScene.board, tappedPiece);
                    if (moves.size() > 0) {
                        highlightMoves(boardScene, moves);
                        clearHighlights();
                        selectedPiece = tappedPiece;
                        selectedPiece.setSelected(true);
                    }
                }
            } else {
                // The moves are generated again and matched on the destination cell, and the move
                // is built from the piece's current row and column.
                if (cell.dot != null) {
                    ArrayList<PieceMove> allMoves = selectedPiece.getMoves(boardScene.board, selectedPiece);
                    for (int i = 0; i < allMoves.size(); i++) {
                        PieceMove m = allMoves.get(i);
                        if (m.toRow == cell.row && m.toCol == cell.col) {
                            clearSelection();
                            boardScene.playMove(boardScene, new PieceMove(
                                    selectedPiece.getRow(),
                                    selectedPiece.getCol(),
                                    cell.row,
                                    cell.col
                            ));
                            return;
                        }
                    }
                    // A dot with no matching move still returns, so a tap on a dot never falls
                    // through to a reselect.
                    return;
                } else if (tappedPiece != null && tappedPiece.getSide() == BoardPiece.Side.TOP) {
                    // A piece with no moves cannot take over the selection; the old one stays.
                    ArrayList<PieceMove> moves = tappedPiece.getMoves(boardScene.board, tappedPiece);
                    if (moves.size() > 0) {
                        clearSelection();
                        highlightMoves(boardScene, moves);
                        selectedPiece.setSelected(false);
                        selectedPiece = tappedPiece;
                        selectedPiece.setSelected(true);
                    }
                } else if (tappedPiece != null && tappedPiece.getSide() != BoardPiece.Side.TOP) {
                    // A tap on an opponent piece drops the selection and its dots.
                    if (selectedPiece != null) {
                        selectedPiece.setSelected(false);
                        selectedPiece = null;
                        clearSelection();
                    }
                }
            }
        } else {
            // During a chain, only a dot that is one of selectedPiece's jump destinations plays;
            // every other tap is ignored, so the chain cannot be left.
            if (cell.dot != null) {
                if (selectedPiece != null) {
                    ArrayList<PieceMove> caps = selectedPiece.getJumpMoves(boardScene.board, selectedPiece);
                    for (int i = 0; i < caps.size(); i++) {
                        PieceMove m = caps.get(i);
                        if (m.toRow == cell.row && m.toCol == cell.col) {
                            clearSelection();
                            boardScene.playMove(boardScene, new PieceMove(
                                    selectedPiece.getRow(),
                                    selectedPiece.getCol(),
                                    cell.row,
                                    cell.col
                            ));
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The BOTTOM side's version of handleTopTap, used offline on BOTTOM's turn.
     */
    public final void handleBottomTap(BoardCell cell, BoardPiece tappedPiece) {
        if (!chainMode) {
            if (selectedPiece == null) {
                if (tappedPiece != null && tappedPiece.getSide() == BoardPiece.Side.BOTTOM) {
                    ArrayList<PieceMove> moves = tappedPiece.getMoves(boardScene.board, tappedPiece);
                    if (moves.size() > 0) {
                        highlightMoves(boardScene, moves);
                        clearHighlights();
                        selectedPiece = tappedPiece;
                        selectedPiece.setSelected(true);
                    }
                }
            } else {
                // As with TOP, a dot tap either plays the matching move or returns without
                // changing the selection.
                if (cell.dot != null) {
                    ArrayList<PieceMove> allMoves = selectedPiece.getMoves(boardScene.board, selectedPiece);
                    for (int i = 0; i < allMoves.size(); i++) {
                        PieceMove m = allMoves.get(i);
                        if (m.toRow == cell.row && m.toCol == cell.col) {
                            clearSelection();
                            boardScene.playMove(boardScene, new PieceMove(
                                    selectedPiece.getRow(),
                                    selectedPiece.getCol(),
                                    cell.row,
                                    cell.col
                            ));
                            return;
                        }
                    }
                    return;
                } else if (tappedPiece != null && tappedPiece.getSide() == BoardPiece.Side.BOTTOM) { // Select different piece
                    ArrayList<PieceMove> moves = tappedPiece.getMoves(boardScene.board, tappedPiece);
                    if (moves.size() > 0) {
                        clearSelection();
                        highlightMoves(boardScene, moves);
                        selectedPiece.setSelected(false);
                        selectedPiece = tappedPiece;
                        selectedPiece.setSelected(true);
                    }
                } else if (tappedPiece != null && tappedPiece.getSide() != BoardPiece.Side.BOTTOM) { // Tapped an opponent piece
                    if (selectedPiece != null) {
                        selectedPiece.setSelected(false);
                        selectedPiece = null;
                        clearSelection();
                    }
                }
            }
        } else {
            // A chain accepts only jump destinations of the selected piece.
            if (cell.dot != null) {
                if (selectedPiece != null) {
                    ArrayList<PieceMove> caps = selectedPiece.getJumpMoves(boardScene.board, selectedPiece);
                    for (int i = 0; i < caps.size(); i++) {
                        PieceMove m = caps.get(i);
                        if (m.toRow == cell.row && m.toCol == cell.col) {
                            clearSelection();
                            boardScene.playMove(boardScene, new PieceMove(
                                    selectedPiece.getRow(),
                                    selectedPiece.getCol(),
                                    cell.row,
                                    cell.col
                            ));
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The online version for the player on BOTTOM. It plays through playOnlineMove, and each
     * selection change is written into onlineGame.selectedPiecePosition and handed to
     * screen.onGameLoaded.
     */
    public final void handleBottomOnlineTap(BoardCell cell, BoardPiece tappedPiece) {
        if (!chainMode) {
            if (selectedPiece == null) {
                if (tappedPiece != null && tappedPiece.getSide() == BoardPiece.Side.BOTTOM) {
                    ArrayList<PieceMove> moves = tappedPiece.getMoves(boardScene.board, tappedPiece);
                    if (moves.size() > 0) {
                        highlightMoves(boardScene, moves);
                        clearHighlights();
                        selectedPiece = tappedPiece;
                        selectedPiece.setSelected(true);
                        // The new selection's row and column go into the online game state at
                        // once.
                        if (onlineGame != null) {
                            onlineGame.selectedPiecePosition.row = selectedPiece.getRow();
                            onlineGame.selectedPiecePosition.col = selectedPiece.getCol();
                            screen.onGameLoaded(onlineGame);
                        }
                    }
                }
            } else {
                if (cell.dot != null) {
                    ArrayList<PieceMove> allMoves = selectedPiece.getMoves(boardScene.board, selectedPiece);
                    for (int i = 0; i < allMoves.size(); i++) {
                        PieceMove m = allMoves.get(i);
                        if (m.toRow == cell.row && m.toCol == cell.col) {
                            clearSelection();
                            boardScene.playOnlineMove(boardScene, new PieceMove(
                                    selectedPiece.getRow(),
                                    selectedPiece.getCol(),
                                    cell.row,
                                    cell.col
                            ));
                            return;
                        }
                    }
                    return;
                } else if (tappedPiece != null && tappedPiece.getSide() == BoardPiece.Side.BOTTOM) { // Select different piece
                    ArrayList<PieceMove> moves = tappedPiece.getMoves(boardScene.board, tappedPiece);
                    if (moves.size() > 0) {
                        clearSelection();
                        highlightMoves(boardScene, moves);
                        selectedPiece.setSelected(false);
                        selectedPiece = tappedPiece;
                        selectedPiece.setSelected(true);
                        if (onlineGame != null) {
                            onlineGame.selectedPiecePosition.row = selectedPiece.getRow();
                            onlineGame.selectedPiecePosition.col = selectedPiece.getCol();
                            screen.onGameLoaded(onlineGame);
                        }
                    }
                } else if (tappedPiece != null && tappedPiece.getSide() != BoardPiece.Side.BOTTOM) { // Tapped an opponent piece
                    if (selectedPiece != null) {
                        selectedPiece.setSelected(false);
                        selectedPiece = null;
                        clearSelection();
                        // Deselecting writes row -1 and col -1, so the shared state holds no
                        // selection.
                        if (onlineGame != null) {
                            RawPosition selectedPiecePosition = onlineGame.selectedPiecePosition;
                            selectedPiecePosition.row = -1;
                            selectedPiecePosition.col = -1;
                            screen.onGameLoaded(onlineGame);
                        }
                    }
                }
            }
        } else {
            if (cell.dot != null) {
                if (selectedPiece != null) {
                    ArrayList<PieceMove> caps = selectedPiece.getJumpMoves(boardScene.board, selectedPiece);
                    for (int i = 0; i < caps.size(); i++) {
                        PieceMove m = caps.get(i);
                        if (m.toRow == cell.row && m.toCol == cell.col) {
                            clearSelection();
                            boardScene.playOnlineMove(boardScene, new PieceMove(
                                    selectedPiece.getRow(),
                                    selectedPiece.getCol(),
                                    cell.row,
                                    cell.col
                            ));
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The online version for the player on TOP, the same as handleBottomOnlineTap with the sides
     * swapped.
     */
    public final void handleTopOnlineTap(BoardCell cell, BoardPiece tappedPiece) {
        if (!chainMode) {
            if (selectedPiece == null) {
                if (tappedPiece != null && tappedPiece.getSide() == BoardPiece.Side.TOP) {
                    ArrayList<PieceMove> moves = tappedPiece.getMoves(boardScene.board, tappedPiece);
                    if (moves.size() > 0) {
                        highlightMoves(boardScene, moves);
                        clearHighlights();
                        selectedPiece = tappedPiece;
                        selectedPiece.setSelected(true);
                        // The new selection's row and column go into the online game state at
                        // once.
                        if (onlineGame != null) {
                            onlineGame.selectedPiecePosition.row = selectedPiece.getRow();
                            onlineGame.selectedPiecePosition.col = selectedPiece.getCol();
                            screen.onGameLoaded(onlineGame);
                        }
                    }
                }
            } else {
                if (cell.dot != null) {
                    ArrayList<PieceMove> allMoves = selectedPiece.getMoves(boardScene.board, selectedPiece);
                    for (int i = 0; i < allMoves.size(); i++) {
                        PieceMove m = allMoves.get(i);
                        if (m.toRow == cell.row && m.toCol == cell.col) {
                            clearSelection();
                            boardScene.playOnlineMove(boardScene, new PieceMove(
                                    selectedPiece.getRow(),
                                    selectedPiece.getCol(),
                                    cell.row,
                                    cell.col
                            ));
                            return;
                        }
                    }
                    return;
                } else if (tappedPiece != null && tappedPiece.getSide() == BoardPiece.Side.TOP) { // Select different piece
                    ArrayList<PieceMove> moves = tappedPiece.getMoves(boardScene.board, tappedPiece);
                    if (moves.size() > 0) {
                        clearSelection();
                        highlightMoves(boardScene, moves);
                        selectedPiece.setSelected(false);
                        selectedPiece = tappedPiece;
                        selectedPiece.setSelected(true);
                        if (onlineGame != null) {
                            onlineGame.selectedPiecePosition.row = selectedPiece.getRow();
                            onlineGame.selectedPiecePosition.col = selectedPiece.getCol();
                            screen.onGameLoaded(onlineGame);
                        }
                    }
                } else if (tappedPiece != null && tappedPiece.getSide() != BoardPiece.Side.TOP) { // Tapped an opponent piece
                    if (selectedPiece != null) {
                        selectedPiece.setSelected(false);
                        selectedPiece = null;
                        clearSelection();
                        // Deselecting writes row -1 and col -1.
                        if (onlineGame != null) {
                            RawPosition selectedPiecePosition = onlineGame.selectedPiecePosition;
                            selectedPiecePosition.row = -1;
                            selectedPiecePosition.col = -1;
                            screen.onGameLoaded(onlineGame);
                        }
                    }
                }
            }
        } else {
            if (cell.dot != null) {
                if (selectedPiece != null) {
                    ArrayList<PieceMove> caps = selectedPiece.getJumpMoves(boardScene.board, selectedPiece);
                    for (int i = 0; i < caps.size(); i++) {
                        PieceMove m = caps.get(i);
                        if (m.toRow == cell.row && m.toCol == cell.col) {
                            clearSelection();
                            boardScene.playOnlineMove(boardScene, new PieceMove(
                                    selectedPiece.getRow(),
                                    selectedPiece.getCol(),
                                    cell.row,
                                    cell.col
                            ));
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void hide() {
        // Unflips the board and restores the y-up camera before the board leaves its stage.
        boardFlipped = false;
        updateCamera();
        if (boardScene != null) {
            boardScene.remove();
        }
        // Dropping the gauge makes the next startGame build a fresh one.
        countdownGauge = null;
    }

    /**
     * Locks input, pops one undoStack entry and queues its records for reversal. pop throws on an
     * empty stack, which the undo click's size checks avoid.
     */
    public final void undoMove() {
        inputReady = false;
        ArrayList<MoveRecord> moves = undoStack.pop();
        // Records are appended after any still waiting; replayUndoMoves takes the last one first.
        redoHistory.addAll(moves);
        replayUndoMoves();
    }

    public final void replayUndoMoves() {
        // Nothing left to reverse, so input is unlocked.
        if (redoHistory.size() == 0) {
            inputReady = true;
            return;
        }
        MoveRecord move = redoHistory.get(redoHistory.size() - 1);
        redoHistory.remove(redoHistory.size() - 1);
        // The destination is emptied now but the source is only refilled in the callback. During
        // the slide the piece is in neither cell and is drawn through movingPiece at the end of
        // render.
        BoardCell dest = boardScene.board[move.toRow][move.toCol];
        dest.setPiece(null);
        dest.setOccupied(false);
        // A jump captured the piece on the cell halfway between source and destination; integer
        // halving finds it. Example: a jump from (2, 0) to (4, 2) puts the piece back at (3, 1).
        if (move.capturedPiece != null) {
            BoardCell middle = boardScene.board[(move.fromRow + move.toRow) / 2][(move.fromCol + move.toCol) / 2];
            middle.setPiece(move.capturedPiece);
            middle.setOccupied(true);
            middle.getPiece().setRow((move.fromRow + move.toRow) / 2);
            middle.getPiece().setCol((move.fromCol + move.toCol) / 2);
            // The restored piece returns to the live list and leaves the captured list, so
            // countPieces and the trays drop by one.
            pieces.add(middle.getPiece());
            offBoardPieces.remove(middle.getPiece());
        }
        BoardCell source = boardScene.board[move.fromRow][move.fromCol];
        movingPiece = move.piece;
        // The target position centres the piece inside the source cell.
        float originX = source.getX() + source.getWidth() / 2f - movingPiece.getWidth() / 2f;
        float originY = source.getY() + source.getHeight() / 2f - movingPiece.getHeight() / 2f;
        // Each reversed record slides for 0.1 s. The next record starts only in this callback, so
        // slides never overlap.
        slidePiece(movingPiece, originX, originY, 0.1f, new Callback() {
            @Override
            public void call() {
                // The piece stops being drawn as movingPiece and is placed back in its source cell
                // with its row and column restored.
                movingPiece = null;
                source.setPiece(move.piece);
                source.setOccupied(true);
                source.getPiece().setRow(move.fromRow);
                source.getPiece().setCol(move.fromCol);
                // The undo finishes in a fixed order: the queued records first, then one more pop
                // if undoAgain is set, and only then input is unlocked.
                if (redoHistory.size() > 0) {
                    replayUndoMoves();
                } else if (undoAgain) {
                    undoAgain = false;
                    undoMove();
                } else {
                    inputReady = true;
                }
            }
        });
    }

    /**
     * Reads one SavedGame from saved/data with Java serialization and hands it to restoreGame. Any
     * failure shows a message, deletes the file and calls startGame again, which then starts a
     * fresh game because hasSavedGame is now false.
     */
    public void loadGame() {
        boolean ok = false;
        FileHandle dir = Gdx.files.local("saved");
        File file = new File(dir.file(), "data");
        // The same test as hasSavedGame: the directory exists and the file exists and is not
        // empty.
        if (dir.exists() && file.exists() && file.length() > 0) {
            FileInputStream in = null;
            ObjectInputStream ois = null;
            try {
                in = new FileInputStream(file);
                ois = new ObjectInputStream(in);
                SavedGame saved = (SavedGame) ois.readObject();
                // ok is set before restoreGame, so only a read failure leads to the recovery
                // below.
                ok = true;
                restoreGame(saved);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Closing the object stream also closes the file stream under it.
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (in != null) {
                    // The stream header could not be read, so only the file is open.
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!ok) {
            screen.notifyMessageText("Unable to load saved game");
            deleteSavedGame();
            startGame();
        }
    }

    /**
     * Rebuilds the pieces from a SavedGame: on-board pieces go into their cells and the piece
     * lists, captured ones into offBoardPieces. Sprites come from 1.png for WHITE and 2.png
     * otherwise, and the buildScene that follows in startGame re-skins them by side and theme.
     */
    public final void restoreGame(SavedGame saved) {
        Texture whitePieceTexture = new Texture(Gdx.files.internal("1.png"));
        whitePieceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture blackPieceTexture = new Texture(Gdx.files.internal("2.png"));
        blackPieceTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Collections.addAll(sceneTextures, whitePieceTexture, blackPieceTexture);
        // Only cells with a saved piece are rebuilt. Null cells and empty cells stay empty.
        for (int r = 0; r < saved.board.length; r++) {
            for (int c = 0; c < saved.board[0].length; c++) {
                SavedCell cell = saved.board[r][c];
                if (cell != null && cell.piece != null) {
                    BoardPiece piece = new BoardPiece(
                            cell.piece.color, cell.piece.side,
                            new Sprite(cell.piece.color == BoardPiece.PieceColor.WHITE ? whitePieceTexture : blackPieceTexture),
                            cell.piece.col, cell.piece.row
                    );
                    // The saved screen position is restored along with the row and column.
                    piece.setPosition(cell.piece.x, cell.piece.y);
                    MoveGenerator.allPieces.add(piece);
                    // Offline pieces is MoveGenerator.allPieces itself (see startGame), so the
                    // piece goes in once, and a captured piece below stays out of it.
                    if (pieces != MoveGenerator.allPieces) pieces.add(piece);
                    BoardCell bc = boardScene.board[r][c];
                    bc.setPiece(piece);
                    bc.setOccupied(true);
                }
            }
        }
        for (int i = 0; i < saved.pieces.size(); i++) {
            SavedPiece sp = saved.pieces.get(i);
            BoardPiece piece = new BoardPiece(
                    sp.color, sp.side,
                    new Sprite(sp.color == BoardPiece.PieceColor.WHITE ? whitePieceTexture : blackPieceTexture),
                    sp.col, sp.row
            );
            piece.setPosition(sp.x, sp.y);
            // Captured pieces join the static list only when pieces is a separate list, and
            // offline they stay out of pieces.
            if (pieces != MoveGenerator.allPieces) MoveGenerator.allPieces.add(piece);
            offBoardPieces.add(piece);
        }
        // A save is written only on BOTTOM's turn (see saveOnPause), so play resumes with BOTTOM
        // to move.
        playerOneTurn = false;
        undoCount = saved.undoCount;
        moveCount = saved.moveCount;
        // startGame paused both badges because a save existed; BOTTOM's pulse restarts now that it
        // is BOTTOM's turn.
        leftSequence.resume();
        highlightMovable();
    }

    /**
     * Writes the current snapshot to saved/data, creating the directory when needed and deleting
     * any old file first. Exceptions are only printed.
     */
    public final void saveGame() {
        SavedGame saved = buildSavedGame();
        FileOutputStream out = null;
        ObjectOutputStream objOut = null;
        try {
            FileHandle dir = Gdx.files.local("saved");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir.file(), "data");
            if (file.exists()) file.delete();
            out = new FileOutputStream(file);
            objOut = new ObjectOutputStream(out);
            objOut.writeObject(saved);
            objOut.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream under it.
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the board into a grid with one SavedCell for each non-null BoardCell, holding a
     * SavedPiece (colour, side, row, column and screen x and y) or null. Captured pieces go in a
     * separate list that skips null entries. undoCount and moveCount are saved too, and
     * restoreGame reads them all back.
     */
    public final SavedGame buildSavedGame() {
        // The grid takes the board's own dimensions, with the width read from the first row.
        SavedCell[][] grid = new SavedCell[boardScene.board.length][boardScene.board[0].length];
        for (int r = 0; r < grid.length; r++) {
            for (int c = 0; c < grid[0].length; c++) {
                BoardCell cell = boardScene.board[r][c];
                if (cell != null) {
                    BoardPiece piece = cell.getPiece();
                    grid[r][c] = new SavedCell(piece == null ? null : new SavedPiece(piece.getPieceColor(), piece.getSide(),
                            piece.getRow(), piece.getCol(), piece.getX(), piece.getY()));
                }
            }
        }
        ArrayList<SavedPiece> offBoard = new ArrayList<>();
        for (int i = 0; i < offBoardPieces.size(); i++) {
            BoardPiece piece = offBoardPieces.get(i);
            if (piece != null) {
                offBoard.add(new SavedPiece(piece.getPieceColor(), piece.getSide(),
                        piece.getRow(), piece.getCol(), piece.getX(), piece.getY()));
            }
        }
        // The captured list is set on the object after construction rather than passed to the
        // constructor.
        SavedGame saved = new SavedGame(grid, undoCount, moveCount);
        saved.pieces = offBoard;
        return saved;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }
}
