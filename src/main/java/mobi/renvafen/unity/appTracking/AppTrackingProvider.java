/*
 * An empty class: its constructor takes an activity and keeps nothing.
 */
package mobi.renvafen.unity.appTracking;

import android.app.Activity;

public class AppTrackingProvider {

    public AppTrackingProvider(Activity activity) {
    }
}
