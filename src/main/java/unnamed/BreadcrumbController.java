package unnamed;

public class BreadcrumbController {
    public Object worker;
}
