/*
 * Captures a code, a target and two times, then replays them as one call to a listener's report
 * method.
 */
package unnamed;

public final class ConsumerCall implements Applicable {
    public final int code;
    public final long duration;
    public final Object target;
    public final long timestamp;

    public ConsumerCall(int code, FormatInfo formatInfo, long timestamp, long duration) {
        this.code = code;
        this.target = formatInfo;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    public ConsumerCall(ServiceHandle serviceHandle, int code, long timestamp, long duration) {
        this.target = serviceHandle;
        this.code = code;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    /**
     * Requires obj to be a ReportingListener and the target a ServiceHandle; duration is kept but
     * not passed on.
     */
    @Override // unnamed.Applicable
    public final void accept(Object obj) {
        ((ReportingListener) obj).report((ServiceHandle) this.target, this.code, this.timestamp);
    }
}
