package unnamed;

/** Takes the result of an asynchronous call once. */
public class ResultSink {
    public Object result;
    public boolean done;

    public void setResult(Object value) {
        if (!done) {
            result = value;
            done = true;
        }
    }
}
