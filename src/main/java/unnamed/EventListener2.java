package unnamed;

/**
 * Single-method callback that receives each ListenerEvent passed to it.
 */
public interface EventListener2
{
    void onEvent(final ListenerEvent p0);
}
