/*
 * Value object for a thread's name, importance and frame list, with field-wise equality, a
 * matching hash and a readable toString.
 */
package unnamed;

public final class ThreadSnapshot extends FrameHolder {
    public final String threadName;
    public final int importance;
    public final FrameList frames;

    public ThreadSnapshot(String threadName, int importance, FrameList frames) {
        this.threadName = threadName;
        this.importance = importance;
        this.frames = frames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ThreadSnapshot) {
            ThreadSnapshot threadSnapshot = (ThreadSnapshot) ((FrameHolder) obj);
            // The name and the frames are compared with equals and the importance by value. A null
            // name or null frames in this object throws NullPointerException.
            if (this.threadName.equals(threadSnapshot.threadName) && this.importance == threadSnapshot.importance && this.frames.equals(threadSnapshot.frames)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starting from the name's hash, each step xors in 1000003 or the next field and
        // multiplies by 1000003. Field order therefore matters, and snapshots that are equal give
        // equal hashes.
        return ((((this.threadName.hashCode() ^ 1000003) * 1000003) ^ this.importance) * 1000003) ^ this.frames.hashCode();
    }

    @Override
    public final String toString() {
        return "Thread{name=" + this.threadName + ", importance=" + this.importance + ", frames=" + this.frames + "}";
    }
}
