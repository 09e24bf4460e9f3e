package apiserver;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * A refusal: the code and message go back to the app in place of data.
 */
public class ApiError extends Exception {
    public final int code;
    /** Data sent with the code, for the business codes that carry some (e.g. 10100 / 10105). */
    public Object data;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError fail(String message) {
        return new ApiError(500, message);
    }
}
