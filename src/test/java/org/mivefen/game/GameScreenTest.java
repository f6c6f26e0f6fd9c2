/*
 * Tests GameActivity's splash overlay and the native input dialog opened through the PluginNative
 * plugin. The splash test sets splashType in the game config, calls addSplashScreen, and expects
 * the static GameActivity.mView to become the frame layout's second child with its logo loaded.
 * The dialog tests open the dialog with a showDialog JSON call, then check the onInput events and
 * the static GameInputDialog.sInstance, which keeps a single dialog open at a time.
 */
package org.mivefen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.brasafen.libgame.AppTestBase;
import com.brasafen.libgame.R;

import org.brasafen.plugins.PluginManager;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameScreenTest extends AppTestBase {

    @Test
    public void eachSplashTypeOverlaysItsLayoutWithTheLogoAndNoneAddsNone() {
        GameActivity game = launch();
        // Paired by index with types: the two normal types use splash_img_1, and the two
        // full-screen types use splash_img_full.
        int[] images = {R.id.splash_img_1, R.id.splash_img_1, R.id.splash_img_full, R.id.splash_img_full};
        GameActivity.SplashEnum[] types = {GameActivity.SplashEnum.Normal, GameActivity.SplashEnum.NormalHorizontal,
                GameActivity.SplashEnum.FullScreen, GameActivity.SplashEnum.FullScreenHorizontal};
        for (int i = 0; i < types.length; i++) {
            // Removes the previous overlay so the layout is back to one child, making index 1 the
            // overlay just added.
            activity.getFrameLayout().removeView(GameActivity.mView);
            game.mGameConfig.splashType = types[i];
            game.addSplashScreen();
            assertSame(GameActivity.mView, activity.getFrameLayout().getChildAt(1));
            ImageView logo = GameActivity.mView.findViewById(images[i]);
            assertNotNull(types[i].name(), logo.getDrawable());
        }
        activity.getFrameLayout().removeView(GameActivity.mView);
        game.mGameConfig.splashType = GameActivity.SplashEnum.None;
        game.addSplashScreen();
        // SplashEnum.None adds nothing, so only the single original child remains.
        assertEquals(1, activity.getFrameLayout().getChildCount());
    }

    private AlertDialog showDialog(String args) {
        // initSdk runs before each call, and idle() lets the posted UI work show the dialog before
        // it is read.
        PluginManager.initSdk(CONFIG);
        PluginManager.invokeV("{\"class\":\"PluginNative\",\"method\":\"showDialog\",\"params\":" + args + "}");
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void inputDialogSendsItsTextOnOkAndOnPause() throws Exception {
        launch();
        AlertDialog dialog = showDialog("{\"uid\":7,\"text\":\"hi\",\"placeholder\":\"name\",\"multiLine\":true}");
        assertTrue(dialog.isShowing());
        EditText edit = dialog.findViewById(R.id.userInputDialog);
        assertEquals("hi", edit.getText().toString());
        assertEquals("name", edit.getHint().toString());
        // "multiLine":true must set the multi-line flag on the input type.
        assertTrue((edit.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);

        edit.setText("hello");
        // OK sends the edited text with result "success", but the dialog stays open.
        dialog.findViewById(R.id.input_dialog_ok).performClick();
        JSONObject ok = events("onInput").get(0);
        assertEquals(7, ok.getInt("uid"));
        assertEquals("hello", ok.getString("text"));
        assertEquals("success", ok.getString("result"));
        assertTrue(dialog.isShowing());

        // Pausing the activity sends the current text again, as a second onInput event.
        controller.pause();
        assertEquals("hello", events("onInput").get(1).getString("text"));
    }

    @Test
    public void cancelSendsACancelResultAndHideClosesTheDialog() throws Exception {
        launch();
        AlertDialog dialog = showDialog("{\"uid\":3,\"text\":\"typed\"}");
        // Cancelling sends "cancel" with the uid and no text, and clears the single-instance
        // field.
        dialog.cancel();
        idle();
        JSONObject cancel = events("onInput").get(0);
        assertEquals("cancel", cancel.getString("result"));
        assertEquals(3, cancel.getInt("uid"));
        assertFalse(cancel.has("text"));
        assertNull(GameInputDialog.sInstance);

        AlertDialog second = showDialog("{\"uid\":4}");
        // hideDialog closes the open dialog and clears sInstance as well.
        PluginManager.invokeV("{\"class\":\"PluginNative\",\"method\":\"hideDialog\",\"params\":{}}");
        idle();
        assertFalse(second.isShowing());
        assertNull(GameInputDialog.sInstance);
    }

    @Test
    public void onlyOneDialogOpensAtATime() {
        launch();
        AlertDialog first = showDialog("{\"uid\":1}");
        // A second showDialog while one is open returns the same dialog, so only one is ever
        // shown.
        assertSame(first, showDialog("{\"uid\":2}"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
