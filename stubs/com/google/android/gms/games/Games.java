// Stand-in for Google's games services: the player id is computed from the account's name.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public final class Games {

    public static final String SCOPE_GAMES = "games";

    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
        return new SnapshotsClient();
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        // Id from the name's hash, failing on empty names; Google's asks its server.
        return () -> account.getName().isEmpty() ? new Task<>(null, new IllegalStateException("No player"))
                : new Task<>("player-" + Integer.toHexString(account.getName().hashCode()), null);
    }

    public interface PlayersClient {
        Task<String> getCurrentPlayerId();
    }
}
