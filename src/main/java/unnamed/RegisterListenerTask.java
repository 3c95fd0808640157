package unnamed;

public class RegisterListenerTask {
    public RegisterListenerTask(MeasurementSdk a0, EventListenerStub a1, int a2) {
    }
}
