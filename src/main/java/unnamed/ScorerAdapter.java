package unnamed;

/** Scores font file entries by weight and style for WebBridge.findBestMatch. */
public class ScorerAdapter implements FontScorer {
    public final int kind;
    public final WebBridge owner;

    public ScorerAdapter(int kind, WebBridge owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int getWeight(Object font) {
        return ((FontFileEntry) font).weight;
    }

    @Override
    public boolean isItalic(Object font) {
        return ((FontFileEntry) font).italic;
    }
}
