package unnamed;

public class ProtoMessageSchema {
}
