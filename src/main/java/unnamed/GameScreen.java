/*
 * Builds the shared camera, sprite batch, stage and shape renderer in create, hands control to a
 * controller screen, and keeps user settings and counters in a libGDX Preferences store. The
 * platform view may be absent, and each call forwarded to it is then skipped or answered with a
 * default. Each frame, render advances the tween manager by the frame delta, so timelines queued
 * by runAfterDelay, playPulseAnimation and scheduleClearPending only move forward while frames are
 * rendered. Sounds, music, fonts, skin, localization and state are not assigned in this class, so
 * methods that use them need those fields set first.
 */
package unnamed;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.renreto.shologuti.util.Apps;
import com.renreto.shologuti.util.RawGame;

/**
 * Application root that owns the camera, stage, shape renderer and tween manager, keeps settings in
 * preferences and forwards platform requests to the view. Every view call is skipped when the view
 * is null.
 */
public class GameScreen extends Game {
    public SpriteBatch renderer;
    public OrthographicCamera camera;
    public ShapeRenderer shapes;
    public Skin skin;
    public Stage stage;
    public GameView view;
    /**
     * Every timeline in this class starts on this manager, and render is the only place here that
     * updates it.
     */
    public TweenManager actions=new TweenManager();
    public Localization localization;
    public Preferences preferences;
    
    public BitmapFont undoButtonFont,hintButtonFont,resetButtonFont,menuButtonFont;
    public BitmapFont soundButtonFont;
    public BitmapFont musicButtonFont;
    public BitmapFont themeButtonFont;
    public BitmapFont playButtonFont;
    public BitmapFont backButtonFont;
    public BitmapFont smallFont, pieceFont, boardFont, playerFont, musicFont;
    
    public Music music;
    public Sound tapSound,swapSound,dropSound,flipSound,fanfareSound,errorSound,winSound,undoSound, alertSound;
    public Sound awesomeSound, brilliantSound, excellentSound, superMoveSound;

    /**
     * Created with the object, before create runs, and disposed in dispose.
     */
    public Hud hud = new Hud();
	/**
	 * scheduleClearPending sets this back to null two seconds after it is called.
	 */
	public Sprite pendingBoard = null;
    public GameState state;
    public GameController controller;
    /**
     * view may be null; every method that forwards to it checks it first.
     */
    public GameScreen(GameView view) {
    	this.view = view;
    }

    @Override
    public void create() {
        // Opened first, so the getters that read preferences without a null check work once create
        // has run.
        preferences = Gdx.app.getPreferences("my_beads_game_prefs");
        
        
        renderer = new SpriteBatch();
        camera = new OrthographicCamera();
        // The world is fixed at 720 by 1280 units with the y axis pointing up, so (0,0) is the
        // bottom-left corner.
        camera.setToOrtho(false, 720.0f, 1280.0f);
        camera.update();

        // The stage shares the batch's camera, and Scaling.stretch fills the whole window without
        // letterboxing, so the image is distorted when the window's aspect ratio differs from
        // 9:16.
        stage = new Stage(new ScalingViewport(Scaling.stretch, 720.0f, 1280.0f, camera));
        
        // This must be registered before any tween targets a Sprite.
        Tween.registerAccessor(Sprite.class, new BoardAccessor());
        shapes = new ShapeRenderer();
        // Auto shape type lets begin() be called without a shape type and lets the type change
        // through set() without ending the batch.
        shapes.setAutoShapeType(true);
        // Built only after preferences, camera, stage and shapes exist, because it receives this
        // object and may use them.
        this.controller = new GameController(this);
        setScreen(this.controller);
        // The back key is caught rather than closing the app, so it reaches the input processors.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void setScreen(Screen screen) {
        super.setScreen(screen);
    }

    public void setPlaying (boolean playing){
        if(view != null)
        {
            view.setPlaying (playing);
        }
    }

    /**
     * When the key is missing, 0 is written and flushed, and then read back. The first call stores
     * and returns 0.
     */
    public int getUndoCount () {
        if (preferences != null && preferences.contains ("purchased_undo_count")){
           return preferences.getInteger ("purchased_undo_count");
        }
        setPurchasedUndoCount (0);
        return preferences.getInteger ("purchased_undo_count");
    }

