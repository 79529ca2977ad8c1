/*
 * Runs two requests of the real API client against the stub server that AppTest starts: the
 * schedule the content service loads, and liking a clip. Each request gets an Answer callback
 * whose await runs the main looper until a status has been set.
 */
package net.velravan.fun_app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.TvBlock;

/** The client, as Dependencies creates it, against the server replacement. */
public class RetrofitApiClientTest extends AppTest {

    private final IApiClient client = Dependencies.instanceOfApiClient();

    /** Waits for one answer of the client. */
    private static class Answer<T> extends ApiCallback<T> {
        T data;
        int status;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            // Success is stored as 200, so status is non-zero after either callback and await can
            // stop.
            status = 200;
        }

        @Override
        public void onFailure(ApiErrorType errorType, int httpStatus, Object body) {
            status = httpStatus;
        }

        /**
         * Polls through AppTest.waitFor, which fails the test with "timed out" if no callback
         * arrives in its 400 tries.
         */
        Answer<T> await() throws Exception {
            waitFor(() -> status != 0);
            return this;
        }
    }

    @Test
    public void scheduleThatContentServiceLoads() throws Exception {
        Answer<List<TvBlock>> schedule = new Answer<>();
        client.getSchedule(3, schedule);
        List<TvBlock> blocks = schedule.await().data;
        assertEquals(3, blocks.size());
        TvBlock now = blocks.get(0);
        assertEquals("Fun hity na żywo", now.getTitle());
        // The first of the three blocks is the one on air, so it has started but not ended.
        assertTrue(now.getStart().isBeforeNow() && now.getEnd().isAfterNow());
        assertEquals("Taniec na dachu", now.getContent().get(3).getClip().getTitle());
        assertEquals("poll1", now.getModules().get(0).getId());
    }

    @Test
    public void likeIsReadBackInTheUserItReturns() throws Exception {
        prefs.setAuthToken("token-ala");
        Answer<Clip> clip = new Answer<>();
        client.getClip("c3", clip);
        int likes = clip.await().data.getLikes();

        Answer<Clip> liked = new Answer<>();
        client.likeClip(clip.data, liked);
        assertEquals(likes + 1, liked.await().data.getLikes());
        // The user stored in prefs after the like already holds the liked clip, with c3 first
        // among the last liked.
        assertTrue(prefs.getUser().getLikedClips().contains(liked.data));
        assertEquals("c3", prefs.getUser().getLastLikedClips().get(0).getId());

        // Without the token, the same like is answered through onFailure with 401.
        prefs.removeAuthToken();
        Answer<Clip> anonymous = new Answer<>();
        client.likeClip(clip.data, anonymous);
        assertEquals(401, anonymous.await().status);
    }
}
