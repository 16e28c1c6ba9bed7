/*
 * Base class for one network source at a fixed slot. It keeps per-type load-completed flags and
 * the feed load state and items, while subclasses supply the network's enable, load, ready, show,
 * init and listener calls. None of this state is synchronized.
 */
package mobi.oneway.export.core;

import android.app.Activity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.AdListener.OWInteractiveAdListener;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.feed.IFeedAd;

/**
 * One ad network's source at a slot. The load bookkeeping is kept here; the network's part is
 * left to the subclass.
 */
public abstract class AdSource {

    private final int slot;

    /**
     * Holds only the types that were set. A new source therefore counts as not loaded for every
     * type.
     */
    private final Map<AdType, Boolean> loadCompleted = new EnumMap<>(AdType.class);

    /**
     * Feed has its own flag instead of an entry in loadCompleted.
     */
    private boolean feedLoadCompleted = false;

    /**
     * Null until setFeedAds is called. The list is stored by reference.
     */
    private List<IFeedAd> feedAds;

    protected AdSource(int slot) {
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }

    public void setLoadCompleted(AdType adType, boolean completed) {
        loadCompleted.put(adType, completed);
    }

    public boolean isLoadCompleted(AdType adType) {
        // A type that was never set reads as false.
        return loadCompleted.getOrDefault(adType, false);
    }

    public void setFeedLoadCompleted(boolean completed) {
        feedLoadCompleted = completed;
    }

    public boolean isFeedLoadCompleted() {
        return feedLoadCompleted;
    }

    public void setFeedAds(List<IFeedAd> ads) {
        feedAds = ads;
    }

    public List<IFeedAd> getFeedAds() {
        return feedAds;
    }

    /**
     * Whether this source serves the type at all. BaseAdTest expects a source that does not serve
     * the type to be skipped when waiting on other sources' loads.
     */
    public abstract boolean isAdTypeEnabled(AdType adType);

    public abstract void loadAd(AdType adType);

    public abstract boolean isAdReady(AdType adType);

    /**
     * EntryClassesTest expects a null placement given to an entry class's showAd to reach this
     * method as an empty string.
     */
    public abstract void showAd(AdType adType, Activity activity, String slotId);

    /**
     * Overloaded on the listener type, so the argument's static type picks the rewarded or the
     * interactive version.
     */
    public abstract void initAd(Activity activity, OWRewardedAdListener listener);

    public abstract void initAd(Activity activity, OWInteractiveAdListener listener);

    public abstract void initInterstitialAd(Activity activity, OWInterstitialAdListener listener);

    public abstract void initInterstitialImageAd(Activity activity, OWInterstitialImageAdListener listener);

    public abstract void setAdListener(OWRewardedAdListener listener);

    public abstract void setAdListener(OWInteractiveAdListener listener);

    public abstract void setInterstitialAdListener(OWInterstitialAdListener listener);

    public abstract void setInterstitialImageAdListener(OWInterstitialImageAdListener listener);
}
