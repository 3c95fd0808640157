package unnamed;

/** The client of the app set id service; service is its bound interface. */
public class AppSetClient {
    public Object service;

    public Object getService() {
        return service;
    }
}
