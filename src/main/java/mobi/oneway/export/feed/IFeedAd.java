package mobi.oneway.export.feed;

/**
 * One feed ad item, as a source hands it on.
 */
public interface IFeedAd {
}
