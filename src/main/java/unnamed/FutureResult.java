package unnamed;

/** A result that a FutureProvider hands out; no member of it is used yet. */
public class FutureResult {
}
