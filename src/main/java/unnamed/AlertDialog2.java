package unnamed;

public class AlertDialog2 {
    public void getDelegate() {
    }
}
