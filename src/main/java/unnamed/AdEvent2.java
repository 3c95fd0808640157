/*
 * Three ad load events, requested, loaded and load failed, in declaration order.
 */
package unnamed;

public enum AdEvent2 {
    AD_REQUESTED,
    AD_LOADED,
    AD_LOAD_FAILED
}
