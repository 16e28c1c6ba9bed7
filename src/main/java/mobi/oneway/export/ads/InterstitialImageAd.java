/*
 * Static API for the interstitial image ad type that works through AdRegistry's AdSource list for
 * AdType.interstitialimage. loadAd starts a load on each source. showAd and isReady scan the list
 * in order for a source whose isAdReady is true. showWithListener first installs an unlocked
 * AtomicBoolean and the listener for the type, then either initializes every source or reports an
 * error to the listener. A missing list is reported as LOAD_ERROR on load and INITIALIZE_FAILED on
 * showWithListener, and is otherwise ignored.
 */
package mobi.oneway.export.ads;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.core.AdRegistry;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.report.AdErrorReporter;

public class InterstitialImageAd {

    private static AdType adType = AdType.interstitialimage;
    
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
     * A null slot id is passed on as an empty string; if no source is ready, nothing is shown and
     * no callback fires.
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
    
    public static void showWithListener(Activity activity, OWInterstitialImageAdListener listener) {
        boolean found = false;
        
        // This lock is the one that BaseAd.tryAcquire and releaseLock work on for this type; a new
        // free flag is set on each call.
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
            // Example: sources A (disabled) and B (enabled) make found true, and both A and B
            // receive initInterstitialImageAd.
            if(found) {
                for(AdSource s : sources) {
                    s.initInterstitialImageAd(activity, listener);
                }
            } else {
                listener.onSdkError(OnewaySdkError.CAMPAIGN_NO_FILL, "no InterstitialImageAd");
            }
        } else {
            listener.onSdkError(OnewaySdkError.INITIALIZE_FAILED, "OWInterstitialImage init failed");
        }
    }
    
    public static void setAdListener(OWInterstitialImageAdListener listener) {
        List<AdSource> sources = AdRegistry.getSources(adType);
        
        AdRegistry.setListener(adType, listener);

        if(sources == null) {
            return;
        }
        for(AdSource s : sources) {
            s.setInterstitialImageAdListener(listener);
        }
    }
    
    /**
     * True as soon as any source in the list reports a ready ad.
     */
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
