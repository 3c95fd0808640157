package unnamed;

public class SingleCharMatcher {
    public SingleCharMatcher(char a0) {
    }
}