    /**
     * Same pattern as getUndoCount, with a default of true that is written on the first call.
     */
    public boolean isShowNoAdsDialog () {
        if (preferences != null && preferences.contains ("show_no_ads_dialog")){
           return preferences.getBoolean ("show_no_ads_dialog");
        }
        setShowNoAdsDialog (true);
        return preferences.getBoolean ("show_no_ads_dialog");
    }

    public void setShowNoAdsDialog (boolean value) {
        if (preferences != null) {
            preferences.putBoolean ("show_no_ads_dialog", value);
            preferences.flush ();
        }
    }

    public boolean isSoundOn () {
        // The default of true is returned but never written, so the key stays absent until
        // setSoundOn runs.
        return preferences.getBoolean ("soundStatus", true);
    }

    public void stopMusic() {
        // stop is called only while the track is playing, which leaves an already stopped track
        // alone.
        if(music.isPlaying())
            music.stop();
    }

    public void setSoundOn (boolean value) {
        preferences.putBoolean ("soundStatus", value);
        preferences.flush ();
    }

    public void setGameLoaded (boolean value) {
        if(view != null)
        {
            view.setGameLoaded (value);
        }
    }

    public void setPurchasedUndoCount (int count) {
        if (preferences != null) {
            preferences.putInteger ("purchased_undo_count", count);
            preferences.flush ();
        }
    }

    public void notifyBack(){
        if(view != null)
        {
            view.notifyBack();
        }
    }

    public boolean isRewardReady () {
        return view != null ? view.isRewardReady() : false;
    }

    public void requestRewardedAd (boolean required, AdCallback callback) {
        
        // A required ad ignores the no-ads purchase. With the purchase made, required=true still
        // requests an ad, while required=false skips it. hasNoAds may write false to preferences
        // on its first call.
        if(view != null && (required || !hasNoAds()))
        {
            view.requestRewardedAd (required, callback);
        }
    }

    public void showRewardAd () {
        // Suppressed once the no-ads purchase is recorded.
        if(view != null && !hasNoAds())
        {
            view.showRewardAd();
        }
    }

    public void showBannerAd () {
        if(view != null && !hasNoAds())
        {
            view.showBannerAd();
        }
    }

    // A ready reward is claimed from the view (the back key in the game).
    public void claimReward () {
        if(view != null)
        {
            view.claimReward();
        }
    }

    public void openNativeAd () {
        if(view != null)
        {
            view.openNativeAd();
        }
    }

    public void showRateUs (boolean fromMenu) {
        if(view != null)
        {
            view.showRateUs(fromMenu);
        }
    }

    // The purchase goes to the platform's billing.
    public void buyNoAds () {
        if(view != null)
        {
            view.buyNoAds();
        }
    }

    public boolean isMusicOn () {
        return preferences.getBoolean ("musicStatus", true);
    }
    public void setMusicOn (boolean value) {
        preferences.putBoolean ("musicStatus", value);
        preferences.flush ();
    }
    
    public long getAvailableChips () {
        if (preferences != null && preferences.contains ("shologuti_available_chips")){
           // The default of 0 is returned without creating the key. spendChips relies on this,
           // because it does nothing until the key exists.
           return preferences.getLong ("shologuti_available_chips", 0);
        }
        return 0;
    }
    
    public void setPlayingLanguage (String data) {
        if (preferences != null) {
            preferences.putString ("playing_language", data);
            preferences.flush ();
            // Only "english" clears the suffix. Any other value, for example "bengali", sets
            // "_bn". localization must be assigned before this runs.
            if(data.equals("english"))
                localization.suffix = "";
            else
                localization.suffix = "_bn";
           
        }
    }
    
     public void setFirstLaunch (boolean data) {
        if (preferences != null) {
            preferences.putBoolean ("firstTimeAppLaunched", data);
            preferences.flush ();
        }
    }

    public String getPlayingLanguage () {
        if (preferences != null && preferences.contains ("playing_language")){
           // Falls back to "english" without writing it.
           return preferences.getString ("playing_language");
        }
        return "english";
    }

    public boolean isBusy () {
        return view != null ? view.isBusy() : false;
    }

