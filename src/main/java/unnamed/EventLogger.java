package unnamed;

public class EventLogger {
    public void logOne(Object a0, String a1) {
    }

    public void logThree(String a0, Object a1, Object a2, Object a3) {
    }

    public void logTwo(Object a0, String a1, Object a2) {
    }

    public void log(String a0) {
    }
}
