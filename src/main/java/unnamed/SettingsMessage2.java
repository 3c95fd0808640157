/*
 * A protobuf-lite message with a nested settings message, a version number and a byte prefix; a
 * default instance registered at class load backs parsing, builders and the t dispatcher, and
 * static setters change the fields of a given message.
 */
package unnamed;

public final class SettingsMessage2 extends GeneratedMessageLite {
   private static final SettingsMessage2 DEFAULT_INSTANCE;
   private SettingsParams settings_;
   private int version_;
   private ByteString prefix_;

   public SettingsMessage2() {
      this.prefix_ = ByteString.EMPTY;
   }

   public static SettingsMessage2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) {

      // Parsing starts from the default instance as the prototype for the new message.
      return (SettingsMessage2)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }



   public static SettingsBuilder newBuilder() {
      return (SettingsBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object t(int method, GeneratedMessageLite arg){
   	    switch(method - 1){
   			case 0:
   				// Always reports itself initialized, and case 1 stores no flag.
   				return (byte)1;
   			case 1:
   				return null;
   			case 2:
   				Object[] args = new Object[]{"", "", ""};
   				return new RawMessageInfo( DEFAULT_INSTANCE, "", args);
   			case 3:
   				return new SettingsMessage2();
   			case 4:
   				return new SettingsBuilder();
   			case 5:
   				return DEFAULT_INSTANCE;
   			default:
   				return null;
   	    }

   }

   public SettingsParams getSettings() {
      // Never returns null: an unset field yields the nested type's default instance.
      return this.settings_ == null ? SettingsParams.getDefaultInstance() : this.settings_;
   }

   public ByteString getPrefix() {
      return this.prefix_;
   }

   public int getVersion() {
      return this.version_;
   }
   
   public static void clearVersion(SettingsMessage2 message) {
	      message.version_ = 0;
   }

   public static void setSettings(SettingsMessage2 message, SettingsParams settings) {
       // Null settings throw NullPointerException here, before any field changes.
       settings.getClass();
       message.settings_ = settings;
   }

   public static void setPrefix(SettingsMessage2 message, ByteStringChunk value) {
       // The chunk itself becomes the prefix; no copy is made here.
       message.prefix_ = value;
   }


   public static SettingsMessage2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static SettingsMessage2 defaultInstance() {
	      return DEFAULT_INSTANCE;
	   }

	   static {
	      SettingsMessage2 instance = new SettingsMessage2();
	      DEFAULT_INSTANCE = instance;
	      GeneratedMessageLite.registerDefaultInstance(SettingsMessage2.class, instance);
	   }
}
