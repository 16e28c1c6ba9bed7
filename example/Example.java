/*
 * The library used as an app uses it, with stand-in sources from stubs/ in place of ad networks.
 * Run: mvn -B test -Dtest=Example
 */
import android.app.Activity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adnetwork.StubAdSource;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.ads.InterstitialAd;
import mobi.oneway.export.ads.InterstitialImageAd;
import mobi.oneway.export.ads.RewardedAd;
import mobi.oneway.export.core.AdRegistry;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Rewarded over two sources, of which only the second serves rewarded.
        List<StubAdSource> rewarded = Arrays.asList(new StubAdSource(1), new StubAdSource(2, AdType.rewarded));
        AdRegistry.setSources(AdType.rewarded, Arrays.<AdSource>asList(rewarded.get(0), rewarded.get(1)));
        RewardedAd.setAdListener((error, message) -> System.out.println("rewarded error: " + error + " " + message));
        RewardedAd.loadAd();
        System.out.println("rewarded isReady: " + RewardedAd.isReady());
        RewardedAd.showAd(activity, "level-end");
        for(StubAdSource s : rewarded) {
            System.out.println("rewarded source " + s.getSlot() + " showed "
                    + (s.shownType == null ? "nothing" : s.shownType + " for slot id " + s.shownSlotId));
        }

        // Interstitial with one source that serves no interstitial.
        AdRegistry.setSources(AdType.interstitial, Arrays.<AdSource>asList(new StubAdSource(1, AdType.rewarded)));
        InterstitialAd.showWithListener(activity,
                (error, message) -> System.out.println("interstitial error: " + error + " " + message));

        // Interstitial image with no source registered.
        InterstitialImageAd.setAdListener(
                (error, message) -> System.out.println("interstitial image error: " + error + " " + message));
        InterstitialImageAd.loadAd();

        // Feed over two sources, of which the second serves feed.
        StubAdSource noFeed = new StubAdSource(1);
        StubAdSource feed = new StubAdSource(2, AdType.feed);
        AdRegistry.setSources(AdType.feed, Arrays.<AdSource>asList(noFeed, feed));
        OWFeedAdListener feedListener = new OWFeedAdListener() {
            @Override
            public void onAdLoad(List<IFeedAd> ads) {
                System.out.println("feed listener got " + ads.size() + " items");
            }

            @Override
            public void onError(OnewaySdkError error, String message) {
                System.out.println("feed error: " + error + " " + message);
            }
        };
        noFeed.loadFeedAd(feedListener);
        feed.loadFeedAd(feedListener);
    }
}
