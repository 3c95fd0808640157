package unnamed;

/** An interceptor that the measurement service hands its events to. */
public interface EventInterceptor {
}
