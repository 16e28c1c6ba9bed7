/*
 * Checks how FeedAd merges feed results from the registered sources before the app's listener
 * hears anything. AppListener records each callback in order, items as the list and errors as a
 * "NAME message" string, so one assertion compares the whole sequence. setUp registers two
 * feed-serving stubs at slots 1 and 2. The tests drive them through loadFeedAd, or call
 * FeedAd.onError directly for a slot.
 */
package mobi.oneway.export.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adnetwork.StubAdSource;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.core.AdRegistry;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    static class AppListener implements OWFeedAdListener {
        final List<Object> heard = new ArrayList<>();

        @Override
        public void onAdLoad(List<IFeedAd> ads) {
            heard.add(ads);
        }

        @Override
        public void onError(OnewaySdkError error, String message) {
            heard.add(error + " " + message);
        }
    }

    private final AppListener app = new AppListener();

    private StubAdSource first;

    private StubAdSource second;

    @Before
    public void setUp() {
        first = new StubAdSource(1, AdType.feed);
        second = new StubAdSource(2, AdType.feed);
        AdRegistry.setSources(AdType.feed, Arrays.<AdSource>asList(first, second));
    }

    @Test
    public void theAppHearsOnceBothSourcesHaveLoaded() {
        // After only slot 1 loads, nothing is delivered. Once slot 2 loads too, the app hears
        // exactly one list, and that list is expected to equal slot 1's three items, the first
        // source in priority order.
        first.loadFeedAd(app);
        assertEquals(0, app.heard.size());
        second.loadFeedAd(app);
        assertEquals(Arrays.asList(first.getFeedAds()), app.heard);
        assertEquals(StubAdSource.FEED_AD_COUNT, first.getFeedAds().size());
    }

    @Test
    public void anErrorFromOneSourceGivesWayToTheOthersAds() {
        // A no-fill from slot 1 is held back; once slot 2 loads, the app gets slot 2's items and
        // never hears the error.
        new FeedAd(app, AdType.feed, 1).onError(OnewaySdkError.CAMPAIGN_NO_FILL, "none");
        assertEquals(0, app.heard.size());
        second.loadFeedAd(app);
        assertEquals(Arrays.asList(second.getFeedAds()), app.heard);
    }

    @Test
    public void errorsFromBothSourcesGiveTheError() {
        new FeedAd(app, AdType.feed, 1).onError(OnewaySdkError.CAMPAIGN_NO_FILL, "none");
        // With both sources failing, the app hears exactly one error, the later one from slot 2.
        new FeedAd(app, AdType.feed, 2).onError(OnewaySdkError.LOAD_ERROR, "failed");
        assertEquals(Arrays.asList("LOAD_ERROR failed"), app.heard);
    }

    @Test
    public void aSourceThatServesNoFeedIsNotWaitedOn() {
        // Slot 1 serves no feed and never loads, so slot 2's load alone is expected to deliver.
        AdRegistry.setSources(AdType.feed, Arrays.<AdSource>asList(new StubAdSource(1), second));
        second.loadFeedAd(app);
        assertEquals(Arrays.asList(second.getFeedAds()), app.heard);
    }
}
