/*
 * Static API for rewarded ads that delegates to the AdSource list that AdRegistry holds for
 * AdType.rewarded. Loads go to every source. Showing picks the first source that reports a ready
 * ad. showWithListener resets the type-wide lock and listener in AdRegistry before it calls initAd
 * on the sources. If the registry has no list, loading reports LOAD_ERROR through AdErrorReporter,
 * showWithListener reports INITIALIZE_FAILED to the listener, and the remaining calls return with
 * no effect.
 */
package mobi.oneway.export.ads;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.core.AdRegistry;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.report.AdErrorReporter;

public class RewardedAd {

    private static AdType adType = AdType.rewarded;
    
    /**
     * A missing source list is reported once here rather than to any listener.
     */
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
    
    public static void showWithListener(Activity activity, OWRewardedAdListener listener) {
        boolean found = false;
        
        // A new unlocked flag for the rewarded type is installed, so BaseAd.tryAcquire's
        // compare-and-set begins from the free state.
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
            // initAd reaches every source once any source has the type enabled; if none has it
            // enabled, the listener gets CAMPAIGN_NO_FILL.
            if(found) {
                for(AdSource s : sources) {
                    s.initAd(activity, listener);
                }
            } else {
                listener.onSdkError(OnewaySdkError.CAMPAIGN_NO_FILL, "no RewardedAd");
            }
        } else {
            listener.onSdkError(OnewaySdkError.INITIALIZE_FAILED, "OWRewardedAd init failed");
        }
    }
    
    /**
     * Sets the listener in AdRegistry first, then on each source if a list exists.
     */
    public static void setAdListener(OWRewardedAdListener listener) {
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
