package unnamed;

/**
 * A view step queued to run after the list is shown (the card rows' icon animation).
 */
public interface QueuedAction {
    void perform();
}
