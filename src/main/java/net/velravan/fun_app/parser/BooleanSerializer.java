/*
 * Gson adapter that writes Boolean values as the strings "1" and "0" and reads them back, also
 * accepting ordinary boolean values.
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

public class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

	@Override
	public JsonElement serialize(Boolean src, Type srcType, JsonSerializationContext context) {
		// Unboxing src means a null Boolean throws here.
		return new JsonPrimitive(src ? "1" : "0");
	}

	@Override
	public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		Boolean result;
		switch (json.getAsString()) {
			case "1":
				result = true;
				break;
			case "0":
				result = false;
				break;
			default:
				// Anything other than "1" or "0" goes to getAsBoolean: a JSON true or the string
				// "true" gives true, and other strings such as "yes" give false.
				result = json.getAsBoolean();
		}

		return result;
	}
}
