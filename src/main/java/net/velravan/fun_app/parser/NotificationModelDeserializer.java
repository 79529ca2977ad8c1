/*
 * Gson deserializer for a push notification payload. Title, message and deeplink URL are copied as
 * strings, and the same JSON is then read three more times as observed, achievement and info data.
 * Each step sits in its own try block, so a missing or malformed part only nulls that field. Any
 * mix of the three payload kinds can survive.
 */
package net.velravan.fun_app.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import net.velravan.fun_app.model.notification.AchievementNData;
import net.velravan.fun_app.model.notification.InfoNData;
import net.velravan.fun_app.model.notification.NotificationModel;
import net.velravan.fun_app.model.notification.ObservedNData;

public class NotificationModelDeserializer implements JsonDeserializer<NotificationModel> {

	public NotificationModelDeserializer() {
		super();
	}

	@Override
	public NotificationModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject root = json.getAsJsonObject();
		NotificationModel model = new NotificationModel();

		// A missing key makes get return null and getAsString throw; the catch turns that into a
		// null title. The next two blocks work the same way.
		try {
			model.setTitle(root.get("title").getAsString());
		} catch (Exception e) {
			model.setTitle(null);
		}

		try {
			model.setMessage(root.get("alert").getAsString());
		} catch (Exception e) {
			model.setMessage(null);
		}

		try {
			model.setDeeplinkUrl(root.get("deeplink_url").getAsString());
		} catch (Exception e) {
			model.setDeeplinkUrl(null);
		}

		// The observed data is kept only if its type, in any case, is "clip" or "tv_block". A null
		// type throws on toLowerCase and is caught, so it is also cleared.
		try {
			ObservedNData observed = context.deserialize(json, ObservedNData.class);
			model.setObserved(observed);
			if (!observed.getType().toLowerCase().equals("clip") &&
					!observed.getType().toLowerCase().equals("tv_block"))
			 	throw new Exception();
		} catch (Exception e) {
			model.setObserved(null);
		}

		// The achievement read is discarded when its type comes back null.
		try {
			AchievementNData achievement = context.deserialize(json, AchievementNData.class);
			model.setAchievement(achievement);
			if (achievement.getType() == null)
				throw new Exception();
		} catch (Exception e) {
			model.setAchievement(null);
		}

		// The info read is discarded when its type comes back null.
		try {
			InfoNData info = context.deserialize(json, InfoNData.class);
			model.setInfo(info);
			if (info.getType() == null)
				throw new Exception();
		} catch (Exception e) {
			model.setInfo(null);
		}

		return model;
	}

}
