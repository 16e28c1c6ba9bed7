package mobi.oneway.export.enums;

/**
 * The ad types that sources are registered under; name() goes into error messages.
 */
public enum AdType {
    rewarded,
    interstitial,
    interstitialimage,
    interactive,
    feed
}
