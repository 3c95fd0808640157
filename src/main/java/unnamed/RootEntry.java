/*
 * Root directory entry of a chained storage layout, named "Root Entry". It writes fixed node and
 * property codes into its raw bytes and scales stream sizes by 64.
 */
package unnamed;

public final class RootEntry extends ChainLayout {

    public RootEntry() {
        super("Root Entry");
        ByteSlot field = this.nodeColor;
        // Each code is set both on the slot and in rawData at the slot's offset, so the object and
        // its raw bytes agree.
        field.value = 1;
        byte[] data = this.rawData;
        data[field.offset] = 1;
        field = this.propertyType;
        field.value = 5;
        data[field.offset] = 5;
        startBlock.set(-2, data);
    }

    @Override
    public final String getName() {
        return "Root Entry";
    }

    @Override
    public final void setStreamSize(int size) {
        // The size is given in 64-byte units, e.g. 3 becomes 192.
        super.setStreamSize(size * 64);
    }
}
