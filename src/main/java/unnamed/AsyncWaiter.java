package unnamed;

/** A type that FragmentHostBase names; no member of it is used. */
public class AsyncWaiter {
}
