package unnamed;

public interface ItemListener {
  boolean isItemEnabled(MenuModel menuModel);
  void onItemUpdated(MenuModel menuModel, boolean value);
}
