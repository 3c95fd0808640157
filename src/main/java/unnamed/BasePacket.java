package unnamed;

public abstract class BasePacket extends SerializableBase {

  /** Base class constructor */
  protected BasePacket() {
      // Passes 0 to SerializableBase, as RefreshAllPacket does.
      super(0);
  }
}
