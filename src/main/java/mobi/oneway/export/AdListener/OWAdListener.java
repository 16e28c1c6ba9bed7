package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewaySdkError;

/**
 * What every ad type's listener hears, so the registry can hold any of them.
 */
public interface OWAdListener {

    void onSdkError(OnewaySdkError error, String message);
}
