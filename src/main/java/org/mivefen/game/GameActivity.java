/*
 * Base game activity that lets a subclass fill a GameConfig before startup, shows an optional
 * splash view over the game layout, and forwards Android lifecycle callbacks to PluginManager.
 * onCreate asks the subclass for its settings, runs the base-class setup, then hands the chosen
 * notifier to PluginManager before initialising it. init adds the splash, picking a layout from
 * splashType, and removeSplashScreen later takes it down after waiting out whatever remains of
 * splashDuration. The splash view and its start time are static, so every instance of the class
 * shares them.
 */
package org.mivefen.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.brasafen.libgame.R;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.ResizeLayout;
import org.brasafen.plugins.PluginManager;
import org.brasafen.plugins.PluginNotifier;

public abstract class GameActivity extends Cocos2dxActivity {
    /**
     * The splash view currently attached, or null when none was added or once the UI-thread task
     * posted by removeSplashScreen has run.
     */
    public static View mView;
    private static long sSplashStartTime;

    public enum SplashEnum {
        None, Normal, NormalHorizontal, FullScreen, FullScreenHorizontal;
    }

    public GameActivity() {

    }

    public abstract void onGameInit(GameConfig config);

    public class GameConfig {
        public boolean debug = false;
        public SplashEnum splashType = SplashEnum.Normal;
        /**
         * Minimum time in milliseconds the splash stays up, counted from addSplashScreen; 0 means
         * removeSplashScreen does not wait.
         */
        public long splashDuration = 0;
        /**
         * ARGB colour; the default is opaque black.
         */
        public int splashBackGroundColor = 0xFF000000;
        /**
         * Handed to PluginManager.setNotifier in onCreate, so a subclass that leaves it unset
         * passes null there.
         */
        public PluginNotifier notifier;
    }

    GameConfig mGameConfig = new GameConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the subclass's settings, including the notifier used just
        // below, are already in mGameConfig when the base-class setup starts.
        onGameInit(mGameConfig);
        super.onCreate(savedInstanceState);
        PluginManager.setNotifier(mGameConfig.notifier);
        PluginManager.init(this, getContext(), savedInstanceState);
    }

    @Override
    public void init() {
        super.init();
        addSplashScreen();
    }

    public ResizeLayout getFrameLayout() {
        return mFrameLayout;
    }

    public void setSplashScreenBackgroudColor(int c) {
        mGameConfig.splashBackGroundColor = c;
    }

    /**
     * With splashType None nothing is inflated and neither the start time nor mView is touched.
     */
    public void addSplashScreen() {
        if (mGameConfig.splashType == SplashEnum.None) {
            return;
        }
        // Start time for the minimum-duration check in removeSplashScreen; it is static, so the
        // latest call overwrites it.
        sSplashStartTime = System.currentTimeMillis();

        int layout_id = 0;
        int image_id = 0;

        // Normal and NormalHorizontal share one image id and the two FullScreen types share
        // another, so within each pair only the layout changes.
        switch (mGameConfig.splashType) {
            case Normal:
                layout_id = R.layout.splash_screen;
                image_id = R.id.splash_img_1;
                break;
            case NormalHorizontal:
                layout_id = R.layout.splash_screen_horizontal;
                image_id = R.id.splash_img_1;
                break;
            case FullScreen:
                layout_id = R.layout.splash_full_screen;
                image_id = R.id.splash_img_full;
                break;
            case FullScreenHorizontal:
                layout_id = R.layout.splash_full_screen_horizontal;
                image_id = R.id.splash_img_full;
                break;
        }
        mView = getLayoutInflater().inflate(layout_id, null);
        mView.setBackgroundColor(mGameConfig.splashBackGroundColor);

        // If the logo asset cannot be opened, the stack trace is printed and the splash is still
        // added, just without an image.
        try (InputStream logo = getAssets().open("splash_logo.jpg")) {
            ImageView img = mView.findViewById(image_id);
            Drawable d = Drawable.createFromStream(logo, null);
            img.setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mFrameLayout.addView(mView);
    }

    public void removeSplashScreen() {
        // Keep the splash visible for at least splashDuration ms
        long t = mGameConfig.splashDuration - (System.currentTimeMillis() - sSplashStartTime);
        // Example: with splashDuration 3000 and 1200 ms elapsed, t is 1800 and the calling thread
        // sleeps 1800 ms; once the minimum has passed, t is zero or negative and there is no wait.
        if (t > 0) {
            SystemClock.sleep(t);
        }
        // Cleared so a second call returns at once instead of waiting again.
        mGameConfig.splashDuration = 0;

        if (mView != null) {
            // Removing the view is posted to the UI thread, so mView is still set when this method
            // returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFrameLayout.removeView(mView);
                    mView = null;
                }
            });
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565, no alpha, 16-bit depth, 8-bit stencil
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    // PluginManager
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This and the overrides below each pass the callback on to PluginManager, some before and
        // some after the superclass handler.
        super.onActivityResult(requestCode, resultCode, data);
        PluginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluginManager.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PluginManager.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginManager.onStop();
    }

    @Override
    public void onBackPressed() {
        PluginManager.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PluginManager.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        PluginManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        PluginManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        PluginManager.onStart();
        super.onStart();
    }
}
