package unnamed;

public class ProtoIntList {
}
