package unnamed;

public final class SettingsMessage extends LiteMessage {
   private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

   public static SettingsMessage parseFrom(MessageInput input, ParseContext context) {
      return (SettingsMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, input, context);
   }

   // Answers the message runtime's requests, selected by index.
   @Override
   public final Object dispatch(int method, LiteMessage message) {
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 1:
         default:
            return null;
         case 2:
            return new MessageLayout(DEFAULT_INSTANCE, "\u0000\u0000", null);
         case 3:
            return new SettingsMessage();
         case 4:
            return new SettingsMessageBuilder();
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

   public static SettingsMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static SettingsMessage getSharedInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      LiteMessage.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
   }
}
