/*
 * Turns its input into an already-completed future, choosing the behaviour by a mode fixed at
 * construction.
 */
package unnamed;

import org.json.JSONException;

public final class JsonResultMapper implements ThrowingFunction {
    public final int mode;
    public final ResponseParser helper;

    public JsonResultMapper(ResponseParser helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }

    @Override
    public final FutureResult apply(Object obj) throws JSONException, RemoteServiceException,
            ComputationException {
        // Mode 0 treats the input as a failure and yields an empty string. Any other mode parses
        // the input first, so a parse exception is thrown from apply itself instead of becoming a
        // failed future.
        switch (this.mode) {
            case 0: {
                // A failure is mapped to an empty result
                Exception ex = (Exception) ((Throwable) obj);
                return GroupRepository.immediate("");
            }
            default:
                return GroupRepository.immediate(this.helper.parse(obj));
        }
    }
}
