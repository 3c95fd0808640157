/*
 * Holds a source, an integer code and a time. apply treats its argument as an Event and passes it
 * only the code.
 */
package unnamed;

public final class DelayedTask implements Applicable
{
    public Object source;
    public int code;
    public long time;
    
    @Override
    public final void apply(final Object o) {
        ((Event)o).onCode(this.code);
    }

    public DelayedTask() {
    }

    public DelayedTask(final int code, final long time, final ServiceHandle source) {
        this.source = source;
        this.code = code;
        this.time = time;
    }
}
