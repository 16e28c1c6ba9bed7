/*
 * Error kinds handed to listeners; their names appear in logged and reported messages.
 */
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    INITIALIZE_FAILED,
    CAMPAIGN_NO_FILL,
    LOAD_ERROR
}
