/*
 * Builds a RecordMessage starting from its default instance. Each clear method calls ensureMutable
 * before clearing one field on the held instance.
 */
package unnamed;

public final class RecordBuilder extends BaseLabelProvider {
  public RecordBuilder() {
    super(RecordMessage.getDefaultInstance());
  }

  public final void clearEnabled() {
    ensureMutable();
    RecordMessage.clearEnabled((RecordMessage) instance);
  }

  public final void clearName() {
    ensureMutable();
    RecordMessage.clearName((RecordMessage) instance);
  }

  public final void clearValue() {
    ensureMutable();
    RecordMessage.clearValue((RecordMessage) instance);
  }

  public final void clearTimeout() {
    ensureMutable();
    RecordMessage.clearTimeout((RecordMessage) instance);
  }
}
