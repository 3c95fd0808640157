/*
 * Callback for adding, removing and binding list items, clearing, and enabled and visible state
 * changes.
 */
package unnamed;

public interface ItemCallback {
    void clear();
    void onAddItem(ListItem item);
    void onRemoveItem(ListItem item);
    void onBindItem(ListItem item);
    void setEnabled(boolean enabled);
    void setVisible(boolean visible);
}
