/*
 * Decides which block and item are playing now, using the loaded schedule and the server-adjusted
 * clock, and publishes the result. sendCurrentContent scans the blocks and collects the clips that
 * follow the current item. It then does one of three things: posts a ContentReceiveEvent and
 * schedules its next run for when the item ends, retries after a short delay, or asks
 * ContentService for a new schedule. ContentTask re-enters sendCurrentContent, either directly
 * from onNewContent or through the Handler timer, which holds one pending run at most.
 */
package net.velravan.fun_app.background.content;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.velravan.fun_app.event.bus.IEventBus;
import net.velravan.fun_app.event.contentService.ContentRefreshFastEvent;
import net.velravan.fun_app.event.contentService.ContentRefreshSlowEvent;
import net.velravan.fun_app.event.contentService.NewsUpdateEvent;
import net.velravan.fun_app.model.BlockItem;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.ContentReceiveEvent;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.model.NewsId;
import net.velravan.fun_app.model.PlayerMod;
import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.model.modules.Module;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class LocalUpdateManager {

    private ContentService service;


    private IEventBus bus;

    /**
     * Retry delay in milliseconds, used by lazyScheduleRequest when a block is playing but no item
     * covers the current time.
     */
    private int updateTime = 1000;
    private List<TvBlock> tvBlocks;
    /**
     * Bound to the Looper of the thread that constructs this manager; it holds the single pending
     * refresh.
     */
    private Handler appUpdates = new Handler();
    /**
     * Last result of sendCurrentContent, read by updateNewsNow; both may be null.
     */
    private TvBlock lastBlock;
    private BlockItem lastItem;

    public LocalUpdateManager(ContentService service, IEventBus bus) {
        this.service = service;
        this.bus = bus;
    }

    public void onNewContent(List<TvBlock> tvBlocks) {
        // The list is wrapped, not copied, and the first evaluation runs synchronously on the
        // calling thread.
        this.tvBlocks = Collections.synchronizedList(tvBlocks);
        new ContentTask().run();
    }


    public void sendCurrentContent() {
        DateTime now = TimeManager.getServerTimeNow();
        // Before any schedule has arrived there is nothing to scan, so a schedule is requested
        // instead.
        if (tvBlocks == null)
            onNoMoreContent();
        else {
            // The loop scans a snapshot, so replacing the list concurrently cannot disturb it.
            List<TvBlock> tvBlocks = new ArrayList<>(this.tvBlocks);
            TvBlock currentTvBlock = null;
            BlockItem currentBlockItem = null;
            List<Clip> nextClips = new ArrayList<>();
            boolean nowIndicatorReached = false;
            for (TvBlock block : tvBlocks) {
                // Joda intervals include the start and exclude the end, so an item ending exactly
                // at now is no longer current; if blocks overlap, the last match wins.
                if (isBlockPlayingNow(now, block)) {
                    currentTvBlock = block;
                }
                for (BlockItem item : block.getContent()) {
                    // This check runs before the item test, so the current item itself is not
                    // listed; only clips after it are collected, including those in later blocks.
                    if (nowIndicatorReached && item.getClip() != null)
                        nextClips.add(item.getClip());
                    if (isItemPlayingNow(now, item)) {
                        nowIndicatorReached = true;
                        currentBlockItem = item;
                    }
                }
            }

            // always provide three next-clip slots
            while (nextClips.size() < 3)
                nextClips.add(null);


            // Stored even when null, so updateNewsNow posts nothing when no block is current.
            lastBlock = currentTvBlock;
            lastItem = currentBlockItem;


            // Four outcomes. No current block requests a new schedule. A want-have block without
            // an item requests one immediately. A found item is published. Any other block without
            // an item is retried after updateTime.
            if (currentTvBlock == null) {
                onNoMoreContent();
            } else if (currentTvBlock.isWantHave() && currentBlockItem == null) {
                instantScheduleRequest();
            } else if (currentBlockItem != null) {
                setCurrentItem(now, currentBlockItem, currentTvBlock, nextClips);
            } else {
                lazyScheduleRequest();
            }
        }
    }


    private boolean isBlockPlayingNow(DateTime now, TvBlock block) {
        DateTime blockStart = block.getStart();
        DateTime blockEnd = block.getEnd();
        Interval blockTime = new Interval(blockStart, blockEnd);
        return blockTime.contains(now);
    }


    private boolean isItemPlayingNow(DateTime now, BlockItem item) {
        DateTime blockStart = item.getStart();
        DateTime blockEnd = item.getEnd();
        Interval blockTime = new Interval(blockStart, blockEnd);
        return blockTime.contains(now);
    }

    private void setCurrentItem(DateTime now, BlockItem item, TvBlock block, List<Clip> nextClips) {
        // Delay until the item ends: for an item from 10:00:00 to 10:03:30 with now at 10:01:00,
        // 210000 minus 60000 ms puts the next run 150000 ms away.
        long duration = new Interval(item.getStart(), item.getEnd()).toDurationMillis();
        long positionNow = new Interval(item.getStart(), now).toDurationMillis();
        Module currentModule = getModule(now, block);
        // As a side effect, this also posts a fast or slow refresh event for ContentService.
        PlayerMod playerMod = setPlayerMod(block);
        bus.post(new ContentReceiveEvent(item, block, currentModule, nextClips, playerMod));
        updateNewsNow();
        setNewRequest(duration - positionNow);
    }

    /**
     * Returns the first module whose interval contains now, or null when the block has no modules
     * or none matches.
     */
    private Module getModule(DateTime now, TvBlock block) {
        Module currentModule = null;
        List<Module> modules = block.getModules();
        if (modules != null) {
            for (Module module : modules) {
                Interval moduleTime = new Interval(module.getStart(), module.getEnd());
                if (moduleTime.contains(now)) {
                    currentModule = module;
                    break;
                }
            }
        }
        return currentModule;
    }

    private void setNewRequest(long milis) {
        // Clears any pending run first, so only one refresh is queued at a time.
        appUpdates.removeCallbacksAndMessages(null);
        appUpdates.postDelayed(new Runnable() {
            @Override
            public void run() {
                new ContentTask().run();
            }
        }, milis);
    }

    public void shutDown() {
        // Drops the pending refresh so no ContentTask runs after the service is destroyed.
        appUpdates.removeCallbacksAndMessages(null);
    }

    public void updateNewsNow() {
        if (lastBlock != null) {
            List<News> news = lastBlock.getNews();
            if (lastItem != null) {
                List<NewsId> relatedNews = lastItem.getRelatedNews();
                if (relatedNews != null && !relatedNews.isEmpty()) {
                    // Finds the item's first related news by equals against a News built from its
                    // id and swaps it to the front; for example, index 3 trades places with index
                    // 0. If that news is absent, the order is unchanged.
                    int index = news.indexOf(new News(relatedNews.get(0).getId()));
                    if (index != -1) {
                        Collections.swap(news, 0, index);
                    }
                }
            }
            // Posted even when no item is current, with the block's news in its existing order.
            bus.post(new NewsUpdateEvent(news));
        }
    }

    private PlayerMod setPlayerMod(TvBlock block) {
        PlayerMod playerMod;
        // Want-have blocks switch ContentService to fast refresh. All other blocks set slow
        // refresh, with hide-next-clip blocks using TOP_20 and the rest NONE.
        if (block.isWantHave()) {
            playerMod = PlayerMod.WANT_HAVE;
            bus.post(new ContentRefreshFastEvent());
        } else if (block.isHideNextClip()) {
            playerMod = PlayerMod.TOP_20;
            bus.post(new ContentRefreshSlowEvent());
        } else {
            playerMod = PlayerMod.NONE;
            bus.post(new ContentRefreshSlowEvent());
        }
        return playerMod;
    }

    private void onNoMoreContent() {
        service.onNoMoreContent();
    }

    private void instantScheduleRequest() {
        service.onInstantScheduleRequest();
    }

    private void lazyScheduleRequest() {
        setNewRequest(updateTime);
    }


    /**
     * Runnable wrapper, so the same evaluation can run directly or be posted to the Handler.
     */
    private class ContentTask implements Runnable {

        @Override
        public void run() {
            sendCurrentContent();
        }
    }
}
