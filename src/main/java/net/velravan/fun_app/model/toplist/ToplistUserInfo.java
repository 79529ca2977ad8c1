/*
 * Gson-mapped voting state of one user on a toplist. Votes arrive as objects keyed clip_id and are
 * stored wrapped in ClipId. getVotesList unwraps them back into plain clip id strings.
 */
package net.velravan.fun_app.model.toplist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ToplistUserInfo {

    @SerializedName("maxVotes")
    protected int maxVotes = 0;

    @SerializedName("votesLeft")
    protected int votesLeft;

    @SerializedName("votes")
    protected List<ClipId> votesList;

    /**
     * Wraps each id string in a ClipId so the list matches the JSON shape; the votesList argument
     * must not be null, or the loop throws.
     */
    public ToplistUserInfo(int votesLeft, int maxVotes, List<String> votesList) {
        this.votesLeft = votesLeft;
        this.maxVotes = maxVotes;
        this.votesList = new ArrayList<>();
        for (String s : votesList) {
            this.votesList.add(new ClipId(s));
        }
    }

    public int getVotesLeft() {
        return votesLeft;
    }

    public int getMaxVotes() {
        // A stored 0, which is also the default when JSON omits maxVotes, is treated as unset and
        // reported as 6.
        return maxVotes == 0 ? 6 : maxVotes;
    }

    /**
     * Returns a new list on every call, so changes to it do not reach the stored votes.
     */
    public List<String> getVotesList() {
        if (votesList == null) {
            return new ArrayList<>();
        } else {
            List<String> stringList = new ArrayList<>();
            for (ClipId clipId : votesList) {
                stringList.add(clipId.id);
            }
            return stringList;
        }
    }

    @Override
    public String toString() {
        return "ToplistUserInfo(" + votesLeft + " votes left)";
    }

    /**
     * Inner, non-static holder matching one vote object, whose clip_id key maps to id.
     */
    private class ClipId {
        @SerializedName("clip_id")
        private String id;

        public ClipId(String id) {
            this.id = id;
        }
    }

}
