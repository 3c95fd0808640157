/*
 * Stores a footer string as a record with type code 21. clone copies it as a new record, and
 * toString prints it as a bracketed block.
 */
package unnamed;

public final class FooterBlock extends StringRecord {
  public FooterBlock(String value) {
    super(value);
  }
  
  @Override
  public final Object clone() {
    return new FooterBlock(this.value);
  }
  
  @Override
  public final short getTypeCode() {
    return 21;
  }
  
  @Override
  public final String toString() {
    // For a value x this yields "[FOOTER]\n    .footer = x\n[/FOOTER]\n"; a null value prints as
    // "null".
    StringBuffer buffer = new StringBuffer();
    buffer.append("[FOOTER]\n");
    buffer.append("    .footer = ");
    buffer.append(this.value);
    buffer.append("\n");
    buffer.append("[/FOOTER]\n");
    return buffer.toString();
  }
}
