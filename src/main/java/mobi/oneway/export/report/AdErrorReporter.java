package mobi.oneway.export.report;

import android.util.Log;

import mobi.oneway.export.AdListener.OWAdListener;
import mobi.oneway.export.core.AdRegistry;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Hands an error to the app listener registered for its ad type, or to the log when there is none.
 */
public class AdErrorReporter {

    private static final String TAG = "OnewayAdError";

    public static void reportError(AdType adType, OnewaySdkError error, String message) {
        OWAdListener listener = AdRegistry.getListener(adType);
        if(listener == null) {
            Log.w(TAG, adType + " " + error + " " + message);
        } else {
            listener.onSdkError(error, message);
        }
    }
}
