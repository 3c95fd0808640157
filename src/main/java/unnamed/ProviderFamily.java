package unnamed;

public class ProviderFamily {
}
