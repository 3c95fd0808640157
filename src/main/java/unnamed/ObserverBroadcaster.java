/*
 * Turns each item-callback event into a small action object and hands it to the inherited
 * dispatchAll, which receives the observer set given to the constructor.
 */
package unnamed;

import java.util.Set;

public final class ObserverBroadcaster extends ObservableTarget implements ItemCallback {
    public ObserverBroadcaster(Set set) {
        super(set);
    }

    @Override
    public final void onBindItem(IncomeEntry viewIncome) {
        dispatchAll(new Callback6(11, viewIncome));
    }

    @Override
    public final void clear() {
        // Reuses the shared ClearAction instance instead of making a new object.
        dispatchAll(ClearAction.INSTANCE);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // The same BooleanCallback type carries both setEnabled (4) and setVisible (3); only the
        // number tells them apart.
        dispatchAll(new BooleanCallback(enabled, 4));
    }

    @Override
    public final void onRemoveItem(IncomeEntry viewIncome) {
        dispatchAll(new RemoveItemAction(viewIncome));
    }

    @Override
    public final void setVisible(boolean visible) {
        dispatchAll(new BooleanCallback(visible, 3));
    }

    @Override
    public final void onAddItem(IncomeEntry viewIncome) {
        dispatchAll(new AddItemAction(viewIncome));
    }
}
