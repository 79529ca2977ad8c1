/*
 * Gson deserializer for ObservableObject that reads a wrapper object whose type field picks the
 * concrete class and whose object field holds the data; it mirrors ObservableJsonSerializer.
 */
package net.velravan.fun_app.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.ObservableObject;
import net.velravan.fun_app.model.TvBlock;

public class ObservableJsonDeserializer
	implements
		JsonDeserializer<ObservableObject>
{

	@Override
	public ObservableObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement typeElement = json.getAsJsonObject().get("type");
		// Defaulting to an empty string lets a missing type fall through to null instead of
		// throwing.
		String type = "";
		if (typeElement != null)
			type = typeElement.getAsString();
		JsonElement object = json.getAsJsonObject().get("object");

		// Only the exact, case-sensitive names CLIP and TVBLOCK are recognized; any other type
		// returns null rather than failing.
		return type.equals("CLIP") ?
			context.deserialize(object, Clip.class) : type.equals("TVBLOCK") ?
				context.deserialize(object, TvBlock.class) : null;
	}

}
