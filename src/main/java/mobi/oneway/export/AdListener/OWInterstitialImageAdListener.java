/*
 * Adds nothing to OWAdListener; it types the listener taken by AdSource's interstitial-image init
 * and setter.
 */
package mobi.oneway.export.AdListener;

public interface OWInterstitialImageAdListener extends OWAdListener {
}
