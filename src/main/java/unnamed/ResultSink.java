package unnamed;

public class ResultSink {
    public void setResult(Object a0) {
    }
}
