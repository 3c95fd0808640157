/*
 * Carries one flag, packageCheckEnabled, which stays false until it is set.
 */
package unnamed;

public class AdResponseConfig {
    public boolean packageCheckEnabled;
}