    public boolean isLoaded () {
        if (view != null) {
            return view.isReady();
        }
        return false;
    }

    public void setLevel (String level) {
        this.preferences.putString ("level", level);
        this.preferences.flush ();
    }

    public String getLevel () {
        // A missing key is filled with "easy" and flushed, then read back.
        if (this.preferences.contains ("level")) {
            return this.preferences.getString ("level");
        }
        setLevel ("easy");
        return this.preferences.getString ("level");
    }

    // The batch is ended while the shapes are drawn and started again afterwards.
    public void drawRect (Batch batch, float x, float y, float width, float height,
            float opacity, OrthographicCamera camera) {
        batch.end ();
        // Blending is on so the alpha applies. The fill is black at the given opacity, so 0.5
        // darkens what lies beneath by half.
        Gdx.gl.glEnable (GL20.GL_BLEND);
        Gdx.gl.glBlendFunc (GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapes.setProjectionMatrix (camera.combined);
        shapes.begin (ShapeRenderer.ShapeType.Filled);
        shapes.setColor (0,0,0, opacity);
        shapes.rect (x, y, width, height);
        shapes.end ();
        // Blending is turned off again before the batch restarts, so later GL state is not left
        // changed.
        Gdx.gl.glDisable (GL20.GL_BLEND);
        batch.begin ();
    }

    public void drawPanel (Batch batch, float x, float y, float width, float height, float opacity) {
        // Uses the main camera, so the coordinates are in the 720×1280 world.
        drawRect (batch, x, y, width, height, opacity, this.camera);
    }

    public void drawLabel (Batch batch, float x, float y, float width, float height,
            String color) {
        // Ends the open batch in the same way as drawRect, because a SpriteBatch and a
        // ShapeRenderer cannot draw at the same time.
        batch.end ();
        Gdx.gl.glEnable (GL20.GL_BLEND);
        Gdx.gl.glBlendFunc (GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapes.setProjectionMatrix (this.camera.combined);
        shapes.begin (ShapeRenderer.ShapeType.Filled);
        // Color.valueOf parses hex as RRGGBB or RRGGBBAA, with an optional leading '#'. With
        // blending on, "00000080" gives black at about half opacity.
        shapes.setColor (Color.valueOf (color));
        shapes.rect (x, y, width, height);
        shapes.end ();
        Gdx.gl.glDisable (GL20.GL_BLEND);
        batch.begin ();
    }

    public int getTheme () {
        // Theme 1 is the default both when preferences is null and when the key is absent. The
        // default is not written.
        if (preferences != null && preferences.contains ("theme")){
           return preferences.getInteger ("theme", 1);
        }
        return 1;
    }

    public void setTheme (int value) {
        if (preferences != null) {
            preferences.putInteger ("theme", value);
            preferences.flush ();
        }
    }

    public void vibrate () {
        // Fixed 200 ms pulse. The overload below takes any duration.
        Gdx.input.vibrate (200);
    }

    public void vibrate (int milliseconds) {
        Gdx.input.vibrate (milliseconds);
    }

    public void setPlayAsRed (boolean value) {
        preferences.putBoolean ("playAsRed", value);
        preferences.flush ();
    }

    public boolean isPlayAsRed () {
        // A missing key is written as false and flushed before it is read back.
        if (preferences.contains ("playAsRed")) {
            return preferences.getBoolean ("playAsRed");
        }
        setPlayAsRed (false);
        return preferences.getBoolean ("playAsRed");
    }

    public void notifyProgress (int value) {
        if(view !=null)
        {
            view.notifyProgress(value);
        }
    }

    public void playTapSound () {
        if (isSoundOn()) {
            tapSound.play ();
        }
    }

    public void playSwapSound () {
        if (isSoundOn()) {
            swapSound.play ();
        }
    }

    public void playLowClick () {
        if (isSoundOn()) {
            // Reuses the win sound at volume 0.2 to make a quiet click.
            winSound.play (0.2f);
        }
    }

    public void playDropSound () {
        if (isSoundOn()) {
            dropSound.play ();
        }
    }
    
    public void playFlipSound () {
        if (isSoundOn()) {
            flipSound.play ();
        }
    }
    
    public void playErrorSound () {
        if (isSoundOn()) {
            errorSound.play ();
        }
    }

    public void playUndoSound () {
        if (isSoundOn()) {
            undoSound.play ();
        }
    }
    
    public void playFanfare () {
        if (isSoundOn()) {
            fanfareSound.play (4.0f);
        }
    }
    
    public void resumeMusic () {
        // Starts the track only when music is enabled and it is not already playing, so repeated
        // calls do not restart it.
        if (isMusicOn() && !music.isPlaying()) {
            music.play ();
        }
    }

    public void playAlertSound () {
        if (isSoundOn()) {
            alertSound.play ();
        }
    }

    public void playAwesomeSound () {
        if (isSoundOn()) {
            awesomeSound.play ();
        }
    }

    public void playBrilliantSound () {
        if (isSoundOn()) {
            brilliantSound.play ();
        }
    }

    public void playExcellentSound () {
        if (isSoundOn()) {
            excellentSound.play ();
        }
    }

    public void playSuperMoveSound () {
        if (isSoundOn()) {
            superMoveSound.play ();
        }
    }

    public boolean tryShowInterstitial (boolean required) {
        return view != null ? view.tryShowInterstitial(required) : false;
    }

    public Sprite getBoard () {
        return view != null ? view.getBoard() : null;
    }

    public void onIdle(){
        
    }

    public TextureRegion getDialogBackground(){
        // Looks up the region named "dialogBg", so skin must already be loaded.
        return skin.getRegion("dialogBg");
    }
    
    /**
     * The callback runs from the tween manager after delay seconds of rendered frames. A null
     * callback is allowed.
     */
    public void runAfterDelay(float delay, Callback callback) {
        // A timeline that holds only a delay; its callback fires when the delay completes.
        Timeline.createSequence()
                .delay(delay)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> action) {
                        if(callback != null)
                            callback.call();
                    }
                })
                .start(this.actions);
    }

    public void playPulseAnimation(Sprite board, final Callback callback) {
		Timeline sequence = Timeline.createSequence();
		// Scales up to 1.1 over 0.15 s and then back to 1.0 over another 0.15 s, which takes 0.3 s
		// in all. BoardAccessor must be registered, as it is in create.
		sequence.push(Tween.to(board, BoardAccessor.SCALE, 0.15f).target(1.1f, 1.1f));
		sequence.push(Tween.to(board, BoardAccessor.SCALE, 0.15f).target(1.0f, 1.0f));
		// The callback is set on the whole sequence, so it runs once, after both tweens finish;
		// the event type is ignored.
		sequence.setCallback(new TweenCallback(){
			@Override
			public void onEvent(int type, BaseTween<?> action){
				if(callback != null)
					callback.call();
			}
		});
		sequence.start(this.actions);
	}
	
    /**
     * Empty hooks that do nothing in this class.
     */
    public void onGameLoaded(RawGame game){}
    public void stopOnlineSession(){}
    public void startOpponentTimer(){}
    /**
     * The timer cannot tell whether pendingBoard was replaced. If this is scheduled at t=0 and a
     * new board is set at t=1.5, that board is still cleared at t=2.
     */
    public void scheduleClearPending() {
        Timeline sequence = Timeline.createSequence();
		sequence.delay(2.0f).setCallback(new TweenCallback(){
			@Override
			public void onEvent(int type, BaseTween<?> action){
				if(pendingBoard != null){
					pendingBoard = null;
				}
			}
		});
		sequence.start(this.actions);
	}
    public void notifyReset () {
		if(view != null)
            view.reset();
    }

	public void notifyMessage (String message) {
		if(view != null)
            view.notifyMessage(message);
    }

    public void notifyMessageText (String message) {
        if(view != null)
            view.setMessageText (message);
    }
    
    public void notifyAppsLoaded (Apps apps) {
		if(view != null)
            view.notifyAppsLoaded(apps);
    }

    public void notifyInitialized () {
		if(view != null)
            view.onInitializationComplete();
    }

    public void notifyStart () {
		if(view != null)
            view.start();
    }
    
    public void notifyStop () {
		if(view != null)
            view.stop();
    }

    public void notifyUndo () {
		if(view != null)
            view.undo();
    }

    public void notifyEvent (String group, boolean scoreIncrement) {
		if(view != null)
            view.notifyEvent(group, scoreIncrement);
    }

    public void notifyHint () {
		if(view != null)
            view.hint();
    }

    public void setDailyBonusDate (int date) {
        // The value is stored as given; getDailyBonusDate returns -1 while the key is absent.
        if (preferences != null) {
            preferences.putInteger ("date_for_daily_bonus", date);
            preferences.flush ();
        }
    }

    public int getDailyBonusDate () {
        if (preferences != null && preferences.contains ("date_for_daily_bonus")){
           return preferences.getInteger ("date_for_daily_bonus");
        }
        return -1;
    }

    public void setNoAdsPurchased (boolean value) {
        if (preferences != null) {
            preferences.putBoolean ("noads_purchased", value);
            preferences.flush ();
        }
    }

    public boolean hasNoAds () {
        // The first call writes false, so the key exists afterwards even without a purchase.
        if (preferences != null && preferences.contains ("noads_purchased")){
           return preferences.getBoolean ("noads_purchased");
        }
        setNoAdsPurchased (false);
        return false;
    }

    public boolean isFirstTimeLaunch () {
        // A missing key is written as true and then read, so the first check returns true until
        // setFirstLaunch(false) is called.
        if(preferences.contains ("firstTimeAppLaunched"))
            return preferences.getBoolean ("firstTimeAppLaunched");
        else
            setFirstLaunch(true);
        return preferences.getBoolean ("firstTimeAppLaunched");
    }

    public void spendChips (long cost) {
        // Only an existing balance is changed, and nothing checks the result. With 30 chips,
        // spending 50 stores -20.
        if (preferences != null && preferences.contains ("shologuti_available_chips")){
           this.preferences.putLong ("shologuti_available_chips", getAvailableChips() - cost);
           this.preferences.flush();
        }
    }

    public void addChips (long cost) {
        if (preferences != null) {
            // Creates the key when it is absent, because getAvailableChips then returns 0. The
            // first addChips(100) stores 100.
            this.preferences.putLong ("shologuti_available_chips", getAvailableChips() + cost);
            this.preferences.flush();
        }
    }

    

    // Without the no-ads purchase the view handles the exit; otherwise the app quits directly.
    public void requestExit() {
        // hasNoAds is checked only when a view exists, so without a view the app always exits
        // directly.
        if(view != null && !hasNoAds()){
            view.exit();
        }
        else{
            Gdx.app.exit();
        }
    }

    public void notifyNewGame() {
        if(view != null){
            view.newGame();
        }
    }

    public void notifyRestart () {
        if(view != null){
            view.restart();
        }
    }

    public void onGameFinished () {
        if(view != null){
            view.onGameFinished();
        }
    }

    public void notifyMusicChanged (boolean playing) {
        if(view != null){
            view.notifyMusicChanged(playing);
        }
    }

    public void onExitHook() {

    }

    @Override
    public void resize (int width, int height) {
        // The base class passes the new size to the current screen, and the stage's viewport is
        // updated separately.
        super.resize (width, height);
        this.stage.getViewport().update (width, height);
    }


    @Override
    public void render() {
        // Clears to opaque white before anything is drawn.
        Gdx.gl.glClearColor(1.0f,1.0f,1.0f,1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        renderer.setProjectionMatrix(camera.combined);
        // Tweens advance before drawing, so this frame already shows their new values.
        this.actions.update(Gdx.graphics.getDeltaTime());
        // The current screen's render runs while renderer is open; drawRect and drawLabel end and
        // reopen that batch in the middle.
        renderer.begin();
        super.render();
        renderer.end();
        // The stage acts and draws after the batch has ended, so its actors appear on top of
        // everything the screen drew.
        stage.act();
        stage.draw();
    }

    public void onEnterHook() {

    }

    @Override
    public void dispose() {
        // Each resource is checked for null, so dispose also works when create did not finish.
        if (renderer != null)
            renderer.dispose();
        if (hud != null)
            hud.dispose();
        if (stage != null)
            stage.dispose();
        if (shapes != null)
            shapes.dispose();
        AssetUtils.clearAssets();
    }

    public String getPlayerId() {
        // Always returns null in this class.
        return null;
    }
}
