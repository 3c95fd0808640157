/*
 * Read-only message type: private fields are exposed through getters, one shared default instance
 * is built and registered when the class loads, and dynamicMethod answers integer codes with a
 * fresh instance, the default, a builder object or structural info.
 */
package unnamed;

public final class ProtoSettings extends ProtoBaseMessage
{

  public ProtoSettings( )
  {
    // A new instance starts with the shared ProtoUtil.EMPTY list rather than allocating its own.
    items_ = ProtoUtil.EMPTY;
  }

  @Override
  public final Object dynamicMethod( int methodCode )
  {
    // Code 2 and any other unlisted value fall to default and return null.
    switch ( methodCode )
    {
      case 1:
        return ( byte ) 1;
      case 5:
        return new ProtoBuilderMethod( 10, null);
      case 4:
        return new ProtoSettings( );
      case 6:
        return defaultInstance;
      case 3:
        Object[] objects = new Object[]{ "", "", ProtoFieldInfo.VERIFIER, "", ProtoSettings.class, "", "", "", "" };
        return new StructuralInfo( defaultInstance, "", objects);
      default:
        return null;
    }
  }

  private static final ProtoSettings defaultInstance;

  private int flags;

  public final boolean hasFlagEight( ) {
    // Each flag is one bit: flags 12 makes hasFlagEight and hasFlagFour true and hasFlagSixteen
    // false.
    return ( flags & 8 ) != 0;
  }

  public final boolean hasFlagSixteen( ) {
    return ( flags & 16 ) != 0;
  }

  public final boolean hasFlagFour( ) {
    return ( flags & 4 ) != 0;
  }

  private String name = "";

  public final String getName( ) {
    return name;
  }

  private double weight_;

  public final double getWeight( ) {
    return weight_;
  }

  private int mode_;

  /**
   * Maps the stored mode 0..4 to 1..5; any other value maps to 1.
   */
  public final int getModeNumber( ) {
    int mode = this.mode_;
    int result;
    switch ( mode )
    {
      case 0:
        result = 1;
        break;
      case 1:
        result = 2;
        break;
      case 2:
        result = 3;
        break;
      case 3:
        result = 4;
        break;
      case 4:
        result = 5;
        break;
      default:
        result = 0;
        break;
    }
    // Only the default branch leaves result at 0, so a stored mode_ of 7 ends up as 1 here.
    return result != 0 ? result : 1;
  }

  private ProtoList items_;

  public final ProtoList getItems( ) {
    return items_;
  }

  private boolean enabled_;

  public final boolean getEnabled( ) {
    return enabled_;
  }

  private String title = "";

  public final String getTitle( ) {
    return title;
  }

  public static ProtoSettings getDefaultInstance( ) {
    return defaultInstance;
  }

  static
  {
    // The constructor runs before registration, so the registered instance already has its field
    // initializers and the EMPTY list applied.
    defaultInstance = new ProtoSettings( );
    registerDefaultInstance( ProtoSettings.class, defaultInstance );
  }
}
