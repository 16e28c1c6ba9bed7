/*
 * Keeps three process-wide static tables keyed by AdType: source lists, locks and app listeners.
 * Every method except isSourceReady is synchronized on the class. A source list is stored as the
 * list object given, not copied, so its order is the priority order and later changes to it show
 * through. Nothing is set by default, so getSources, getLock and getListener return null for a
 * type that was never set.
 */
package mobi.oneway.export.core;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.oneway.export.AdListener.OWAdListener;
import mobi.oneway.export.enums.AdType;

/**
 * Per ad type: the registered sources in priority order, the lock their results compete for and
 * the app's listener.
 */
public class AdRegistry {

    private static final Map<AdType, List<AdSource>> sources = new EnumMap<>(AdType.class);

    private static final Map<AdType, AtomicBoolean> locks = new EnumMap<>(AdType.class);

    private static final Map<AdType, OWAdListener> listeners = new EnumMap<>(AdType.class);

    /** Registers a type's sources in priority order; null removes them. */
    public static synchronized void setSources(AdType adType, List<AdSource> adSources) {
        if(adSources == null) {
            sources.remove(adType);
        } else {
            sources.put(adType, adSources);
        }
    }

    /** Null when no source is registered for the type. */
    public static synchronized List<AdSource> getSources(AdType adType) {
        return sources.get(adType);
    }

    /**
     * Searches the type's list linearly for the slot. With duplicate slots the earliest in
     * priority wins. It returns null when the type has no list or no source matches.
     */
    public static synchronized AdSource getSource(int slot, AdType adType) {
        List<AdSource> list = sources.get(adType);
        if(list != null) {
            for(AdSource s : list) {
                if(s.getSlot() == slot) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * Asks the given source directly, without the registry's lock or tables, so the answer does
     * not depend on whether that source is registered for the type.
     */
    public static boolean isSourceReady(AdSource adSource, AdType adType) {
        return adSource.isAdReady(adType);
    }

    public static synchronized void setLock(AdType adType, AtomicBoolean lock) {
        locks.put(adType, lock);
    }

    public static synchronized AtomicBoolean getLock(AdType adType) {
        return locks.get(adType);
    }

    /**
     * A null listener is stored as null, and AdErrorReporter then logs the error instead of
     * calling a listener.
     */
    public static synchronized void setListener(AdType adType, OWAdListener listener) {
        listeners.put(adType, listener);
    }

    public static synchronized OWAdListener getListener(AdType adType) {
        return listeners.get(adType);
    }
}
