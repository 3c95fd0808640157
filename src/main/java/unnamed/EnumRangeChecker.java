package unnamed;

public final class EnumRangeChecker implements EnumValidator {
  public static final EnumRangeChecker INSTANCE = new EnumRangeChecker();

  @Override
  public final boolean isValidEnum(int i) {
    switch (i) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
        return true;
      default:
        return false;
    }
  }
}
