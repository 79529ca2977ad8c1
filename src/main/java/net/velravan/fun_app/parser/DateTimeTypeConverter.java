/*
 * Gson adapter between Joda DateTime and date strings. Output always uses the first formatter.
 * Input is tried against three patterns in turn, and each failure moves to the next.
 */
package net.velravan.fun_app.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeTypeConverter
	implements
		JsonSerializer<DateTime>,
		JsonDeserializer<DateTime>
{
	/**
	 * Day name, date, time and a numeric offset such as +0100, read with US month and day names.
	 */
	private DateTimeFormatter formatter = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.US);
	/**
	 * Same layout, but it ends with a zone name rather than a numeric offset.
	 */
	private DateTimeFormatter formatter2 = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss zzz").withLocale(Locale.US);
	/**
	 * Plain year-month-day with time and no zone, so the result falls in the default time zone.
	 */
	private DateTimeFormatter formatter3 = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

	// Date -> JSON
	@Override
	public JsonElement serialize(DateTime src, Type srcType, JsonSerializationContext context) {
		return new JsonPrimitive(src.toString(formatter));
	}

	// JSON -> Date
	@Override
	public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
		DateTime time;

		// Each parse that fails with IllegalArgumentException passes to the next pattern; if the
		// third also fails, that IllegalArgumentException leaves the method rather than a
		// JsonParseException.
		try {
			time = DateTime.parse(json.getAsString(), formatter);
		} catch (IllegalArgumentException e) {
			try {
				time = DateTime.parse(json.getAsString(), formatter2);
			} catch (IllegalArgumentException e2) {
				time = DateTime.parse(json.getAsString(), formatter3);
			}
		}

		return time;
	}

}
