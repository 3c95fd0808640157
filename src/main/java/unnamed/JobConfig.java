package unnamed;

public class JobConfig {
    public JobConfig(long a0, BackoffPolicy a1, NetworkConstraints a2, double a3, double a4, int a5) {
    }
}
