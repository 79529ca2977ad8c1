/*
 * Builds the app's shared service objects once and hands them out through static getters. init
 * first creates one Gson configured with custom adapters for date-time, module, notification,
 * provider-list, category, boolean and observable types. It then passes that Gson to the
 * preferences store, and passes both to the API client, so these three must be built in this
 * order. The event bus and tracker are created on their own. Every getter returns null until init
 * has run, and a second init call replaces each object while earlier holders keep the old ones.
 */
package net.velravan.fun_app;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

import net.velravan.fun_app.api.IApiClient;
import net.velravan.fun_app.api.RetrofitApiClient;
import net.velravan.fun_app.event.bus.GreenRobotEventBus;
import net.velravan.fun_app.event.bus.IEventBus;
import net.velravan.fun_app.model.BlockItemCategory;
import net.velravan.fun_app.model.ObservableObject;
import net.velravan.fun_app.model.ProvidersList;
import net.velravan.fun_app.model.modules.Module;
import net.velravan.fun_app.model.notification.NotificationModel;
import net.velravan.fun_app.parser.BlockItemCategoryDeserializer;
import net.velravan.fun_app.parser.BooleanSerializer;
import net.velravan.fun_app.parser.DateTimeTypeConverter;
import net.velravan.fun_app.parser.ModuleDeserializer;
import net.velravan.fun_app.parser.ModuleSerializer;
import net.velravan.fun_app.parser.NotificationModelDeserializer;
import net.velravan.fun_app.parser.ObservableJsonDeserializer;
import net.velravan.fun_app.parser.ObservableJsonSerializer;
import net.velravan.fun_app.parser.ProvidersListDeserializer;
import net.velravan.fun_app.tracking.DefaultAppTracker;

/**
 * The app's singletons, built once as the application starts.
 */
public class Dependencies {

    /**
     * Shared by the preferences store and the API client, so JSON read or written through either
     * uses the same adapters.
     */
    private static Gson gson;
    private static IPreferences preferences;
    private static IApiClient apiClient;
    private static IEventBus eventBus;
    private static DefaultAppTracker tracker;

    private Dependencies() {
    }

    /**
     * Package-private; FunAppApp.onCreate calls it with the application context before any getter
     * is used.
     */
    static void init(Context appContext) {
        gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeConverter())
                .registerTypeAdapter(Module.class, new ModuleDeserializer())
                .registerTypeAdapter(Module.class, new ModuleSerializer())
                .registerTypeAdapter(NotificationModel.class, new NotificationModelDeserializer())
                .registerTypeAdapter(ProvidersList.class, new ProvidersListDeserializer())
                .registerTypeAdapter(BlockItemCategory.class, new BlockItemCategoryDeserializer())
                .registerTypeAdapter(Boolean.class, new BooleanSerializer())
                .registerTypeAdapter(boolean.class, new BooleanSerializer())
                .registerTypeAdapter(ObservableObject.class, new ObservableJsonSerializer())
                .registerTypeAdapter(ObservableObject.class, new ObservableJsonDeserializer())
                .create();
        preferences = new Preferences(appContext, gson);
        apiClient = new RetrofitApiClient(preferences, gson);
        eventBus = new GreenRobotEventBus();
        tracker = new DefaultAppTracker();
    }

    public static Gson instanceOfGson() {
        return gson;
    }

    public static IPreferences instanceOfPreferences() {
        return preferences;
    }

    public static IApiClient instanceOfApiClient() {
        return apiClient;
    }

    public static IEventBus instanceOfEventBus() {
        return eventBus;
    }

    /**
     * Returns the tracker without setting it up; FunAppApp calls the tracker's own init separately
     * once this class is ready.
     */
    public static DefaultAppTracker instanceOfTracker() {
        return tracker;
    }
}
