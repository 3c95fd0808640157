package unnamed;

public class ForwardingExecutorBase {
}
