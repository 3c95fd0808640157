/*
 * Runnable that reports an initialization event, with its tag and start and end values, to a
 * collector reached through the target object. Kind 0 takes the path through a ContextBinding and
 * reports decoder initialization. Every other kind takes the path through an EventDispatcher and
 * reports codec initialization.
 */
package unnamed;

public final class DeferredTask implements Runnable {
    public final Object target;

    public final String tag;
    public final long start;
    public final long end;
    public final int kind;

    public DeferredTask(Object target, String tag, long start, long end, int kind) {
        this.kind = kind;
        this.target = target;
        this.tag = tag;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                ContextBinding binding = (ContextBinding) this.target;
                String tag = this.tag;
                long start = this.start;
                long end = this.end;
                // The binding's target must be a ListenerRelay; its owner's collector gets the
                // event.
                ListenerRelay relay = (ListenerRelay) binding.target;
                int sdk = Platform.sdkInt;
                // The collector takes start and end first and the tag last, unlike the
                // constructor's argument order.
                relay.owner.collector.onDecoderInitialized(start, end, tag);
                return;
            }
            default: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                String tag = this.tag;
                long start = this.start;
                long end = this.end;
                // The dispatcher's target must itself be a ListenerRelay; it is cast to that type
                // on the next line.
                ListenerTarget listener = (ListenerTarget) dispatcher.target;
                int sdk = Platform.sdkInt;
                ((ListenerRelay) listener).owner.collector.onCodecInitialized(start, end, tag);
                return;
            }
        }
    }
}
