/*
 * ConfigBase subclass seeded with the shared TemplateMessage default instance.
 */
package unnamed;

public final class DefaultTemplate extends ConfigBase {
    public DefaultTemplate() {
        super(TemplateMessage.getDefaultInstance());
    }
}
