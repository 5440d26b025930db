/*
 * Signs the player in to Google with the Drive app-folder and Games scopes, then loads the current
 * player's ID from Play Games. signIn stores a success and a failure callback and launches the
 * sign-in screen. The hosting activity must forward its onActivityResult here. A successful result
 * goes to onSignedIn, which builds a snapshots client and requests the player ID asynchronously;
 * any other result posts the failure callback. Every callback is posted to a main-looper handler,
 * and the stored callbacks are cleared once each result is handled.
 */
package mobi.renvafen.unity.gameCore;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class CloudConnector {

    private static final String TAG = CloudConnector.class.getSimpleName();
    /**
     * Lets onActivityResult pick this sign-in result out from other results the activity receives.
     */
    private static final int SIGN_IN_REQUEST_CODE = 49952;

    private GoogleSignInAccount account;
    private SnapshotsClient snapshotsClient;

    private String currentPlayerId;

    private Activity activity;
    /**
     * Bound to the activity's main looper, so callbacks run on the UI thread whatever thread the
     * task listeners fire on.
     */
    private Handler handler;
    private GoogleSignInClient signInClient;

    private Runnable successCallback, failureCallback;
    private int maxAttempts = 10;

    public CloudConnector(Activity activity) {
        this.activity = activity;
        handler = new Handler(activity.getMainLooper());

        signInClient = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(Drive.SCOPE_APPFOLDER, Games.SCOPE_GAMES).build());
    }

    public void signIn(Runnable successCallback, Runnable failureCallback) {
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
        // The outcome arrives only through onActivityResult, so the callbacks stay in the fields
        // until then.
        activity.startActivityForResult(signInClient.getSignInIntent(), SIGN_IN_REQUEST_CODE);
    }

    public String getCurrentPlayerId() {
        return currentPlayerId;
    }

    /**
     * The callbacks come in as parameters because onActivityResult clears the fields straight
     * after this call, while the listeners below run later.
     */
    private void onSignedIn(GoogleSignInAccount account, final Runnable successCallback, final Runnable failureCallback) {
        // Identity check: if the same account object arrives again, state is left unchanged and
        // neither callback is posted.
        if(this.account == account) {
            return;
        }
        this.account = account;
        snapshotsClient = Games.getSnapshotsClient(activity, this.account);
        Games.getPlayersClient(activity, this.account)
            .getCurrentPlayerId()
            .addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {

                    onPlayerIdLoaded(playerId);
                }

                public void onPlayerIdLoaded(String playerId) {

                    // Stored before the success callback is posted, so that callback can read it
                    // through getCurrentPlayerId.
                    currentPlayerId = playerId;
                    if(successCallback != null) {
                        handler.post(successCallback);
                    }
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                    if(failureCallback != null) {
                        handler.post(failureCallback);
                    }
                }
            });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case SIGN_IN_REQUEST_CODE:
                GoogleSignInResult result = null;
                // A non-OK result, such as a cancelled sign-in, leaves result null and falls
                // through to the failure branch.
                if(resultCode == Activity.RESULT_OK) {
                    result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                }
                if(result != null && result.isSuccess()) {
                    onSignedIn(result.getSignInAccount(), successCallback, failureCallback);
                }
                else if(failureCallback != null) {
                    handler.post(failureCallback);
                }
                // Cleared so a later result cannot fire a previous caller's callbacks.
                successCallback = failureCallback = null;
                break;
        }
    }
}
