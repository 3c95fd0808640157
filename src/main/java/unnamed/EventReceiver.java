package unnamed;

public class EventReceiver {
    public BreadcrumbState core;
}
