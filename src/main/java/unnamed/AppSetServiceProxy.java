package unnamed;

public class AppSetServiceProxy {
    public Object remote;
}
