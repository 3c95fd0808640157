package unnamed;

/** Ad settings: where work is run. */
public class AdConfig2 {
    public ValueSupplier3 executorSupplier;
}
