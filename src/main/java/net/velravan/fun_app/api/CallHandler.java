package net.velravan.fun_app.api;

import retrofit.Call;

/** Gives access to the underlying API call. */
public class CallHandler {
    private Call call;

    /**
     * Returned by uploads so that a caller can cancel the running request.
     */
    public CallHandler(Call call) {
        this.call = call;
    }

    /** Cancels the call. */
    public void cancelCall() {
        call.cancel();
    }
}
