/*
 * Message type that holds two RangeMessage fields, registers one shared default instance, and
 * answers generic operations through invokeMethod.
 */
package unnamed;

public final class RangePairMessage extends MessageBase {
   private static final RangePairMessage DEFAULT_INSTANCE = new RangePairMessage();
   private int bitField0;
   private RangeMessage first;
   private RangeMessage second;
   private int bitField1;

   @Override
public final Object invokeMethod(final int method, final MessageBase arg) {
      // Shifting by one makes method 1 map to case 0; values out of range return null.
      switch (method - 1) {
         case 0:
        	return (byte) 1; 
         case 1:
        	return null;
         case 2:
            // Schema for the message; ValidRangeChecker is among its entries.
            return new RawSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{
             "",
              "",
              ValidRangeChecker.INSTANCE,
              "",
              ""
          });
         case 3:
			return new RangePairMessage();
         case 4:
        	 int x = 19;
            // Builder created with 19 and 0.
            return new ArrayBuilder(x, 0);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   public static RangePairMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      // Registers the default when the class loads, so the registry can find it before any
      // instance is built.
      MessageBase.registerDefault(RangePairMessage.class, DEFAULT_INSTANCE);
   }
}
