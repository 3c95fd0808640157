/*
 * Reports a boolean flag: isEnabled fetches the ConfigProvider value as MeasurementFlags2, then
 * returns MeasurementFlags2.enabledFlag's value boxed as an Object.
 */
package unnamed;

import java.util.List;

public final class SettingSupplier implements ConditionalSupplier
{

    public static final SettingSupplier INSTANCE;
    static
    {
        INSTANCE = new SettingSupplier();
    }

    @Override
    public Object isEnabled()
    {
        final List keys = ConfigKeys.keys;
        ((MeasurementFlags2) ConfigProvider.INSTANCE.get()).getClass();
        return ((Boolean) MeasurementFlags2.enabledFlag.get()).booleanValue();
    }

}
