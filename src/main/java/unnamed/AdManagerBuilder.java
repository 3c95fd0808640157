package unnamed;

/** An entry that a breadcrumb state records (TaskRunnable case 12); no member of it is read. */
public class AdManagerBuilder {
}
