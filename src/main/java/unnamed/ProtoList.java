package unnamed;

public interface ProtoList {
}
