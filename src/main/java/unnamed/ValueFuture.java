/*
 * Settable future whose three setters each try to move the stored value from null to a result: a
 * plain value, a Failure wrapping a throwable, or the outcome of another future. A setter returns
 * true only when casValue from null succeeds. u.complete follows on every success except when the
 * future being linked is still unfinished.
 */
package unnamed;

import java.util.Objects;

public final class ValueFuture extends u {
    public final boolean setException(Throwable throwable) {
        boolean result;
        Failure failure = new Failure(Objects.requireNonNull(throwable));
        if (u.ATOMIC_HELPER.casValue(this, null, failure)) {
            u.complete(this);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public final boolean setFuture(ListenableFuture future) {
        Object newValue;
        // Calling getClass() throws NullPointerException for a null future before any state
        // changes.
        future.getClass();
        Object localValue = this.value;
        if (localValue == null) {
            if (future.isDone()) {
                newValue = u.getFutureValue(future);
                if (u.ATOMIC_HELPER.casValue(this, null, newValue)) {
                    u.complete(this);
                    return true;
                }
            } else {
                // An unfinished future is linked through a SetFuture listener that is stored as
                // the value, so the slot is claimed before the listener is registered.
                SetFuture listener = new SetFuture(this, future);
                if (u.ATOMIC_HELPER.casValue(this, null, listener)) {
                    try {
                        future.addListener(listener, DirectExecutor.INSTANCE);
                    } catch (Throwable error) {
                        try {
                            newValue = new Failure(error);
                        } catch (Throwable ignored) {
                            newValue = Failure.FALLBACK_INSTANCE;
                        }
                        u.ATOMIC_HELPER.casValue(this, listener, newValue);
                    }
                    return true;
                }
                localValue = this.value;
            }
        }
        // If this future was already cancelled, the incoming future is cancelled too, passing on
        // whether interruption was requested.
        if (localValue instanceof Cancellation) {
            future.cancel(((Cancellation) localValue).wasInterrupted);
        }
        return false;
    }

    public final boolean setValue(Object newValue) {
        boolean result;
        // Null is stored as u.NULL because null is the expected current value in casValue and is
        // what marks an unset future.
        if (newValue == null) {
            newValue = u.NULL;
        }
        if (u.ATOMIC_HELPER.casValue(this, null, newValue)) {
            u.complete(this);
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
