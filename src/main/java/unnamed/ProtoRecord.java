/*
 * Defines a lite message type with a bit field and three ByteString fields that all start empty. A
 * single default instance is created and registered with GeneratedMessageLite when the class
 * loads. dispatchMethod answers numbered requests from the base class with that instance, a new
 * instance, a builder, message info or a byte.
 */
package unnamed;

public final class ProtoRecord
        extends GeneratedMessageLite {
        /**
         * Created and registered exactly once in the static block below, before any caller can
         * reach getDefaultInstance.
         */
        private static final ProtoRecord defaultInstance;
        private int bitField;
        private ByteString primaryFields;
        private ByteString secondaryFields;
        private ByteString tertiaryFields;

        static {
                ProtoRecord protoRecord = new ProtoRecord();
                defaultInstance = protoRecord;
                GeneratedMessageLite.registerDefaultInstance(ProtoRecord.class, protoRecord);
        }

        /**
         * All three fields end up referring to the same ByteString.EMPTY object.
         */
        public ProtoRecord() {
                this.primaryFields = ByteString.EMPTY;
                this.secondaryFields = this.primaryFields;
                this.tertiaryFields = this.secondaryFields;
        }

        public static ProtoRecord getDefaultInstance() {
                return defaultInstance;
        }

        /**
         * Maps n through n - 1: n = 1 returns the byte 1, 3 returns a RawMessageInfo over the
         * default instance, 4 a fresh ProtoRecord, 5 an ArrayBuilder(16, 0), and 6 the default
         * instance; any other n, including 2, returns null.
         */
        @Override
        public final Object dispatchMethod(int n, GeneratedMessageLite object) {
                int n2 = n - 1;
                if (n2 != 0) {
                        if (n2 != 2) {
                                if (n2 != 3) {
                                        if (n2 != 4) {
                                                if (n2 == 5) {
                                                        return defaultInstance;
                                                }
                                                return null;
                                        }
                                        return new ArrayBuilder(16, 0);
                                }
                                return new ProtoRecord();
                        }
                        // The RawMessageInfo is built from the default instance, an empty info
                        // string and four empty-string objects.
                        Object[] objects = new Object[]{"", "", "", ""};
                        ProtoRecord protoRecord = defaultInstance;
                        return new RawMessageInfo(protoRecord, "", objects);
                }
                return (byte) 1;
        }

}
