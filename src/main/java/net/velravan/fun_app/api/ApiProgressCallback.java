package net.velravan.fun_app.api;

/**
 * The callback for requests that should report their progress.
 */
public abstract class ApiProgressCallback<T> extends ApiCallback<T> {

    /**
     * Called when the upload progress has been updated.
     *
     * @param progress The current progress.
     */
    public abstract void onProgressUpdated(int progress);

}
