/*
 * Declares one boolean flag, read through a FlagReader over the base URI, defaulting to true.
 */
package unnamed;

public final class MeasurementFlags2 implements FlagProvider {
	public static final BooleanFlag MEASUREMENT_STACK_TRACE_FLAG = (new FlagReader(FlagUris.baseUri(), true, true)).defineBoolean("measurement.fix_health_monitor_stack_trace", true);
}
