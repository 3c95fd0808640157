package unnamed;

import android.net.Uri;

public final class SafelistFlags implements SafelistConfig {

  public static final BooleanFlag storeNullSafelist;
  public static final BooleanFlag storeSafelist;

  static {
    // All three flags are read from the same FlagUri, and each defaults to true.
    Uri uri = FlagUri.get();
    FlagReader flagReader = new FlagReader(uri, true, true);
    // Read only for its effect on the reader; the value is not kept.
    flagReader.readBoolean("measurement.collection.event_safelist", true);
    storeNullSafelist =
        flagReader.readBoolean("measurement.service.store_null_safelist", true);
    storeSafelist =
        flagReader.readBoolean("measurement.service.store_safelist", true);
  }
}
