/*
 * Shows a two-page rules screen on a 720 by 1280 layout. It slides in from above, and the player
 * moves between pages by flinging sideways or tapping the nav-bar buttons. It slides out downward
 * when the player skips, plays or backs out. The root table holds a background, a pages table, a
 * title bar and a nav bar, and between slides the pages table keeps only the visible page as a
 * child. showFirstPage records the current page and flips only when a slide finishes, while
 * introDone holds back the back key, the page dots and the policy image until the entry animation
 * ends.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import java.util.Date;

public class HowToPlayScreen extends Scene {
	/**
	 * Shared game object that supplies the skin drawables, fonts, sounds, ads and delayed
	 * callbacks used throughout this screen.
	 */
	public GameScreen game;
	
	/**
	 * Never added to the actor tree; draw() paints it by hand only once introDone is set, so it
	 * appears above every other actor.
	 */
	public final Image policyImage;
	
	public final Table root;
	
	/**
	 * Parent of the two pages. slidePage removes whichever page goes off-screen, and callers
	 * re-add a page before sliding it so it draws on top.
	 */
	public final Table pages;
	
	/**
	 * Rests at x 0 while shown and is parked at x -720 once the second page has covered it.
	 */
	public final Table firstPage;
	
	/**
	 * Parked at x 720 while hidden and slides to x 0 when shown.
	 */
	public final Table secondPage;
	
	/**
	 * True while the first page is current; it changes only when a slide's 0.2 s move completes,
	 * not when the slide starts.
	 */
	public boolean showFirstPage = true;
	
	public final Label skipButton;
	
	/**
	 * Tapping it moves forward to the second page through pressButton, whatever its name suggests.
	 */
	public final Image backButton;
	
	/**
	 * Visible only while the second page is shown; its drawable is "play" for a new game and
	 * "resume" otherwise.
	 */
	public final Image playButton;
	
	/**
	 * Gates onBackPressed, the page-indicator dots and the policy image.
	 */
	public boolean introDone = false;
	
	/**
	 * Builds the whole actor tree once. newGame picks the play or resume drawable and is passed to
	 * both listeners, whose callbacks switch screens only when it is true.
	 */
	public HowToPlayScreen(final GameScreen game, final boolean newGame) {
		this.game = game;
		game.showBannerAd();
		game.hintButtonFont.setColor(Color.WHITE);
		
		Texture icon = new Texture(Gdx.files.internal("policy.png"));
		// Linear filtering smooths the texture when it is stretched to the 70 by 71 size set
		// below.
		icon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		policyImage = new Image(icon);
		policyImage.setSize(70, 71);
		// Top-right corner of the layout: x = 720 - 70 - 20 = 630 and y = 1280 - 71 - 110 = 1099.
		policyImage.setPosition(720 - policyImage.getWidth() - 20f, 1280 - policyImage.getHeight() - 110f);
		policyImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Stopping the event keeps the screen-level fling listener and other ancestors
				// from also handling this tap.
				event.stop();
				game.playLowClick();
				game.runAfterDelay(0.25f, new Callback() {
					@Override public void call () {
						game.notifyMessage("https://www.youtube.com/watch?v=XXXXXXXXXXX");
					}
				});
			}
		});
		
		root = new Table();
		root.setSize(720, 1280);
		root.setOrigin(Align.center);
		// Transform and a centre origin let scale or rotation actions on root apply to the whole
		// tree around its middle.
		root.setTransform(true);
		
		Image background = new Image(game.skin.getDrawable("bg"));
		background.setPosition(0, 0);
		// Added first, so it draws beneath everything else in root.
		root.addActor(background);
		
		pages = new Table();
		pages.setSize(720, 1280);
		
		firstPage = new Table();
		firstPage.align(3);
		firstPage.setSize(720, 1280);
		firstPage.setPosition(0, 0);
		firstPage.setBackground(game.skin.getDrawable("bg"));
		// Three blank lines in the body font push the page content down below the title bar.
		firstPage.add(new Label("\n\n\n", new Label.LabelStyle(game.musicButtonFont, Color.WHITE)));
		firstPage.row();
		firstPage.add(new Image(game.skin.getDrawable("help-image-new")));
		firstPage.row();
		firstPage.add(new Label("\n1. Players decide what colors to play, and\n" +
			" who starts first. Players alternate their\n" +
			" turns, and only use one piece to either move\n" +
			" or capture per turn.", new Label.LabelStyle(game.musicButtonFont, Color.WHITE)));
		firstPage.row();
		
		secondPage = new Table();
		secondPage.align(3);
		secondPage.setSize(720, 1280);
		// Starts one screen width to the right, off-screen, ready to slide in to x 0.
		secondPage.setPosition(720, 0);
		secondPage.setBackground(game.skin.getDrawable("bg"));
		secondPage.add(new Label("\n\n\n", new Label.LabelStyle(game.musicButtonFont, Color.WHITE)));
		secondPage.row();
		secondPage.add(new Label("2. Each players pieces are initially set up on\n" +
			"the first four ranks of their side of the\n" +
			"board.\n\n" +
			"3. A piece moves one space per turn in any\n" +
			" direction following pattern on the board on-\n" +
			" -to an unoccupied point on the board.\n\n" +
			"4. A piece can capture enemy piece in any\n" +
			" direction by the short leap as in Draughts\n" +
			" or Checkers. The player's piece must be\n" +
			" adjacent to the enemy piece, and leap over\n" +
			" it onto a vacant point on the other side.\n" +
			" The leap must be in a straight line following\n" +
			" the pattern on board. The same piece can\n" +
			" continue capture and even change direction\n" +
			" to capture provided capturing requirements\n" +
			" are satisfied. A piece must continue to\n" +
			" capture if it is able to do so.\n\n" +
			"5. If a player has more than one option to\n" +
			" capture, then the player can choose any\n" +
			" one (and only one) of them.", new Label.LabelStyle(game.musicButtonFont, Color.WHITE)));
		secondPage.row();
		
		// secondPage is added last, so during its first slide it draws above firstPage.
		pages.addActor(firstPage);
		pages.addActor(secondPage);
		root.addActor(pages);
		
		Table titleBar = new Table() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// The panel is drawn 10 units above the table's own y, behind the title text.
				game.drawPanel(batch, getX(), getY() + 10f, getWidth(), getHeight(), 0.4f);
				super.draw(batch, parentAlpha);
			}
		};
		titleBar.setSize(720, 105);
		titleBar.add(new Label("How To Play", new Label.LabelStyle(game.hintButtonFont, Color.WHITE))).expand();
		// y 1165 plus the 105 height puts the bar's top edge at the layout's top of 1280.
		titleBar.setPosition(0, 1165);
		root.addActor(titleBar);
		
		skipButton = new Label("Skip", new Label.LabelStyle(game.menuButtonFont, Color.WHITE));
		skipButton.setPosition(30, 28);
		
		backButton = new Image(game.skin.getDrawable("back"));
		backButton.setPosition(650, 28);
		
		if (newGame) {
			playButton = new Image(game.skin.getDrawable("play"));
		}
		
		else {
			playButton = new Image(game.skin.getDrawable("resume"));
		}
		
		playButton.setPosition(518, 20);
		// Hidden at first because the first page is shown first; flings and pressButton always
		// toggle it opposite to backButton.
		playButton.setVisible(false);
		
		skipButton.addListener(new SkipListener(this, game, newGame));
		
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.stop();
				game.playLowClick();
				// Re-adding moves secondPage to the end of the child list, so it draws over
				// firstPage while it slides in.
				pages.addActor(secondPage);
				pressButton(backButton);
			}
		});
		
		playButton.addListener(new PlayListener(this, game, newGame));
		
		// a horizontal swipe switches between the two pages
		addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float x, float y, int buttonNumber) {
				// x and y are fling velocities. Only flings that are faster sideways than
				// vertically count, and a positive x is a rightward swipe back to the first page;
				// for example, velocity (-900, 200) takes the leftward branch and shows the second
				// page.
				if (Math.abs(x) > Math.abs(y)) {
					if (x > 0) {
						// Each branch acts only when the target page is hidden, because slidePage
						// flips showFirstPage unconditionally. A page still sliding in is left to it.
						if (!showFirstPage && !firstPage.hasActions()) {
							game.playErrorSound();
							// Re-adding puts firstPage, which slidePage parked at x -720, on top
							// so it covers the second page as it slides in from the left.
							pages.addActor(firstPage);
							slidePage(firstPage, 0);
							backButton.setVisible(true);
							playButton.setVisible(false);
						}
					}
					
					else {
						if (showFirstPage && !secondPage.hasActions()) {
							game.playErrorSound();
							// Re-adding puts secondPage, parked at x 720, on top so it covers the
							// first page as it slides in from the right.
							pages.addActor(secondPage);
							slidePage(secondPage, 0);
							backButton.setVisible(false);
							playButton.setVisible(true);
						}
					}
				}
			}
		});
		
		Table navBar = new Table() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				game.drawPanel(batch, getX(), getY(), getWidth(), getHeight(), 0.4f);
				super.draw(batch, parentAlpha);
				// The new y is set after drawing, so a change in isLoaded() shows up from the next
				// frame.
				if (game.isLoaded()) {
					// The indicator dots in draw() follow this shift: they sit at y 46 normally and
					// at y 191 when isLoaded() is true.
					setY(140);
				}
				
				else {
					setY(0);
				}
			}
		};
		navBar.setSize(720, 105);
		navBar.addActor(skipButton);
		navBar.addActor(backButton);
		navBar.addActor(playButton);
		root.addActor(navBar);
		
		// Only root is added to the scene; every other actor hangs below it.
		addActor(root);
	}
	
	/**
	 * Slides root off the bottom over 0.25 s, then runs the scene's own hide with the given
	 * action. Three seconds after that it either offers the coin box or shows a reward ad.
	 */
	@Override
	public void hide (final Action action) {
		// Cleared here and set again only by the entry animation in show, which keeps the
		// dots and policy image hidden until then.
		introDone = false;
		root.addAction(Actions.sequence(Actions.moveTo(0, -1280, 0.25f), Actions.run(new Runnable() {
					@Override
					public void run() {
						HowToPlayScreen.super.hide(action);
						game.runAfterDelay(3f, new Callback() {
							@Override
							public void call() {
								// the coin box is offered once per day of the month
								if(game.getDailyBonusDate() != new Date().getDate()) {
									new CoinBoxScene(game).show(game.stage);
								} else {
								game.showRewardAd();}
							}
						});
					}
				})));
	}
	
	/**
	 * Back presses are ignored during the entry animation, so the exit slide cannot start while
	 * the screen is still sliding in.
	 */
	@Override
	public void onBackPressed () {
		if (introDone) {
			hide();
		}
	}
	
	/**
	 * Snaps root to y 1280, just above the view, drops it to y -200 in 0.2 s, then bounces it up
	 * to 0 in 0.15 s before setting introDone. The scene itself is shown at once.
	 */
	@Override
	public Scene show(Stage stage, Action action) {
		root.addAction(Actions.sequence(Actions.moveTo(0, 1280), Actions.moveTo(0, -200, 0.2f), Actions.moveTo(0, 0, 0.15f), Actions.run(new Runnable() {
			@Override
			public void run() {
				introDone = true;
			}
		})));
		return super.show(stage, action);
	}
	
	/**
	 * Moves page to the given x over 0.2 s with y forced to 0, then flips showFirstPage and parks
	 * the page that is now hidden off-screen on its own side, removing it from pages. The target
	 * must be the hidden page, because the flip ignores which page moved.
	 */
	public final void slidePage(final Table page, float x) {
		page.addAction(Actions.sequence(Actions.moveTo(x, 0, 0.2f), Actions.run(new Runnable() {
					@Override
					public void run() {
						showFirstPage = !showFirstPage;
						if (!showFirstPage) {
							// Example: after the second page reaches x 0, showFirstPage becomes
							// false and firstPage goes to x -720, so a later rightward fling
							// slides it in from the left.
							firstPage.setX(-720);
							pages.removeActor(firstPage);
						}
						
						else {
							secondPage.setX(720);
							pages.removeActor(secondPage);
						}
					}
				})));
	}
	
	/**
	 * Shrinks the button to half size and back over 0.2 s as press feedback. It then picks the
	 * page from the drawable the button carries: "back" slides in the second page and "back2"
	 * slides in the first.
	 */
	public final void pressButton(final Image button) {
		button.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
					@Override
					public void run() {
						// Buttons are matched by drawable identity, so skin.getDrawable must return
						// the same instance for a name on every call.
						if (button.getDrawable() == game.skin.getDrawable("back")) {
							backButton.setVisible(false);
							playButton.setVisible(true);
							slidePage(secondPage, 0);
						}
						
						else if (button.getDrawable() == game.skin.getDrawable("back2")) {
							backButton.setVisible(true);
							playButton.setVisible(false);
							slidePage(firstPage, 0);
						}
					}
				})));
	}
	
	/**
	 * Draws the actor tree, then, once the entry animation is over, adds two page dots and the
	 * policy image on top.
	 */
	@Override
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (introDone) {
			// Ending the batch flushes its pending sprites before the shape renderer draws; it is
			// begun again afterwards for policyImage and for later drawing.
			batch.end();
			
			// page indicator dots
			game.shapes.begin(ShapeRenderer.ShapeType.Filled);
			// The yellow dot marks the current page: the left dot at x 345 for the first page and
			// the right dot at x 364 for the second, both with radius 5.
			if (showFirstPage) {
				game.shapes.setColor(Color.YELLOW);
				if (game.isLoaded()) {
					game.shapes.circle(345, 191, 5);
				}
				
				else {
					game.shapes.circle(345, 46, 5);
				}

				game.shapes.setColor(Color.WHITE);
				if (game.isLoaded()) {
					game.shapes.circle(364, 191, 5);
				}
				
				else {
					game.shapes.circle(364, 46, 5);
				}
			}
			
			else {
				game.shapes.setColor(Color.WHITE);
				if (game.isLoaded()) {
					game.shapes.circle(345, 191, 5);
				}
				
				else {
					game.shapes.circle(345, 46, 5);
				}

				game.shapes.setColor(Color.YELLOW);
				if (game.isLoaded()) {
					game.shapes.circle(364, 191, 5);
				}
				
				else {
					game.shapes.circle(364, 46, 5);
				}
			}
			
			game.shapes.end();
			batch.begin();
			
			policyImage.draw(batch, parentAlpha);
		}
	}
}
