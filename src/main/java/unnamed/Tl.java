package unnamed;

/** Why events were dropped. */
public enum Tl {
    INVALID_PAYLOD
}
