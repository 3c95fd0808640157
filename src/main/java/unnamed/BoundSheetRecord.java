/*
 * Holds a sheet entry record with sid 133: a sheet name, an int bof value and a unicode flag,
 * written out through a ByteWriter. setSheetName checks the name and sets unicodeFlag. That flag
 * then decides both the payload size and whether writeFieldsTo emits the name in the wide or the
 * compressed form, so the two stay consistent. The constructor goes through setSheetName, so it
 * rejects a null or invalid name.
 */
package unnamed;

public final class BoundSheetRecord extends SerializableBase {
   public int bof;
   public int unicodeFlag;
   public String sheetName;

   static {
      Bitfield.forMask(1);
      Bitfield.forMask(2);
   }

   public BoundSheetRecord(String sheetname) {
      super(0);
      this.setSheetName(sheetname);
   }

   @Override
   public final short getSid() {
      return 133;
   }

   @Override
   public final int getPayloadSize() {
      // The fixed 8 bytes are the 4-byte bof, the 2-byte options, and the length and flag bytes.
      // The name adds one byte per char, or two when bit 0 of unicodeFlag is set. Example: "Data"
      // with flag 0 gives 8 + 4 = 12.
      return 8 + this.sheetName.length() * ((this.unicodeFlag & 1) != 0?2:1);
   }

   @Override
   public final void writeFieldsTo(ByteWriter out) {
      out.writeInt(this.bof);
      out.writeShort(0);
      String name = this.sheetName;
      // The length is a single byte holding the char count; setSheetName caps names at 31, so it
      // fits.
      out.writeByte(name.length());
      out.writeByte(this.unicodeFlag);
      if((this.unicodeFlag & 1) != 0) {
         TextCodec.putUnicode(name, out);
      } else {
         TextCodec.putCompressed(name, out);
      }

   }

   public final void setSheetName(String name) {
      if(name == null) {
         throw new IllegalArgumentException("sheetName must not be null");
      } else {
         int nChars = name.length();
         // The length check runs first, so an empty name fails here before charAt(0) below is
         // reached.
         if(nChars >= 1 && nChars <= 31) {
            for(int idx = 0; idx < nChars; ++idx) {
               char ch = name.charAt(idx);
               switch(ch) {
               case '*':
               case '/':
               case ':':
               case '?':
               case '[':
               case '\\':
               case ']':
                  throw new IllegalArgumentException(StringUtils.appendAndBuild((new StringBuilder("Invalid char (")).append(ch).append(") found at index (").append(idx).append(") in sheet name '"), name, "'"));
               }
            }

            // 39 is the apostrophe character; a name starting or ending with one is rejected, as
            // the message says.
            if(name.charAt(0) != 39 && name.charAt(nChars - 1) != 39) {
               this.sheetName = name;
               // The fields change only after every check has passed, so a rejected name leaves
               // the previous name and flag untouched.
               this.unicodeFlag = TextCodec.hasMultibyte(name)?1:0;
            } else {
               throw new IllegalArgumentException(StringUtils.concat("Invalid sheet name '", name, "'. Sheet names must not begin or end with (\')."));
            }
         } else {
            throw new IllegalArgumentException(StringUtils.concat("sheetName '", name, "' is invalid - character count MUST be greater than or equal to 1 and less than or equal to 31"));
         }
      }
   }

   @Override
   public final String toString() {
      StringBuffer buffer = new StringBuffer("[BOUNDSHEET]\n");
      buffer.append("    .bof        = ").append(PasswordFormat.intToHex(this.bof)).append("\n");
      // Options always print as zero, matching the constant written by writeFieldsTo.
      buffer.append("    .options    = ").append(PasswordFormat.shortToHex(0)).append("\n");
      buffer.append("    .unicodeflag= ").append(PasswordFormat.byteToHex(this.unicodeFlag)).append("\n");
      buffer.append("    .sheetname  = ").append(this.sheetName).append("\n");
      buffer.append("[/BOUNDSHEET]\n");
      return buffer.toString();
   }
}
