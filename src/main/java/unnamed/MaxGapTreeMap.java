package unnamed;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Used to store observations and calculate the maximum gap
 *
 */

public final class MaxGapTreeMap extends TreeMap
{

    public final ArrayList keys = new ArrayList();
    public double maxGap = 0.0;

    /**
     * This method is used to update the maximum gap
     */

    public final void updateMaxGap()
    {
        if(keys.size() < 2)
            maxGap = 0.0;
        else
        if(Math.abs((Double)keys.get(keys.size() - 1) - (Double)keys.get(keys.size() - 2)) > maxGap)
            maxGap = Math.abs((Double)keys.get(keys.size() - 1) - (Double)keys.get(keys.size() - 2));
    }

    /**
     * This method is used to remove all observations
     */

    @Override
    public final void clear() {
        updateMaxGap();
        super.clear();
        keys.clear();
    }

    /**
     * This method is used to add a new observation
     */

    @Override
    public final Object put(Object key, Object value) {
        keys.add(key);
        updateMaxGap();
        return super.put(key, value);
    }
}
