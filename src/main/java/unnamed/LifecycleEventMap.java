/*
 * Maps each androidx Lifecycle.Event to a fixed index from 1 to 7 so a switch can branch on it.
 * The table is indexed by the event's ordinal. Any slot not assigned stays 0. Each assignment
 * catches NoSuchFieldError, so the class still loads if a constant is absent.
 */
package unnamed;

public abstract class LifecycleEventMap {
    // Maps each lifecycle event's ordinal to its switch case index
    public static final int[] $SwitchMap$unnamed$LifecycleEvent = new int[androidx.lifecycle.Lifecycle.Event.values().length];

    static {
        // Slots are chosen by ordinal, so ON_PAUSE's slot receives 4 wherever ON_PAUSE sits in the
        // enum.
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
