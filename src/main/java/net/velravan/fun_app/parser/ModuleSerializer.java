/*
 * Gson serializer that writes a module's own fields and then tags the JSON with a type string.
 * Image quiz, complete-text quiz and versus modules also get a subtype. Classes that match no
 * branch get the type unknown.
 */
package net.velravan.fun_app.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.velravan.fun_app.model.modules.CompleteTextQuizModule;
import net.velravan.fun_app.model.modules.ImageQuizModule;
import net.velravan.fun_app.model.modules.Module;
import net.velravan.fun_app.model.modules.PollModule;
import net.velravan.fun_app.model.modules.TvChatModule;
import net.velravan.fun_app.model.modules.VersusModule;
import net.velravan.fun_app.model.modules.WantHaveModule;

/** Writes a module with the type and subtype that ModuleDeserializer reads back. */
public class ModuleSerializer
	implements
		JsonSerializer<Module>
{

	@Override
	public JsonElement serialize(Module src, Type typeOfSrc, JsonSerializationContext context) {
		// Serializing with the runtime class includes the subclass's fields, not only those
		// declared on Module.
		JsonObject object = context.serialize(src, src.getClass()).getAsJsonObject();

		// Branches are tested in order and the first match wins, so a subclass must be checked
		// before any class it extends, or it receives that class's tags. A field already named
		// type or subtype in the serialized object is overwritten.
		if (src instanceof ImageQuizModule) {
			object.addProperty("type", "quiz");
			object.addProperty("subtype", "imageQuiz");
		} else if (src instanceof CompleteTextQuizModule) {
			object.addProperty("type", "quiz");
			object.addProperty("subtype", "completeQuiz");
		} else if (src instanceof VersusModule) {
			object.addProperty("type", "poll");
			object.addProperty("subtype", "versus");
		} else if (src instanceof PollModule) {
			object.addProperty("type", "poll");
		} else if (src instanceof WantHaveModule) {
			object.addProperty("type", "chcesz-masz");
		} else if (src instanceof TvChatModule) {
			object.addProperty("type", "tv-chat");
		} else {
			object.addProperty("type", "unknown");
		}

		return object;
	}

}
