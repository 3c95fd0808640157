/*
 * Event listener whose mode picks the action on the owner's shared FlagState. Mode 0 sets enabled
 * and then calls update. Any other mode only clears enabled, without calling update.
 */
package unnamed;

import java.util.Map;

public final class FlagCallback implements EventListener {

    public final FlagController owner;
    public final int mode;

    public FlagCallback(FlagController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object obj, Map map) {

        switch (mode) {
            case 0:
                EventSource source = (EventSource) obj;
                FlagState state = owner.state;
                state.enabled = true;
                state.update();
                break;
            default:
                EventSource source2 = (EventSource) obj;
                owner.state.enabled = false;
                break;
        }
    }


}
