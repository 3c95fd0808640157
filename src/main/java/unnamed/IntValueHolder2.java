/*
 * Holds a mutable int whose handling depends on kind, which is fixed at construction, and exposes
 * it through several callback interfaces. Depending on kind, the value is returned unchanged,
 * translated through a lookup table, added to, delivered to a listener or a binder, or used as a
 * limit when shortening stack traces. Some constructors take kind explicitly; others fix it by
 * their signature, kind 5 for the (int, Object) form and 10 for the copy constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

public final class IntValueHolder2
        implements ValueProvider, EventCallback, Callback4, PairCallback, ResultHolder, StackTraceTrimmer, ConfigVisitor {
    public final int kind;
    public int value;

    /**
     * Kind 15 starts at 0; every other kind starts at 2.
     */
    public IntValueHolder2(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 15:
                value = 0;
                break;
            default:
                value = 2;
        }
    }

    @Override
    public final Object getValue() {
        switch(kind) {
            case 11:
                return value;
            default:
                return value;
        }

    }

    /**
     * For kind 1 the value goes through a fixed table: 2 gives 10, 29 gives 12, and any unlisted
     * value gives 0. Other kinds return the value unchanged.
     */
    public final int getCode() {
        switch(kind) {
            case 1:
                switch(value) {
                    case 42:
                        return 16;
                    case 22:
                        return 1073741824;
                    case 23:
                        return 15;
                    default:
                        return 0;
                    case 2:
                        return 10;
                    case 5:
                        return 11;
                    case 29:
                        return 12;
                }
            default:
                return value;
        }
    }

    @Override
    public final int getAmount(Context context, String method) {
        return value;
    }

    @Override
    public final void addTo(Serializer serializer) {
        // Accumulates: each call adds the serializer's size. For example, two calls with size 4
        // raise 2 to 10.
        value += serializer.getSize();
    }

    public IntValueHolder2(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final int getDefault(Context context, String method, boolean retry) {
        return 0;
    }

    @Override
    public final StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace) {
        switch (kind) {
            // Kind 13 caps the trace at value frames, keeping the first ceil(value/2) and the last
            // floor(value/2). With value 5 and 8 frames it keeps indices 0 to 2 and 6 to 7. A
            // trace no longer than value is returned as the same array.
            case 13:
                int length = stackTrace.length;
                int n5 = value;
                StackTraceElement[] array2 = stackTrace;
                if (length > n5) {
                    int copyCount2 = n5 / 2;
                    int copyCount3 = n5 - copyCount2;
                    array2 = new StackTraceElement[n5];
                    System.arraycopy(stackTrace, 0, array2, 0, copyCount3);
                    System.arraycopy(stackTrace, stackTrace.length - copyCount2, array2, copyCount3, copyCount2);
                }
                return array2;
            default:
                // Collapses repeated cycles of frames, keeping at most "value" repetitions in a row.
                int value = this.value;
                int n2 = 0;
                Map<StackTraceElement, Integer> map = new HashMap<StackTraceElement, Integer>();
                StackTraceElement[] array = new StackTraceElement[stackTrace.length];
                int n3 = 1;
                for (int i = 0; i < stackTrace.length; ++i) {
                    StackTraceElement key = stackTrace[i];
                    // The map holds the latest index of each frame, so the distance back to it is
                    // the candidate cycle length.
                    Integer one = map.get(key);
                    if (one != null) {
                        boolean b = false;
                        Label_0261: {
                            int intValue;
                            int intValue2;
                            int n4;
                            // A cycle counts only if the next intValue frames fit inside the trace
                            // and equal the frames starting at the previous occurrence.
                            if (i + (intValue = i - (intValue2 = one)) <= stackTrace.length) {
                                n4 = 0;
                                while (n4 < intValue) {
                                    if (!stackTrace[intValue2 + n4].equals(stackTrace[i + n4])) {
                                        b = false;
                                        break Label_0261;
                                    }
                                    ++n4;
                                }
                                b = true;
                            }
                            else {
                                b = false;
                            }
                        }
                        if (b) {
                            int n6 = i - one;
                            int j;
                            if (n3 < value) {
                                System.arraycopy(stackTrace, i, array, n2, n6);
                                n2 += n6;
                                j = n3 + 1;
                            }
                            else {
                                j = n3;
                            }
                            map.put(key, i);
                            // Skips the whole matched block; the loop's increment supplies the
                            // last step.
                            i += n6 - 1;
                            n3 = j;
                            continue;
                        }
                    }
                    array[n2] = stackTrace[i];
                    ++n2;
                    // Any frame that does not start a repeat resets the repetition count.
                    n3 = 1;
                    map.put(key, i);
                }
                final StackTraceElement[] copy = new StackTraceElement[n2];
                System.arraycopy(array, 0, copy, 0, n2);
                // When nothing was removed, the input array itself is returned.
                return n2 < stackTrace.length ? copy : stackTrace;
        }
    }

    /**
     * The second argument is ignored.
     */
    public IntValueHolder2(int value, Object click) {
        kind = 5;
        this.value = value;
    }

    @Override
    public final void deliver(Object listener) {
        int i = value;
        switch (kind) {
            case 3:
                ((LifecycleListener2) listener).setValue(i);
                break;
            case 4:
                ((ValueSink) listener).setValue(i);
                break;
            case 6:
                ((LifecycleListener2) listener).setValue(i);
                break;
            case 7:
                ((IntReceiver) listener).receive(i);
                break;
            default:
                // Default kinds treat the listener as a binder proxy and send the value as a
                // single int in a parcel with transaction code 7.
                BaseProxy proxy = (BinderStub) (BinderHolder) listener;
                Parcel parcel = proxy.obtainData();
                parcel.writeInt(i);
                proxy.transact(parcel, 7);
                break;
        }
    }

    /**
     * Kind 1 keeps nextOp; every other kind keeps itOp.
     */
    public IntValueHolder2(int itOp, int nextOp, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1:
                value = nextOp;
                break;
            default:
                value = itOp;
        }
    }

    /**
     * Copies only the value; the copy always has kind 10.
     */
    public IntValueHolder2(IntValueHolder2 holder) {
        kind = 10;
        value = holder.value;
    }
}
