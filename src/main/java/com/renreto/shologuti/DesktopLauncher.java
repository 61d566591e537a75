/*
 * Builds the lwjgl3 window settings from the current display mode and starts GameScreen with no
 * platform view (null).
 */
package com.renreto.shologuti;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import unnamed.GameScreen;

/**
 * The desktop start: does the Android backend's part for GameScreen. It runs the real GameScreen
 * without a platform view on lwjgl3, in a window holding the 720 x 1280 layout scaled to fit the
 * screen.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Sholo Guti");
        // A tenth of the screen height is left for the window frame and panels.
        Graphics.DisplayMode mode = Lwjgl3ApplicationConfiguration.getDisplayMode();
        // The scale is never above 1, so the window never grows past 720 x 1280. For example, a
        // 1920 x 1080 display gives min(2.67, 972 / 1280 = 0.759) = 0.759, which is a 547 x 972
        // window.
        float scale = Math.min(1f, Math.min(mode.width / 720f, mode.height * 0.9f / 1280f));
        config.setWindowedMode(Math.round(720 * scale), Math.round(1280 * scale));
        // A fixed size keeps the proportions of the 720 x 1280 layout.
        config.setResizable(false);
        new Lwjgl3Application(new GameScreen(null), config);
    }
}
