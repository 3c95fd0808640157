package unnamed;

public class ComponentInfo {
    public Object dependencies;

    public Object events;

    public Object instantiation;

    public Object providedTypes;

    public Object type;

    public String name;
}
