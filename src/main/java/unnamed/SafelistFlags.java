package unnamed;

import android.net.Uri;

public final class SafelistFlags implements FlagProvider {

  public static final BooleanFlag storeNullSafelist;
  public static final BooleanFlag storeSafelist;

  static {
    // All three flags are read from the same FlagUris URI, and each defaults to true.
    Uri uri = FlagUris.baseUri();
    FlagReader flagReader = new FlagReader(uri, true, true);
    // Read only for its effect on the reader; the value is not kept.
    flagReader.defineBoolean("measurement.collection.event_safelist", true);
    storeNullSafelist =
        flagReader.defineBoolean("measurement.service.store_null_safelist", true);
    storeSafelist =
        flagReader.defineBoolean("measurement.service.store_safelist", true);
  }
}
