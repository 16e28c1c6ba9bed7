/*
 * Static entry point for the interactive ad type that forwards each call to the AdSource list that
 * AdRegistry holds for AdType.interactive. loadAd asks every source to load. isReady and showAd
 * look for the first source that reports a ready ad. showWithListener installs a new lock and
 * listener for the type in AdRegistry before it initializes the sources. A null source list counts
 * as failure: loadAd reports LOAD_ERROR, showWithListener sends INITIALIZE_FAILED to the listener,
 * and the other calls do nothing or return false.
 */
package mobi.oneway.export.ads;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.oneway.export.AdListener.OWInteractiveAdListener;
import mobi.oneway.export.core.AdRegistry;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.report.AdErrorReporter;

public class InteractiveAd {

    private static AdType adType = AdType.interactive;
    
    public static void loadAd() {
        List<AdSource> sources = AdRegistry.getSources(adType);
        if(sources == null) {
            AdErrorReporter.reportError(adType, OnewaySdkError.LOAD_ERROR, adType.name() + " loadAd error");
            return;
        }
        for(AdSource s : sources) {
            s.loadAd(adType);
        }
    }
    
    /**
     * Only the first ready source in list order shows the ad; if none is ready, the call returns
     * with no callback.
     */
    public static void showAd(Activity activity, String slotId) {
        if(slotId == null) {
            slotId = "";
        }

        List<AdSource> sources = AdRegistry.getSources(adType);
        if(sources == null) {
            return;
        }
        for(AdSource s : sources) {
            if(s.isAdReady(adType)) {
                s.showAd(adType, activity, slotId);
                break;
            }
        }
    }
    
    public static void showWithListener(Activity activity, OWInteractiveAdListener listener) {
        boolean found = false;
        
        // Installs a new unlocked flag for this type, which BaseAd.tryAcquire later takes with
        // compare-and-set, so each showing starts with the lock free.
        AdRegistry.setLock(adType, new AtomicBoolean(false));
        
        AdRegistry.setListener(adType, listener);
        
        List<AdSource> sources = AdRegistry.getSources(adType);
        
        if(sources != null) {
            for(AdSource s : sources) {
                if(s.isAdTypeEnabled(adType)) {
                    found = true;
                    break;
                }
            }
            // Once at least one source is enabled, initAd goes to every source in the list,
            // enabled or not.
            if(found) {
                for(AdSource s : sources) {
                    s.initAd(activity, listener);
                }
            } else {
                listener.onSdkError(OnewaySdkError.CAMPAIGN_NO_FILL, "no InteractiveAd");
            }
        } else {
            listener.onSdkError(OnewaySdkError.INITIALIZE_FAILED, "OWInteractiveAd init failed");
        }
    }
    
    public static void setAdListener(OWInteractiveAdListener listener) {
        List<AdSource> sources = AdRegistry.getSources(adType);
        
        AdRegistry.setListener(adType, listener);

        if(sources == null) {
            return;
        }
        for(AdSource s : sources) {
            s.setAdListener(listener);
        }
    }
    
    public static boolean isReady() {
        List<AdSource> sources = AdRegistry.getSources(adType);
        if(sources == null) {
            return false;
        }
        for(AdSource s : sources) {
            if(s.isAdReady(adType)) {
                return true;
            }
        }
        return false;
    }

}
