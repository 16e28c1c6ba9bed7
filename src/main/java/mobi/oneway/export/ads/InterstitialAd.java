/*
 * Static front end for interstitial ads over the AdSource list that AdRegistry keeps for
 * AdType.interstitial. Loading is broadcast to every source. Readiness and showing stop at the
 * first source that reports isAdReady. showWithListener resets the type's shared lock and listener
 * in AdRegistry and then starts initInterstitialAd on the sources. When the registry returns no
 * list, loadAd sends LOAD_ERROR to AdErrorReporter and showWithListener sends INITIALIZE_FAILED to
 * the listener. showAd, setAdListener and isReady simply return.
 */
package mobi.oneway.export.ads;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.core.AdRegistry;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.report.AdErrorReporter;

public class InterstitialAd {

    private static AdType adType = AdType.interstitial;
    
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
    
    public static void showWithListener(Activity activity, OWInterstitialAdListener listener) {
        boolean found = false;
        
        AdRegistry.setLock(adType, new AtomicBoolean(false));
        
        AdRegistry.setListener(adType, listener);
        
        // The listener is stored before the source check, so it is already registered when one of
        // the error callbacks below fires.
        List<AdSource> sources = AdRegistry.getSources(adType);
        
        if(sources != null) {
            for(AdSource s : sources) {
                if(s.isAdTypeEnabled(adType)) {
                    found = true;
                    break;
                }
            }
            // No enabled source ends in CAMPAIGN_NO_FILL; with at least one enabled, every source
            // is initialized.
            if(found) {
                for(AdSource s : sources) {
                    s.initInterstitialAd(activity, listener);
                }
            } else {
                listener.onSdkError(OnewaySdkError.CAMPAIGN_NO_FILL, "no InterstitialAd");
            }
        } else {
            listener.onSdkError(OnewaySdkError.INITIALIZE_FAILED, "OWInterstitialAd init failed");
        }
    }
    
    public static void setAdListener(OWInterstitialAdListener listener) {
        List<AdSource> sources = AdRegistry.getSources(adType);
        
        AdRegistry.setListener(adType, listener);

        // The registry listener is updated even when there is no source list to pass it to.
        if(sources == null) {
            return;
        }
        for(AdSource s : sources) {
            s.setInterstitialAdListener(listener);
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
