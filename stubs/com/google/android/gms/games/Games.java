/*
 * Stand-in for Play Games: the players client finds the player of a signed-in account that has
 * one, and fails otherwise.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class Games {
    public static class PlayersClient {
        private final Activity mActivity;
        private final GoogleSignInAccount mAccount;

        PlayersClient(Activity activity, GoogleSignInAccount account) {
            mActivity = activity;
            mAccount = account;
        }

        public Task<Player> getCurrentPlayer() {
            if (mAccount == null || mAccount != GoogleSignIn.getLastSignedInAccount(mActivity)) {
                // Play services fails this Task with an ApiException carrying status code 4. This
                // stub gives an IllegalStateException with the code only in its message, and it
                // also fails when the account is not the very object that signed in last.
                return new Task<>(null, new IllegalStateException("4: SIGN_IN_REQUIRED"));
            }
            if (!mAccount.hasPlayer()) {
                return new Task<>(null, new IllegalStateException("Play Games has no player for this account"));
            }
            return new Task<>(new Player(mAccount.getId(), mAccount.getDisplayName(), mAccount.getPhotoUrl()), null);
        }
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient(activity, account);
    }
}
