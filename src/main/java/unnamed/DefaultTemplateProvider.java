/*
 * Configuration base preset with the template from KeyTemplateSource.defaultTemplate.
 */
package unnamed;

public final class DefaultTemplateProvider extends ConfigBase {
    public DefaultTemplateProvider() {
        super(KeyTemplateSource.defaultTemplate());
    }
}
