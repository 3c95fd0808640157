/*
 * Runnable that bumps CounterHolder.counter through incrementAndGet on each run; INSTANCE lets
 * callers share one stateless object.
 */
package unnamed;

public final class CounterIncrementer implements Runnable {
	public static final CounterIncrementer INSTANCE = new CounterIncrementer();

	@Override
	public void run() {
		CounterHolder.counter.incrementAndGet();
	}
}
