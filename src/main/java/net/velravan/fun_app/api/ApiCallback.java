package net.velravan.fun_app.api;

/**
 * Receives the outcome of one request: either onSuccess with the data or onFailure with an
 * ApiErrorType.
 */
public abstract class ApiCallback<T> {

    /** Called when the API call was successful. */
    public abstract void onSuccess(T data);

    /**
     * Called when an error occurred during execution.
     *
     * @param errorType The type of error that occurred.
     * @param httpStatus For {@link ApiErrorType#HTTP} errors, the HTTP status code.
     * @param body For {@link ApiErrorType#HTTP} errors, the body.
     */
    public abstract void onFailure(ApiErrorType errorType, int httpStatus, Object body);

}
