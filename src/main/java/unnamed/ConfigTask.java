package unnamed;

public class ConfigTask {
    public void setException(Exception a0) {
    }
}
