package com.brasafen.libgame;

import org.brasafen.plugins.PluginNotifierJs;
import org.mivefen.game.GameActivity;

/**
 * The game screen: events reach the game script through the JS bridge, behind a splash.
 */
public class AppActivity extends GameActivity {
    @Override
    public void onGameInit(GameConfig config) {
        config.notifier = new PluginNotifierJs(this);
        config.splashType = SplashEnum.Normal;
        // The splash stays at least 1500 ms; initSdk waits out whatever is left, as AppStartTest
        // checks.
        config.splashDuration = 1500;
    }
}
