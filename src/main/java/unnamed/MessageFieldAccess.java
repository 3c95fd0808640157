/*
 * Static helpers that reach a message's unknown-field data to clear its mutable flag, measure its
 * serialized size, or write it to a FieldWriter.
 */
package unnamed;

public final class MessageFieldAccess {


    public static void resetFlag(Object message) {
        // The message must be a ProtoBaseMessage, or the cast throws ClassCastException.
        UnknownFieldData fields = ((ProtoBaseMessage) message).unknownFields;
        if (fields.mutable)
            fields.mutable = false;
    }

    public static int getSize(UnknownFieldData fields) {
        return fields.getSerializedSize();
    }


    public static UnknownFieldData getMetadata(Object message) {
        return ((ProtoBaseMessage) message).unknownFields;
    }


    public static void addEntry(UnknownFieldData fields, FieldWriter writer) {
        fields.writeTo(writer);
    }

}
