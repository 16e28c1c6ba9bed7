/*
 * Event kinds that AdEventNotifier writes by name into its log line.
 */
package mobi.oneway.export.enums;

public enum EventType {
    ready,
    adFail
}
