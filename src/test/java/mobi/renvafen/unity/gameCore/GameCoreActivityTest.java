/*
 * Robolectric tests for GameCoreActivity, each building fresh activities through start(). They
 * cover which helpers launch creates under the metadata flags, emulator detection, sign-in
 * callbacks, forwarding of new intents, and restart through ProcessPhoenix. Tests change metadata
 * or install packages in the shared package manager before the next start(), so the order of those
 * calls matters.
 */
package mobi.renvafen.unity.gameCore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameCoreActivityTest {

    /**
     * Shadow of the test application's package manager. Activities started after a change to it
     * see that change.
     */
    private final ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    /**
     * Writes a boolean into the metadata of package mobi.renvafen.app. A new activity must be
     * started afterwards for the value to count.
     */
    private void setMetaData(String key, boolean value) {
        packageManager.getInternalMutablePackageInfo("mobi.renvafen.app").applicationInfo.metaData.putBoolean(key, value);
    }

    private static GameCoreActivity start() {
        return Robolectric.buildActivity(GameCoreActivity.class).setup().get();
    }

    private static Intent account(String name) {
        return new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
    }

    @Test
    public void launchCreatesParts() {
        GameCoreActivity activity = start();
        // Launch shows exactly two toasts.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotNull(activity.getCloudConnector());
        assertNotNull(activity.getAppUpdater());
        assertNotNull(activity.getAppTrackingProvider());
        // Turning the flag off drops the cloud connector, while removing the metadata entirely
        // still gives one, so a missing flag counts as on.
        setMetaData("enable_cloud_connector", false);
        assertNull(start().getCloudConnector());
        packageManager.getInternalMutablePackageInfo("mobi.renvafen.app").applicationInfo.metaData = null;
        assertNotNull(start().getCloudConnector());
    }

    @Test
    public void detectEmulatorLooksForListedPackages() {
        GameCoreActivity activity = start();
        List<Boolean> results = new ArrayList<>();
        // The first package matches no listed prefix and the second does, so the two checks report
        // false, then true.
        for (String name : new String[] {"com.example.game", "com.bignox.app"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            packageManager.installPackage(info);
            activity.detectEmulator(results::add);
        }
        assertEquals(List.of(false, true), results);
    }

    @Test
    public void signInRunsCallbacksOnMainThread() {
        GameCoreActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        CloudConnector connector = activity.getCloudConnector();
        // calls[0] counts success callbacks and calls[1] counts failure callbacks.
        int[] calls = new int[2];
        connector.signIn(() -> calls[0]++, () -> calls[1]++);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(49952, request.requestCode);
        // A result with another request code must be ignored.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, account("player@example.com"));
        // Callbacks are posted to the main looper, so none runs until the looper is idled.
        assertEquals(0, calls[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[] {1, 0}, calls);
        assertNotNull(connector.getCurrentPlayerId());

        // A cancelled result counts as a failure. So does an empty account name, which the Games
        // stub rejects, even when the success callback is null.
        connector.signIn(() -> calls[0]++, () -> calls[1]++);
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        connector.signIn(null, () -> calls[1]++);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, account(""));
        assertEquals(0, calls[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[] {1, 2}, calls);
    }

    @Test
    public void newIntentIsForwardedWhenRemoteNotificationsAreOn() {
        // Without use_remote_notifications nothing is forwarded. With it, the intent's data and
        // extras reach the messaging service under the RECEIVE action.
        Intent intent = new Intent().setData(Uri.parse("app://message")).putExtra("from", "sender");
        GameCoreActivity off = start();
        off.onNewIntent(intent);
        assertNull(shadowOf(off).getNextStartedService());

        setMetaData("use_remote_notifications", true);
        GameCoreActivity on = start();
        on.onNewIntent(intent);
        Intent forwarded = shadowOf(on).getNextStartedService();
        assertEquals("com.google.firebase.messaging.MessageForwardingService", forwarded.getComponent().getClassName());
        assertEquals("com.google.android.c2dm.intent.RECEIVE", forwarded.getAction());
        assertEquals(intent.getData(), forwarded.getData());
        assertEquals("sender", forwarded.getStringExtra("from"));
    }

    @Test
    public void restartStartsPhoenixWithLaunchIntent() {
        GameCoreActivity activity = start();
        // The restart intents that Phoenix carries begin with GameCoreActivity.
        activity.restartActivity();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", started.getComponent().getClassName());
        List<Intent> restart = started.getParcelableArrayListExtra("phoenix_restart_intents");
        assertEquals(GameCoreActivity.class.getName(), restart.get(0).getComponent().getClassName());
    }
}
