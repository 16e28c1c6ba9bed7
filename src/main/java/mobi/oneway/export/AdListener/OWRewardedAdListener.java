/*
 * Adds nothing to OWAdListener; its own type picks AdSource's rewarded initAd and setAdListener
 * overloads.
 */
package mobi.oneway.export.AdListener;

public interface OWRewardedAdListener extends OWAdListener {
}
