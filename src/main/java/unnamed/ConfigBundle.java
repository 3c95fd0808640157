/*
 * Holds a fixed set of configuration records plus a list of child nodes, and walks them in a fixed
 * order for a visitor. The constructor fills the battery, memory and page setup records with
 * default values, while the session, network and device records start empty. accept visits session
 * and network only when they have entries, always visits a device and a footer record, then
 * battery and memory, then each child through the child's own accept, and finishes with the page
 * setup. A visitor sees records in exactly this order, so reordering the steps changes what it
 * receives.
 */
package unnamed;

import java.util.ArrayList;

public final class ConfigBundle extends ConfigNode {
    /**
     * Child nodes are visited in list order, between the memory record and the page setup.
     */
    public final ArrayList children = new ArrayList();
    public final FooterBlock appInfo;
    public final VCenterRecord memoryConfig;
    public final BatteryConfig batteryConfig;
    public final PageSetup sampleConfig;
    public final SessionConfig sessionConfig = new SessionConfig();
    public final NetworkConfig networkConfig = new NetworkConfig();
    public final DeviceInfo deviceInfo = new DeviceInfo("");

    public ConfigBundle() {
        new ArrayList();
        this.appInfo = new FooterBlock("");
        BatteryConfig battery = new BatteryConfig();
        battery.value = 0;
        this.batteryConfig = battery;
        VCenterRecord memory = new VCenterRecord();
        memory.vcenter = 0;
        this.memoryConfig = memory;
        // The page setup defaults are set field by field here, before the record is published
        // through the final field.
        PageSetup setup = new PageSetup();
        setup.paperSize = 1;
        setup.scale = 100;
        setup.pageStart = 1;
        setup.fitWidth = 1;
        setup.fitHeight = 1;
        setup.options = 2;
        setup.horizontalResolution = 300;
        setup.verticalResolution = 300;
        setup.headerMargin = 0.500000d;
        setup.footerMargin = 0.500000d;
        setup.copies = 1;
        this.sampleConfig = setup;
    }

    @Override
    public final void accept(NodeVisitor visitor) {
        SessionConfigBase session = this.sessionConfig;
        // An absent or entry-less session record is skipped entirely rather than visited empty.
        if (session != null && !session.entries.isEmpty()) {
            visitor.visit(session);
        }
        SessionConfigBase network = this.networkConfig;
        if (network != null && !network.entries.isEmpty()) {
            visitor.visit(network);
        }
        DeviceInfo device = this.deviceInfo;
        if (device == null) {
            device = new DeviceInfo("");
        }
        visitor.visit(device);
        FooterBlock footer = this.appInfo;
        if (footer == null) {
            footer = new FooterBlock("");
        }
        visitor.visit(footer);
        BatteryConfig battery = this.batteryConfig;
        if (battery != null) {
            visitor.visit(battery);
        }
        VCenterRecord memory = this.memoryConfig;
        if (memory != null) {
            visitor.visit(memory);
        }
        ArrayList arrayList = this.children;
        int size = arrayList.size();
        // Each child dispatches through its own accept, so nested bundles are walked depth-first
        // at this point.
        for (int i = 0; i < size; i++) {
            ((ConfigNode) arrayList.get(i)).accept(visitor);
        }
        PageSetup setup = this.sampleConfig;
        if (setup != null) {
            visitor.visit(setup);
        }
    }
}
