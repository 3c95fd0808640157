package unnamed;

public class ScorerAdapter {
    public ScorerAdapter(int a0, WebBridge a1) {
    }
}
