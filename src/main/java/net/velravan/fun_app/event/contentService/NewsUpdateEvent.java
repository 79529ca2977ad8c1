/*
 * Carries a list of News items, held by reference exactly as passed to the constructor.
 */
package net.velravan.fun_app.event.contentService;

import java.util.List;

import net.velravan.fun_app.model.News;

public class NewsUpdateEvent {
    private List<News> selectedNews;

    public NewsUpdateEvent(List<News> pSelectedNews) {
        selectedNews = pSelectedNews;
    }

    public List<News> getSelectedNews() {
        return selectedNews;
    }
}
