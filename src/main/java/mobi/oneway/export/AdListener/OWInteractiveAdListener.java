/*
 * Adds nothing to OWAdListener; its own type picks AdSource's interactive initAd and setAdListener
 * overloads.
 */
package mobi.oneway.export.AdListener;

public interface OWInteractiveAdListener extends OWAdListener {
}
