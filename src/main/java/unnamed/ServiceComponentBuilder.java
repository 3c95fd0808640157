/*
 * Collects modules and builds one of two service components, chosen by mode: mode 0 builds a
 * PrimaryServiceComponent and any other mode builds a SecondaryServiceComponent. Both paths first
 * pass setHolder and coreModule to ExternalStorage.checkRequirement. They then hand those two, the
 * request config, the optional and auxiliary modules and newly made parser, item and provider
 * helpers to the constructor.
 */
package unnamed;

public final class ServiceComponentBuilder implements ComponentBuilder {
    public ServiceComponentBuilder(AdRequestConfig requestConfig, int mode) {
        this.mode = mode;
        this.requestConfig = requestConfig;
    }

    /**
     * No setter exists for this field or for coreModule, so callers assign them directly before
     * build.
     */
    public SetHolder setHolder;
    public AuxiliaryModule auxiliaryModule;
    public OptionalModule optionalModule;
    public CoreModule coreModule;
    public final AdRequestConfig requestConfig;
    public final int mode;

    /**
     * Both branches store the module the same way, so mode has no effect here.
     */
    public final ComponentBuilder withAuxiliaryModule(AuxiliaryModule module) {
        switch (mode) {
            case 0:
                this.auxiliaryModule = module;
                return this;
            default:
                this.auxiliaryModule = module;
                return this;
        }
    }

    public final ComponentBuilder withOptionalModule(OptionalModule module) {
        switch (mode) {
            case 0:
                this.optionalModule = module;
                return this;
            default:
                this.optionalModule = module;
                return this;
        }
    }

    public final Object build() {
        switch (mode) {
            case 0:
                return buildPrimary();
            default:
                return buildSecondary();
        }
    }

    public final PrimaryServiceComponent buildPrimary() {
        ExternalStorage.checkRequirement(this.setHolder, SetHolder.class);
        ExternalStorage.checkRequirement(this.coreModule, CoreModule.class);
        // optionalModule and auxiliaryModule are passed unchecked, so they may still be null.
        return new PrimaryServiceComponent(this.requestConfig, new ParserFactory(6), new ItemUtils(null), this.setHolder, this.coreModule, new ProviderHolder(19), this.optionalModule, this.auxiliaryModule);
    }

    public final SecondaryServiceComponent buildSecondary() {
        ExternalStorage.checkRequirement(this.setHolder, SetHolder.class);
        ExternalStorage.checkRequirement(this.coreModule, CoreModule.class);
        // Takes the same arguments in the same order as buildPrimary; only the component type
        // differs.
        return new SecondaryServiceComponent(
                this.requestConfig,
                new ParserFactory(6),
                new ItemUtils(null),
                this.setHolder,
                this.coreModule,
                new ProviderHolder(19),
                this.optionalModule,
                this.auxiliaryModule);
    }
}
