/*
 * Pairs a schedule's timestamp, kept as an unparsed string, with its list of TvBlock entries. Both
 * are stored and returned exactly as passed in.
 */
package net.velravan.fun_app.event.response;

import java.util.List;

import net.velravan.fun_app.model.TvBlock;

public class ResponseScheduleUpdatedEvent {
    private String timestamp;
    private List<TvBlock> tvBlocks;

    public ResponseScheduleUpdatedEvent(String pTimestamp, List<TvBlock> pTvBlocks) {
        timestamp = pTimestamp;
        tvBlocks = pTvBlocks;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<TvBlock> getTvBlocks() {
        return tvBlocks;
    }
}
