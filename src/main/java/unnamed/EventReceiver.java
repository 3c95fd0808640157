package unnamed;

/** Receives analytics events as crash log breadcrumbs. */
public class EventReceiver {
    public BreadcrumbState core;
}
