/*
 * Unity host activity that wires platform helpers into the game. On creation it loads a native
 * library and reads manifest meta-data. That meta-data decides whether a cloud connector is
 * created and whether new intents are forwarded for remote notifications. It also builds the
 * updater and tracking provider, which game code reaches through the getters. Sign-in results
 * arriving in onActivityResult are passed to the cloud connector when one exists. Other public
 * methods expose emulator detection, the API level and a process restart.
 */
package mobi.renvafen.unity.gameCore;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.google.firebase.messaging.MessageForwardingService;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.unity3d.player.UnityPlayerActivity;

import mobi.renvafen.app.R;
import mobi.renvafen.unity.appTracking.AppTrackingProvider;
import mobi.renvafen.unity.appUpdater.AppUpdater;
import mobi.renvafen.unity.emulator.EmulatorDetectResultHandler;
import mobi.renvafen.unity.emulator.EmulatorDetector;

public class GameCoreActivity extends UnityPlayerActivity {

    private CloudConnector cloudConnector;
    private AppUpdater appUpdater;
    private AppTrackingProvider appTrackingProvider;
    private boolean useRemoteNotifications = false;

    /**
     * Returns true after loading; if the library cannot be loaded, System.loadLibrary throws
     * instead of returning.
     */
    public boolean Start() {
        System.loadLibrary("gvradio");
        return true;
    }

    /**
     * The outcome goes to resultHandler rather than being returned; the listed package-name
     * prefixes are matched against installed packages.
     */
    public void detectEmulator(EmulatorDetectResultHandler resultHandler){
        EmulatorDetector.with(this)
                .setDebug(false)
                .addPackageNamePrefix("com.bluestacks.")
                .addPackageNamePrefix("com.vphone.")
                .addPackageNamePrefix("com.bignox.")
                .addPackageNamePrefix("com.nox.mopen.app")
                .addPackageNamePrefix("me.haima.")
                .addPackageNamePrefix("com.kop.")
                .addPackageNamePrefix("com.kaopu.")
                .addPackageNamePrefix("com.microvirt.")
                .setResultHandler(resultHandler)
                .detect();
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public AppTrackingProvider getAppTrackingProvider() {
        return appTrackingProvider;
    }

    public AppUpdater getAppUpdater() {
        return appUpdater;
    }

    public CloudConnector getCloudConnector() {
        return cloudConnector;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when the manifest disables the connector, hence the check.
        if(cloudConnector != null)
            cloudConnector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Shows a long toast with a Base64-decoded message before any other setup.
        Toast.makeText(this, new String(Base64.decode("TU9EWU9MTy5DT00=", Base64.DEFAULT)), Toast.LENGTH_LONG).show();

        Toast.makeText(this, new String(Base64.decode("TU9EWU9MTy5DT00=", Base64.DEFAULT)), Toast.LENGTH_LONG).show();

        if(!Start()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        // Applied before super.onCreate so the theme takes effect on the window the base class
        // sets up.
        setTheme(R.style.DefTheme);
        // Quits and drops any existing Unity player, so the base onCreate starts without one.
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
            mUnityPlayer = null;
        }
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data is treated as an empty bundle, so the defaults apply: connector
            // enabled, notifications off.
            Bundle bundle = ai.metaData != null ? ai.metaData : Bundle.EMPTY;
            boolean enableCloudConnector = bundle.getBoolean("enable_cloud_connector", true);
            useRemoteNotifications = bundle.getBoolean("use_remote_notifications", false);
            if(enableCloudConnector)
                cloudConnector = new CloudConnector(this);
        } catch (final PackageManager.NameNotFoundException e) {
            // If package info cannot be read, this falls back to the same defaults as empty
            // meta-data.
            useRemoteNotifications = false;
            cloudConnector = new CloudConnector(this);
        }
        // Created on every launch, after the base class is initialised.
        appUpdater = new AppUpdater(this);
        appTrackingProvider = new AppTrackingProvider(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When enabled, the incoming intent is rewrapped with a messaging receive action, keeping
        // its extras and data, and queued to MessageForwardingService. Otherwise it goes only to
        // the base class.
        if (useRemoteNotifications){
            Intent wrapper = new Intent(this, MessageForwardingService.class);
            wrapper.setAction("com.google.android.c2dm.intent.RECEIVE");
            wrapper.putExtras(intent);
            wrapper.setData(intent.getData());
            MessageForwardingService.enqueueWork(this, wrapper);
        }
        super.onNewIntent(intent);
    }

    public void restartActivity() {
        // Restarts the app in a fresh process rather than recreating just this activity.
        ProcessPhoenix.triggerRebirth(this);
    }
}
