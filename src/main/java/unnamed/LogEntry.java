/*
 * Log value holding one content string; equality, hashing and toString are all based on that
 * string, and toString renders it as Log{content=...}.
 */
package unnamed;

public final class LogEntry extends LogBase {
    public final String content;

    public LogEntry(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogBase) {
            String other = ((LogEntry) (LogBase) obj).content;
            return this.content.equals(other);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Entries with equal content get equal hashes, as equals requires.
        return this.content.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return StringUtil.appendAndBuild(new StringBuilder("Log{content="), this.content, "}");
    }
}
