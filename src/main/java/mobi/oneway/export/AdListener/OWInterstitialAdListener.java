/*
 * Adds nothing to OWAdListener; it types the listener taken by AdSource's interstitial init and
 * setter.
 */
package mobi.oneway.export.AdListener;

public interface OWInterstitialAdListener extends OWAdListener {
}
