/*
 * Gson serializer that wraps an ObservableObject as an object with a type tag, CLIP or TVBLOCK,
 * and an object field holding the serialized data; ObservableJsonDeserializer reads that shape
 * back.
 */
package net.velravan.fun_app.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.ObservableObject;
import net.velravan.fun_app.model.TvBlock;

public class ObservableJsonSerializer
	implements
		JsonSerializer<ObservableObject>
{

	@Override
	public JsonElement serialize(ObservableObject src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject object = new JsonObject();

		// Clip is checked first, so an object that is both a Clip and a TvBlock is tagged CLIP.
		if (src instanceof Clip) {
			object.add("type", new JsonPrimitive("CLIP"));
			// The concrete class is passed so Gson serializes through the Clip mapping rather than
			// the declared ObservableObject type.
			object.add("object", context.serialize(src, Clip.class));
		} else if (src instanceof TvBlock) {
			object.add("type", new JsonPrimitive("TVBLOCK"));
			object.add("object", context.serialize(src, TvBlock.class));
		}

		// Any other subtype yields an empty object, which the deserializer later turns into null
		// because it has no type.
		return object;
	}

}
