/*
 * Builder for EmptyConfig, created from its default instance and adding nothing else.
 */
package unnamed;

public final class EmptyBuilder extends ConfigBase { public EmptyBuilder() { super(EmptyConfig.getDefaultInstance()); } }
