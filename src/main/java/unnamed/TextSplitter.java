package unnamed;

public class TextSplitter {
}
