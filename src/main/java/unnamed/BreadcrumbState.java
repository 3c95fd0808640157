package unnamed;

public class BreadcrumbState {
    public BreadcrumbController controller;

    public Object startTime;
}
