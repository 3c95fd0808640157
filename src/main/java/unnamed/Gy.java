package unnamed;

public class Gy {
    public Object c;

    public Object i;
}
