package unnamed;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Date;

public class HowToPlayScreen extends Scene {
	public GameScreen game;
	
	public final va0 policyImage;
	
	public final gb0 root;
	
	public final gb0 pages;
	
	public final gb0 firstPage;
	
	public final gb0 secondPage;
	
	public boolean showFirstPage = true;
	
	public final ya0 skipButton;
	
	public final va0 backButton;
	
	public final va0 playButton;
	
	public boolean introDone = false;
	
	public HowToPlayScreen(final GameScreen game, final boolean newGame) {
		this.game = game;
		game.showBannerAd();
		game.hintButton.o(Color.a);
		
		Texture icon = new Texture(Gdx.e.a("policy.png"));
		icon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		policyImage = new va0(icon);
		policyImage.p0(70, 71);
		// Offsets are counted back from the 720 by 1280 layout's far edges, leaving margins of 20
		// and 110 whatever the image's measured extent.
		policyImage.l0(720 - policyImage.K() - 20f, 1280 - policyImage.x() - 110f);
		policyImage.l(new tb0() {
			@Override
			public void l(z90 event, float x, float y) {
				event.g();
				game.playLowClick();
				game.runAfterDelay(0.25f, new Callback() {
					@Override public void call () {
						game.notifyMessage("https://www.youtube.com/watch?v=XXXXXXXXXXX");
					}
				});
			}
		});
		
		root = new gb0();
		root.p0(720, 1280);
		root.j0(1);
		root.S0(true);
		
		va0 background = new va0(game.skin.getDrawable("bg"));
		background.l0(0, 0);
		root.B0(background);
		
		pages = new gb0();
		pages.p0(720, 1280);
		
		firstPage = new gb0();
		firstPage.a1(3);
		firstPage.p0(720, 1280);
		firstPage.l0(0, 0);
		firstPage.b1(game.skin.getDrawable("bg"));
		firstPage.X0(new ya0("\n\n\n", new ya0.LabelStyle(game.musicButton, Color.a)));
		firstPage.s1();
		firstPage.X0(new va0(game.skin.getDrawable("help-image-new")));
		firstPage.s1();
		firstPage.X0(new ya0("\n1. Players decide what colors to play, and\n" +
			" who starts first. Players alternate their\n" +
			" turns, and only use one piece to either move\n" +
			" or capture per turn.", new ya0.LabelStyle(game.musicButton, Color.a)));
		firstPage.s1();
		
		secondPage = new gb0();
		secondPage.a1(3);
		secondPage.p0(720, 1280);
		// The second page starts one full width to the right at x 720 and only reaches 0 through
		// slidePage.
		secondPage.l0(720, 0);
		secondPage.b1(game.skin.getDrawable("bg"));
		secondPage.X0(new ya0("\n\n\n", new ya0.LabelStyle(game.musicButton, Color.a)));
		secondPage.s1();
		secondPage.X0(new ya0("2. Each players pieces are initially set up on\n" +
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
			" one (and only one) of them.", new ya0.LabelStyle(game.musicButton, Color.a)));
		secondPage.s1();
		
		pages.B0(firstPage);
		pages.B0(secondPage);
		root.B0(pages);
		
		final GameScreen titleGame = game;
		gb0 titleBar = new gb0() {
			@Override
			public void r (Batch batch, float a) {
				titleGame.drawPanel(batch, L(), N() + 10f, K(), x(), 0.4f);
				super.r(batch, a);
			}
		};
		titleBar.p0(720, 105);
		titleBar.X0(new ya0("How To Play", new ya0.LabelStyle(game.hintButton, Color.a))).expand();
		titleBar.l0(0, 1165);
		root.B0(titleBar);
		
		skipButton = new ya0("Skip", new ya0.LabelStyle(game.menuButton, Color.a));
		skipButton.l0(30, 28);
		
		backButton = new va0(game.skin.getDrawable("back"));
		backButton.l0(650, 28);
		
		if (newGame) {
			playButton = new va0(game.skin.getDrawable("play"));
		}
		
		else {
			playButton = new va0(game.skin.getDrawable("resume"));
		}
		
		playButton.l0(518, 20);
		// Play stays hidden until the second page is showing; the back button swaps with it.
		playButton.t0(false);
		
		skipButton.l(new SkipListener(this, game, newGame));
		
		backButton.l(new tb0() {
			@Override
			public void l(z90 event, float x, float y) {
				event.g();
				game.playLowClick();
				// slidePage detaches whichever page goes out of view, so the second page is
				// attached again before pressButton slides it in.
				pages.B0(secondPage);
				pressButton(backButton);
			}
		});
		
		playButton.l(new PlayListener(this, game, newGame));
		
		// a horizontal swipe switches between the two pages
		l(new qb0() {
			@Override
			public void b(z90 event, float x, float y, int buttonNumber) {
				// Only mostly horizontal swipes count; a positive x goes back to the first page, a
				// negative x moves on to the second.
				if (Math.abs(x) > Math.abs(y)) {
					if (x > 0) {
						// Each branch acts only when the target page is hidden, because slidePage
						// flips showFirstPage unconditionally. A page still sliding in is left to it.
						if (!showFirstPage && !firstPage.hasActions()) {
							game.playErrorSound();
							pages.B0(firstPage);
							slidePage(firstPage, 0);
							backButton.t0(true);
							playButton.t0(false);
						}
					}
					
					else {
						if (showFirstPage && !secondPage.hasActions()) {
							game.playErrorSound();
							pages.B0(secondPage);
							slidePage(secondPage, 0);
							backButton.t0(false);
							playButton.t0(true);
						}
					}
				}
			}
		});
		
		final GameScreen navGame = game;
		gb0 navBar = new gb0() {
			@Override
			public void r (Batch batch, float a) {
				navGame.drawPanel(batch, L(), N(), K(), x(), 0.4f);
				super.r(batch, a);
				if (navGame.isLoaded()) {
					// The indicator dots in r() follow this shift: they sit at y 46 normally and
					// at y 191 when isLoaded() is true.
					w0(140);
				}
				
				else {
					w0(0);
				}
			}
		};
		navBar.p0(720, 105);
		navBar.B0(skipButton);
		navBar.B0(backButton);
		navBar.B0(playButton);
		root.B0(navBar);
		
		B0(root);
	}
	
