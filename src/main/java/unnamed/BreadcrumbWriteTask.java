package unnamed;

public class BreadcrumbWriteTask {
    public BreadcrumbWriteTask(BreadcrumbController a0, long a1, String a2) {
    }
}
