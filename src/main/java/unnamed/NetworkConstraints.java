package unnamed;

public class NetworkConstraints {
    public NetworkConstraints(boolean a0, boolean a1, boolean a2) {
    }
}
