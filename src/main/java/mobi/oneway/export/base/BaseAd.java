/*
 * Holds the shared state for one slot's load of one ad type. At construction it takes three things
 * from AdRegistry: the slot's own AdSource, an event notifier bound to that source, and the full
 * source list for the type. Subclasses use tryAcquire and releaseLock around the type-wide
 * AtomicBoolean lock. They use allSourcesReady to wait until the sources on other slots have
 * finished loading. resetState and stopSource set the pending and finished flags that steer these
 * checks.
 */
package mobi.oneway.export.base;

import java.util.List;

import mobi.oneway.export.core.AdEventNotifier;
import mobi.oneway.export.core.AdRegistry;
import mobi.oneway.export.core.AdSource;
import mobi.oneway.export.enums.AdType;

public class BaseAd {
    
    protected AdType adType;
    
    protected int adSlot;
    
    protected AdSource adSource;
    
    protected boolean finished = false;
    
    /**
     * Set by resetState and cleared by stopSource; while it is true, allSourcesReady returns true
     * without checking other slots.
     */
    private boolean pending = false;
    
    protected AdEventNotifier eventNotifier;
    
    protected List<AdSource> sources;
    
    public BaseAd(AdType adType, int adSlot) {
        this.adType = adType;
        this.adSlot = adSlot;
        this.adSource = AdRegistry.getSource(adSlot, adType);
        this.eventNotifier = new AdEventNotifier(adType, adSource);
        this.sources = AdRegistry.getSources(adType);
    }

    public void resetState() {
        pending = true;
        finished = false;
    }
    
    protected void markLoadCompleted() {
        if(adSource != null) {
            adSource.setLoadCompleted(adType, true);
        }
    }

    /**
     * Marks this slot as done and clears its source's load-completed flag for the type.
     */
    protected void stopSource() {
        finished = true;
        pending = false;
        
        if(adSource != null) {
            adSource.setLoadCompleted(adType, false);
        }
    }
    
    protected void releaseLock() {
        AdRegistry.getLock(adType).compareAndSet(true, false);
    }
    
    /**
     * With a single source, or after stopSource has set finished, the shared lock is skipped.
     */
    protected boolean tryAcquire() {
        if(sources.size() == 1) {
            return true;
        }
        
        if(finished) {
            return true;
        } else {
            // Only the caller whose compare-and-set takes the free lock proceeds; others get false.
            return AdRegistry.getLock(adType).compareAndSet(false, true);
        }
    }
    
    /**
     * Example: sources on slots 0, 1 and 2 are all enabled, and this object is on slot 0 and not
     * pending. If slot 1 has completed but slot 2 has not, the result is false. With no enabled
     * source, every source has just been marked completed, so the result is true.
     */
    protected boolean allSourcesReady() {
        boolean ret = true;
        
        if(sources.size() == 1) {
            return true;
        }
        
        // Sources that don't serve this ad type are marked as completed
        int adReadyCount = 0;
        for (AdSource s : this.sources) {
            if (s.isAdTypeEnabled(adType)) {
                adReadyCount++;
            } else {
                s.setLoadCompleted(adType, true);
            }
        }

        if (adReadyCount == 1) {
            return true;
        }
        
        if(!pending) {
            for(AdSource s : sources) {
                if(s.getSlot() != adSlot && !s.isLoadCompleted(adType)) {
                    ret = false;
                    break;
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Only sources on other slots count, and AdRegistry.isSourceReady decides their readiness.
     */
    public boolean hasAvailableSource() {
        for(AdSource s : sources) {
            if(s.getSlot() != adSlot) {
                if(AdRegistry.isSourceReady(s, adType)) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    public boolean isLoading() {
        return pending;
    }
}
