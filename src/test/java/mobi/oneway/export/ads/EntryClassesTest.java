/*
 * Runs each check once per entry class by looping over a table of method references for rewarded,
 * interstitial, interstitial image and interactive ads. Each assertion message names the ad type,
 * so a failure shows which class broke. StubAdSource instances stand in for networks, and Recorder
 * captures the last error given to a listener. AdRegistry is static and shared, so setUp clears it
 * before each test, and each loop iteration registers fresh sources for its own type.
 */
package mobi.oneway.export.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adnetwork.StubAdSource;
import mobi.oneway.export.AdListener.OWInteractiveAdListener;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.core.AdRegistry;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;
import mobi.oneway.export.enums.OnewaySdkError;

/** Each behaviour of the static entry classes, checked over all four of them. */
@RunWith(RobolectricTestRunner.class)
public class EntryClassesTest {

    /**
     * Implements all four listener types so that one class can be passed to every entry. It keeps
     * only the most recent error and message.
     */
    static class Recorder implements OWRewardedAdListener, OWInterstitialAdListener,
            OWInterstitialImageAdListener, OWInteractiveAdListener {
        OnewaySdkError error;
        String message;

        @Override
        public void onSdkError(OnewaySdkError error, String message) {
            this.error = error;
            this.message = message;
        }
    }

    /**
     * Binds one entry class's static methods so the tests call all four classes the same way. The
     * type is the AdType its sources are registered under.
     */
    record Entry(AdType type, Runnable loadAd, BooleanSupplier isReady, BiConsumer<Activity, String> showAd,
            BiConsumer<Activity, Recorder> showWithListener, Consumer<Recorder> setAdListener) {
    }

    private static final Entry[] ENTRIES = {
        new Entry(AdType.rewarded, RewardedAd::loadAd, RewardedAd::isReady, RewardedAd::showAd,
                RewardedAd::showWithListener, RewardedAd::setAdListener),
        new Entry(AdType.interstitial, InterstitialAd::loadAd, InterstitialAd::isReady, InterstitialAd::showAd,
                InterstitialAd::showWithListener, InterstitialAd::setAdListener),
        new Entry(AdType.interstitialimage, InterstitialImageAd::loadAd, InterstitialImageAd::isReady,
                InterstitialImageAd::showAd, InterstitialImageAd::showWithListener, InterstitialImageAd::setAdListener),
        new Entry(AdType.interactive, InteractiveAd::loadAd, InteractiveAd::isReady, InteractiveAd::showAd,
                InteractiveAd::showWithListener, InteractiveAd::setAdListener),
    };

    private Activity activity;

    @Before
    public void setUp() {
        // Registry state outlives each test, so every type is cleared, feed included, not just the
        // four entry types.
        for(AdType t : AdType.values()) {
            AdRegistry.setSources(t, null);
            AdRegistry.setListener(t, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Registers the sources in the given order, which is their priority order, and returns them so
     * the test can inspect each stub afterwards.
     */
    private static StubAdSource[] register(AdType type, StubAdSource... sources) {
        AdRegistry.setSources(type, Arrays.<AdSource>asList(sources));
        return sources;
    }

    @Test
    public void loadAdReachesEverySourceAndMakesTheTypeReady() {
        for(Entry e : ENTRIES) {
            // Both sources serve the type. Before loadAd, neither has loaded and the entry must
            // report not ready; after it, both sources and the entry must be ready.
            StubAdSource[] s = register(e.type(), new StubAdSource(1, e.type()), new StubAdSource(2, e.type()));
            assertFalse(e.type().name(), e.isReady().getAsBoolean());
            e.loadAd().run();
            assertTrue(e.type().name(), s[0].isAdReady(e.type()) && s[1].isAdReady(e.type()));
            assertTrue(e.type().name(), e.isReady().getAsBoolean());
        }
    }

    @Test
    public void showAdShowsOnTheFirstReadySourceOnly() {
        for(Entry e : ENTRIES) {
            // Slot 1 serves nothing, so it is never ready. Slot 2 is the first ready source and
            // must be the only one shown, while slot 3 stays unshown although it is ready.
            StubAdSource[] s = register(e.type(), new StubAdSource(1), new StubAdSource(2, e.type()),
                    new StubAdSource(3, e.type()));
            e.loadAd().run();
            e.showAd().accept(activity, null);
            assertNull(e.type().name(), s[0].shownType);
            assertEquals(e.type(), s[1].shownType);
            // The null placement passed to showAd is expected to reach the source as an empty
            // string.
            assertEquals("", s[1].shownSlotId);
            assertNull(e.type().name(), s[2].shownType);
        }
    }

    @Test
    public void showWithListenerReportsMissingSourcesOrInitializesEverySource() {
        for(Entry e : ENTRIES) {
            Recorder listener = new Recorder();
            // With no sources registered, the listener must hear INITIALIZE_FAILED.
            e.showWithListener().accept(activity, listener);
            assertEquals(e.type().name(), OnewaySdkError.INITIALIZE_FAILED, listener.error);

            // A source that serves only feed is registered but cannot serve this type, and the
            // entry is expected to report that as CAMPAIGN_NO_FILL.
            register(e.type(), new StubAdSource(1, AdType.feed));
            e.showWithListener().accept(activity, listener);
            assertEquals(e.type().name(), OnewaySdkError.CAMPAIGN_NO_FILL, listener.error);

            Recorder other = new Recorder();
            // Once a source serves the type, no error is expected. The listener becomes the
            // registered one, and every source, including slot 1 which serves nothing, must be
            // initialized with it and the activity.
            StubAdSource[] s = register(e.type(), new StubAdSource(1), new StubAdSource(2, e.type()));
            e.showWithListener().accept(activity, other);
            assertNull(e.type().name(), other.error);
            assertSame(other, AdRegistry.getListener(e.type()));
            for(StubAdSource source : s) {
                assertSame(e.type().name(), other, source.listener);
                assertSame(e.type().name(), activity, source.activity);
            }
            // The stub's init also loads, so the type is ready right after showWithListener.
            assertTrue(e.type().name(), e.isReady().getAsBoolean());
        }
    }

    @Test
    public void loadAdWithNoSourceGivesTheListenerALoadError() {
        for(Entry e : ENTRIES) {
            Recorder listener = new Recorder();
            e.setAdListener().accept(listener);
            // After setUp no source is registered, so loadAd must fail and tell the listener set
            // just before it. For rewarded, the message is "rewarded loadAd error".
            e.loadAd().run();
            assertEquals(e.type().name(), OnewaySdkError.LOAD_ERROR, listener.error);
            assertEquals(e.type().name() + " loadAd error", listener.message);
        }
    }
}
