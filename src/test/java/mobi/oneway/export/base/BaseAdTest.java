/*
 * Checks BaseAd's coordination rules from inside its package. Before each test, two rewarded stub
 * sources at slots 1 and 2 and a fresh unheld lock are registered. Each BaseAd is built from the
 * type and its own slot.
 */
package mobi.oneway.export.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adnetwork.StubAdSource;
import mobi.oneway.export.core.AdRegistry;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;

/** The rules that BaseAd gives its subclasses, called from this package as a subclass calls them. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdTest {

    private static final AdType TYPE = AdType.rewarded;

    private StubAdSource first;

    private StubAdSource second;

    @Before
    public void setUp() {
        first = new StubAdSource(1, TYPE);
        second = new StubAdSource(2, TYPE);
        AdRegistry.setSources(TYPE, Arrays.<AdSource>asList(first, second));
        // A new lock for each test means a lock still held at the end of one test does not carry
        // into the next.
        AdRegistry.setLock(TYPE, new AtomicBoolean(false));
    }

    @Test
    public void tryAcquireLetsOneSourceThroughUntilItReleases() {
        // Slots 1 and 2 compete for the one lock: the first tryAcquire wins, and the second fails
        // until releaseLock.
        BaseAd a = new BaseAd(TYPE, 1);
        BaseAd b = new BaseAd(TYPE, 2);
        assertTrue(a.tryAcquire());
        assertFalse(b.tryAcquire());
        a.releaseLock();
        assertTrue(b.tryAcquire());

        // A finished source passes the held lock, and so does the only source of a type.
        a.stopSource();
        assertTrue(a.tryAcquire());
        AdRegistry.setSources(TYPE, Arrays.<AdSource>asList(first));
        assertTrue(new BaseAd(TYPE, 1).tryAcquire());
    }

    @Test
    public void allSourcesReadyWaitsOnAnotherEnabledSource() {
        BaseAd a = new BaseAd(TYPE, 1);
        // Slot 1 is expected to wait while slot 2, which serves the type, has not completed its
        // load; marking slot 2 completed ends the wait.
        assertFalse(a.allSourcesReady());
        second.setLoadCompleted(TYPE, true);
        assertTrue(a.allSourcesReady());

        second.setLoadCompleted(TYPE, false);
        // After resetState the instance is loading again, and allSourcesReady is expected to be
        // true even though slot 2 is not completed.
        a.resetState();
        assertTrue(a.isLoading());
        assertTrue(a.allSourcesReady());

        // A slot 2 source that serves nothing is not waited on.
        AdRegistry.setSources(TYPE, Arrays.<AdSource>asList(first, new StubAdSource(2)));
        assertTrue(new BaseAd(TYPE, 1).allSourcesReady());
    }

    @Test
    public void hasAvailableSourceLooksOnlyAtOtherSlots() {
        BaseAd a = new BaseAd(TYPE, 1);
        // An ad loaded only at the asking source's own slot does not count; only other slots do.
        first.loadAd(TYPE);
        assertFalse(a.hasAvailableSource());
        second.loadAd(TYPE);
        assertTrue(a.hasAvailableSource());
    }
}
