/*
 * An empty class: its constructor takes an activity and keeps nothing.
 */
package mobi.renvafen.unity.appUpdater;

import android.app.Activity;

public class AppUpdater {

    public AppUpdater(Activity activity) {
    }
}
