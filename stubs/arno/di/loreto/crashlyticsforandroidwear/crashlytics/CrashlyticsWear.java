/*
 * Stand-in for CrashlyticsWear, a crash-reporting service that is not served here: init() only
 * logs, so that the engine can start.
 */
package arno.di.loreto.crashlyticsforandroidwear.crashlytics;

import android.app.Application;
import android.util.Log;

public class CrashlyticsWear {

    private static final String TAG = CrashlyticsWear.class.getSimpleName();

    public static void init(Application application) {
        Log.d(TAG, "init: crash reporting is not available here");
    }
}
