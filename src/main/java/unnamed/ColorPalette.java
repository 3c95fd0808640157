package unnamed;

import java.util.ArrayList;

/** A spreadsheet colour palette; entries holds the custom colours. */
public class ColorPalette {
    public final ArrayList entries = new ArrayList();
}
