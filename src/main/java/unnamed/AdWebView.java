package unnamed;

public class AdWebView {
}
