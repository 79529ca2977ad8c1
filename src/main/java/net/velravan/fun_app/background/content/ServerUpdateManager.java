/*
 * Polls the API for upcoming TvBlocks and passes each result or failure to ContentService.
 * updateSchedule is a self-rescheduling loop on a Handler. It fetches only while FunAppApp reports
 * the activity visible, yet it always posts its next run, so polling resumes by itself when the
 * activity becomes visible again. The interval and block count are static, so every instance
 * shares them, and setFastRefresh and setSlowRefresh switch them.
 */
package net.velravan.fun_app.background.content;

import android.os.Handler;

import java.util.List;

import net.velravan.fun_app.FunAppApp;
import net.velravan.fun_app.api.ApiCallback;
import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.api.IApiClient;
import net.velravan.fun_app.model.TvBlock;

public class ServerUpdateManager {

    /**
     * The default is 1000*60*30 = 1,800,000 ms, which is thirty minutes.
     */
    private static int UPDATE_TIME = 1000 * 60 * 30;
    private static int SCHEDULE_SIZE = 3;

    private Handler apiUpdates = new Handler();
    private ContentService service;
    private IApiClient client;

    public ServerUpdateManager(ContentService contentService, IApiClient apiClient){
        service = contentService;
        client = apiClient;
    }

    public void updateSchedule() {
        if(FunAppApp.isActivityVisible()) {
            // Cancels the pending run, so a direct call restarts the timer instead of starting a
            // second loop.
            apiUpdates.removeCallbacksAndMessages(null);
            client.getSchedule(SCHEDULE_SIZE, new ApiCallback<List<TvBlock>>() {
                @Override
                public void onSuccess(List<TvBlock> tvBlocks) {
                    service.onContentUpdated(tvBlocks);
                }

                @Override
                public void onFailure(ApiErrorType errorType, int statusCode, Object errorResponse) {
                    service.onUpdateFailed(statusCode == 1);
                }
            });
        }
        apiUpdates.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSchedule();
            }
        }, UPDATE_TIME);
    }

    public void shutDown(){
        apiUpdates.removeCallbacksAndMessages(null);
    }

    public void setSlowRefresh(){
        UPDATE_TIME = 1000 * 60 * 30;
        SCHEDULE_SIZE = 3;
    }

    /**
     * Sets the interval to 60,000 ms, but fetches at once only when the block count actually
     * changes. Otherwise the new interval is used once the current wait ends.
     */
    public void setFastRefresh(){
        UPDATE_TIME = 1000 * 60;
        if(SCHEDULE_SIZE != 1){
            SCHEDULE_SIZE = 1;
            updateSchedule();
        }
    }

}
