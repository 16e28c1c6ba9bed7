/*
 * Collects feed-ad results for one slot and passes a single outcome to the app listener once the
 * other enabled sources have finished. Each success or error marks this slot's source as
 * feed-complete. allSourcesFinished then decides whether the app listener is called now or left to
 * a later callback.
 */
package mobi.oneway.export.base;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.EventType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public class FeedAd extends BaseAd implements OWFeedAdListener {

    private OWFeedAdListener adListener;
    
    public FeedAd(OWFeedAdListener appListener, AdType adType, int adSlot) {
        super(adType, adSlot);
        this.adListener = appListener;
    }
    
    /**
     * Same rule as BaseAd.allSourcesReady, but it uses the feed-specific completion flag and has
     * no pending shortcut.
     */
    private boolean allSourcesFinished() {
        boolean ret = true;
        
        if(sources.size() == 1) {
            return true;
        }
        
        int adReadyCount = 0;
        for (AdSource s : sources) {
            if (s.isAdTypeEnabled(adType)) {
                adReadyCount++;
            } else {
                s.setFeedLoadCompleted(true);
            }
        }

        if (adReadyCount == 1) {
            return true;
        }

        for(AdSource s : sources) {
            if(s.getSlot() != adSlot && !s.isFeedLoadCompleted()) {
                ret = false;
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * Returns the first non-null list in source order, which may belong to another slot's source.
     */
    private List<IFeedAd> findLoadedAds() {
        for(AdSource s : sources) {
            List<IFeedAd> ads = s.getFeedAds();
            if(ads != null) {
                return ads;
            }
        }
        return null;
    }

  @Override
  public void onAdLoad(List<IFeedAd> list) {
      this.adSource.setFeedAds(list);
      this.adSource.setFeedLoadCompleted(true);
      
      eventNotifier.sendEvent(EventType.ready, null);

      if(allSourcesFinished()) {
          adListener.onAdLoad(findLoadedAds());
      }
  }

  @Override
  public void onError(OnewaySdkError err, String msg) {
      eventNotifier.sendEvent(EventType.adFail, err, msg);

      this.markLoadCompleted();
      this.adSource.setFeedLoadCompleted(true);
      
      // Example: two sources are enabled, and slot 0 errors while slot 1 is still loading, so
      // nothing is delivered yet. When slot 1 later succeeds, its onAdLoad delivers slot 1's list.
      // If slot 1 had finished earlier with ads, this branch would deliver those ads instead of
      // the error.
      if(allSourcesFinished()) {
          List<IFeedAd> ads = findLoadedAds();
          if(ads != null) {
              adListener.onAdLoad(ads);
          } else {
              adListener.onError(err, msg);
          }
      }
  }
}
