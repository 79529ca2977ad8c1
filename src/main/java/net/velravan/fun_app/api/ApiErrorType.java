package net.velravan.fun_app.api;

/**
 * Passed to ApiCallback.onFailure; its status and body apply only to HTTP.
 */
public enum ApiErrorType {
    /** A network error occurred. */
    NETWORK,
    /** A conversion error occurred. */
    CONVERSION,
    /** An HTTP error occurred. */
    HTTP,
    /** The call was aborted. */
    ABORT,
    /** A different exception occurred. */
    UNEXPECTED
}
