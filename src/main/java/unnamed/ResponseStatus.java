/*
 * Holds a response code and a debug message, with kind recording which constructor built the
 * object. newBuilder gives a kind-1 instance that is used as a builder. build copies its fields
 * into a kind-2 instance, and only kind 2 gets the formatted toString.
 */
package unnamed;

public final class ResponseStatus {
    public final int kind;

    public String debugMessage;

    public int responseCode;

    public ResponseStatus() {
        this.kind = 2;
    }

    /**
     * The code argument is not stored, so responseCode stays 0 and the message starts as "".
     */
    public ResponseStatus(int code) {
        this.kind = 1;
        this.debugMessage = "";
    }

    public ResponseStatus(int code, String debugMessage) {
        this.kind = 3;
        this.responseCode = code;
        this.debugMessage = debugMessage;
    }

    public static ResponseStatus newBuilder() {
        return new ResponseStatus(0);
    }

    /**
     * The copy keeps this object's code and message, and its kind of 2 enables the formatted
     * toString.
     */
    public final ResponseStatus build() {
        ResponseStatus responseStatus = new ResponseStatus();
        responseStatus.responseCode = this.responseCode;
        responseStatus.debugMessage = this.debugMessage;
        return responseStatus;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 2: {
                int mode = BillingHelper.mode;
                CodeMap byCode = ResponseCode.BY_CODE;
                Integer code = this.responseCode;
                // An unknown code prints as RESPONSE_CODE_UNSPECIFIED instead of failing the
                // lookup.
                return "Response Code: "
                        + (!byCode.containsKey(code) ? ResponseCode.RESPONSE_CODE_UNSPECIFIED : (ResponseCode) byCode.get(code)).toString()
                        + ", Debug Message: " + this.debugMessage;
            }
            default:
                return super.toString();
        }
    }
}