	@Override
	public void hide (final Action action) {
		// Cleared here and set again only by the entry animation in transitionIn, which keeps the
		// dots and policy image hidden until then.
		introDone = false;
		root.j(da0.s(da0.h(0, -1280, 0.25f), da0.p(new Runnable() {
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
	
	@Override
	public void onBackPressed () {
		// Closing is allowed only after the entry animation has finished.
		if (introDone) {
			hide();
		}
	}
	
	@Override
	public Scene show(Stage event, Action action) {
		// Starts one screen height up at 1280, overshoots to -200, then settles at 0.
		root.j(da0.u(da0.g(0, 1280), da0.h(0, -200, 0.2f), da0.h(0, 0, 0.15f), da0.p(new Runnable() {
			@Override
			public void run() {
				introDone = true;
			}
		})));
		return super.show(event, action);
	}
	
	/**
	 * Callers must slide only the page that is currently hidden. When the animation ends the flag
	 * flips, and the page now out of view is moved back off-screen and detached.
	 */
	public final void slidePage(final gb0 page, float x) {
		page.j(da0.s(da0.h(x, 0, 0.2f), da0.p(new Runnable() {
					@Override
					public void run() {
						showFirstPage = !showFirstPage;
						if (!showFirstPage) {
							firstPage.v0(-720);
							pages.M0(firstPage);
						}
						
						else {
							secondPage.v0(720);
							pages.M0(secondPage);
						}
					}
				})));
	}
	
	public final void pressButton(final va0 button) {
		button.j(da0.t(da0.c(0.5f, 0.1f), da0.c(1f, 0.1f), da0.p(new Runnable() {
					@Override
					public void run() {
						// Buttons are matched by drawable identity, so skin.u must return the same
						// instance for a name on every call.
						if (button.D0() == game.skin.getDrawable("back")) {
							backButton.t0(false);
							playButton.t0(true);
							slidePage(secondPage, 0);
						}
						
						else if (button.D0() == game.skin.getDrawable("back2")) {
							backButton.t0(true);
							playButton.t0(false);
							slidePage(firstPage, 0);
						}
					}
				})));
	}
	
	@Override
	public void draw (Batch batch, float delta) {
		super.draw(batch, delta);
		if (introDone) {
			// The batch is paused around the shape drawing and resumed before policyImage draws
			// with it.
			batch.end();
			
			// page indicator dots
			game.shapes.k(ShapeRenderer.ShapeType.Filled);
			if (showFirstPage) {
				game.shapes.o(Color.t);
				if (game.isLoaded()) {
					game.shapes.m(345, 191, 5);
				}
				
				else {
					game.shapes.m(345, 46, 5);
				}

				game.shapes.o(Color.a);
				if (game.isLoaded()) {
					game.shapes.m(364, 191, 5);
				}
				
				else {
					game.shapes.m(364, 46, 5);
				}
			}
			
			else {
				game.shapes.o(Color.a);
				if (game.isLoaded()) {
					game.shapes.m(345, 191, 5);
				}
				
				else {
					game.shapes.m(345, 46, 5);
				}

				game.shapes.o(Color.t);
				if (game.isLoaded()) {
					game.shapes.m(364, 191, 5);
				}
				
				else {
					game.shapes.m(364, 46, 5);
				}
			}
			
			game.shapes.i();
			batch.begin();
			
			policyImage.r(batch, delta);
		}
	}
}
