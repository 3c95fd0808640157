/*
 * One-method interface that hands out a config task to callers.
 */
package unnamed;

public interface ConfigSource2 {
    ConfigTask getConfig();
}
