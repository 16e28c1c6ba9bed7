/*
 * Stand-in for an ad network's source, for tests and the example: no network is asked. It serves
 * the ad types it is made with; a load makes an ad of a served type ready and a show uses it up.
 */
package adnetwork;

import android.app.Activity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import mobi.oneway.export.AdListener.OWAdListener;
import mobi.oneway.export.AdListener.OWInteractiveAdListener;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.base.FeedAd;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public class StubAdSource extends AdSource {

    public static final int FEED_AD_COUNT = 3;

    private final Set<AdType> served = EnumSet.noneOf(AdType.class);

    private final Set<AdType> ready = EnumSet.noneOf(AdType.class);

    /** What the last show, init and set...Listener calls were given. */
    public AdType shownType;
    public String shownSlotId;
    public Activity activity;
    public OWAdListener listener;

    public StubAdSource(int slot, AdType... servedTypes) {
        super(slot);
        for(AdType t : servedTypes) {
            served.add(t);
        }
    }

    @Override
    public boolean isAdTypeEnabled(AdType adType) {
        return served.contains(adType);
    }

    @Override
    public void loadAd(AdType adType) {
        if(served.contains(adType)) {
            ready.add(adType);
        }
    }

    @Override
    public boolean isAdReady(AdType adType) {
        return ready.contains(adType);
    }

    @Override
    public void showAd(AdType adType, Activity activity, String slotId) {
        ready.remove(adType);
        shownType = adType;
        shownSlotId = slotId;
    }

    private void init(Activity activity, OWAdListener listener, AdType adType) {
        this.activity = activity;
        this.listener = listener;
        loadAd(adType);
    }

    @Override
    public void initAd(Activity activity, OWRewardedAdListener listener) {
        init(activity, listener, AdType.rewarded);
    }

    @Override
    public void initAd(Activity activity, OWInteractiveAdListener listener) {
        init(activity, listener, AdType.interactive);
    }

    @Override
    public void initInterstitialAd(Activity activity, OWInterstitialAdListener listener) {
        init(activity, listener, AdType.interstitial);
    }

    @Override
    public void initInterstitialImageAd(Activity activity, OWInterstitialImageAdListener listener) {
        init(activity, listener, AdType.interstitialimage);
    }

    @Override
    public void setAdListener(OWRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdListener(OWInteractiveAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setInterstitialAdListener(OWInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setInterstitialImageAdListener(OWInterstitialImageAdListener listener) {
        this.listener = listener;
    }

    /** Loads feed ads for the app's listener, answering through a FeedAd wrapper. */
    public void loadFeedAd(OWFeedAdListener appListener) {
        FeedAd wrapper = new FeedAd(appListener, AdType.feed, getSlot());
        if(served.contains(AdType.feed)) {
            List<IFeedAd> ads = new ArrayList<>();
            for(int i = 0; i < FEED_AD_COUNT; i++) {
                ads.add(new IFeedAd() {});
            }
            wrapper.onAdLoad(ads);
        } else {
            wrapper.onError(OnewaySdkError.CAMPAIGN_NO_FILL, "slot " + getSlot() + " has no feed ad");
        }
    }
}
