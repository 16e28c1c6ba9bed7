/*
 * Writes one Android info log line per event for a notifier bound at construction to one ad type
 * and one source. The two-argument sendEvent is the same call with no error.
 */
package mobi.oneway.export.core;

import android.util.Log;

import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.EventType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Logs the events of one source for one ad type.
 */
public class AdEventNotifier {

    private static final String TAG = "OnewayAdEvent";

    private final AdType adType;

    private final AdSource adSource;

    public AdEventNotifier(AdType adType, AdSource adSource) {
        this.adType = adType;
        this.adSource = adSource;
    }

    public void sendEvent(EventType eventType, String message) {
        sendEvent(eventType, null, message);
    }

    public void sendEvent(EventType eventType, OnewaySdkError error, String message) {
        // The error and the message are each appended only when non-null. For example, rewarded,
        // slot 2, adFail, LOAD_ERROR and "timeout" give "rewarded slot 2 adFail LOAD_ERROR
        // timeout".
        StringBuilder line = new StringBuilder(adType + " slot " + adSource.getSlot() + " " + eventType);
        if(error != null) {
            line.append(' ').append(error);
        }
        if(message != null) {
            line.append(' ').append(message);
        }
        Log.i(TAG, line.toString());
    }
}
