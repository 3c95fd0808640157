package unnamed;

public class AppSetCallbackStub {
    public AppSetCallbackStub(ResultSink a0) {
    }
}
