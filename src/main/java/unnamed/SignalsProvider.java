/*
 * On each get, wraps the signal source supplied by the held provider in a new SignalCallable.
 */
package unnamed;

public final class SignalsProvider implements Provider {
  public final ProviderFactory a;

  public SignalsProvider(OptionalValue a) {
    this.a = a;
  }

  @Override
  public final Object get() {
    SignalSource provider = (SignalSource) a.get();
    return new SignalCallable(15, provider);
  }
}
