/*
 * Value object wrapping a list of log requests; equality, hash code and string form are all
 * derived from that list alone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BatchedLogRequest extends LogRequestBase {

    public final List logRequests;

    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

	@Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o instanceof BatchedLogRequest) {
            BatchedLogRequest other = (BatchedLogRequest) o;
            // Delegates to List.equals, so two batches are equal when they hold equal requests in
            // the same order.
            return this.logRequests.equals(other.logRequests);
        }

        return false;
    }

	@Override
	public int hashCode() {
		// XORs a fixed constant with the list's hash, so batches that are equal by equals also
		// share a hash code.
		return 1000003 ^ logRequests.hashCode();
	}

    public String toString() {
        return new StringBuilder("BatchedLogRequest{")
                .append("logRequests=")
                .append(logRequests)
                .append("}")
                .toString();
    }
}
