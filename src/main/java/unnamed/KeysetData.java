/*
 * A protobuf-lite message holding a list of keys and related fields; a default instance registered
 * at class load is the prototype from which newBuilder and the t dispatcher create builders and
 * messages.
 */
package unnamed;

public final class KeysetData extends GeneratedMessageLite {
   private static final KeysetData DEFAULT_INSTANCE;
   private byte memoizedIsInitialized;
   private ProtobufList keys_;
   private ByteString prefix_;
   private int bitField0;
   private int primaryKeyId_;
   private ByteString idRequirementPrefix_;
   private ProtoRecord keyInfo_;

   public KeysetData() {
      // Starts at 2 until t stores 0 or 1 in it.
      this.memoizedIsInitialized = (byte)2;
      this.keys_ = ProtobufArrayList.EMPTY_LIST;
      ByteString empty = ByteString.EMPTY;
      this.prefix_ = empty;
      this.idRequirementPrefix_ = empty;
   }

   public static void addKey(KeysetData keyset, SchemaMessage key) {
      ProtobufList keys = keyset.keys_;
      // A list that reports itself not mutable is replaced by a mutable copy first, so the add
      // never touches the list the message started with.
      if (!((MutabilityCheckable)keys).isMutable) {
         keyset.keys_ = GeneratedMessageLite.mutableCopy(keys);
      }

      keyset.keys_.add(key);
   }

   public static DefaultRegistryHolder newBuilder() {
      return (DefaultRegistryHolder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object t(int method, GeneratedMessageLite arg) {
      // Dispatches on method minus one: 0 reads the flag, 1 and unknown values store 0 or 1 by
      // whether arg is null, 2 gives the field layout, 3 and 4 create a message and a builder, 5
      // returns the default.
      switch(method - 1) {
      case 0:
         return this.memoizedIsInitialized;
      case 1:
      default:
         this.memoizedIsInitialized = (byte)(arg == null ? 0 : 1);
         return null;
      case 2:
         Object[] objects = new Object[]{"", "", "", SchemaMessage.class, "", "", ""};
         KeysetData defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      case 3:
         return new KeysetData();
      case 4:
         return new DefaultRegistryHolder();
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

   public static KeysetData getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
	  KeysetData registry = new KeysetData();
      DEFAULT_INSTANCE = registry;
      GeneratedMessageLite.registerDefaultInstance(KeysetData.class, registry);
   }
}
