/*
 * Reports a device as an emulator when any installed application's package name starts with one of
 * the prefixes the caller added. with() creates an instance, the chained setters configure it, and
 * detect() scans once and passes the verdict to the handler. A handler must be set before detect()
 * runs.
 */
package mobi.renvafen.unity.emulator;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EmulatorDetector {

    private static final String TAG = EmulatorDetector.class.getSimpleName();

    private final Context context;
    private final List<String> packageNamePrefixes = new ArrayList<>();
    private boolean debug;
    private EmulatorDetectResultHandler resultHandler;

    private EmulatorDetector(Context context) {
        this.context = context;
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector(context);
    }

    public EmulatorDetector setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public EmulatorDetector addPackageNamePrefix(String prefix) {
        packageNamePrefixes.add(prefix);
        return this;
    }

    public EmulatorDetector setResultHandler(EmulatorDetectResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        return this;
    }

    public void detect() {
        boolean isEmulator = false;
        // Flag 0 asks for no extra package data. Every package is checked against every prefix,
        // and the scan continues after a match, so in debug mode each matching package is logged.
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            for (String prefix : packageNamePrefixes) {
                if (app.packageName.startsWith(prefix)) {
                    isEmulator = true;
                    if (debug) Log.d(TAG, "Emulator package found: " + app.packageName);
                }
            }
        }
        // With no prefixes added, the verdict is false.
        resultHandler.onResult(isEmulator);
    }
}
