package unnamed;

public class Registry {
}
