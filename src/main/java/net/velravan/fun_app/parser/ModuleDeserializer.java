/*
 * Gson deserializer that builds the concrete Module subclass from a JSON object's type and
 * optional subtype. Quiz and poll modules get info, prizeInfo, imageUrl and an answers list from
 * one of four builder methods. Want-have and tv-chat modules are created empty, and unknown types
 * become UnknownModule. Each module, whatever its type, then gets id, start and end, with the
 * dates delegated back to the context.
 */
package net.velravan.fun_app.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.model.Answer;
import net.velravan.fun_app.model.modules.CompleteTextQuizModule;
import net.velravan.fun_app.model.modules.ImageQuizModule;
import net.velravan.fun_app.model.modules.Module;
import net.velravan.fun_app.model.modules.PollModule;
import net.velravan.fun_app.model.modules.TvChatModule;
import net.velravan.fun_app.model.modules.UnknownModule;
import net.velravan.fun_app.model.modules.VersusModule;
import net.velravan.fun_app.model.modules.WantHaveModule;

import org.joda.time.DateTime;

public class ModuleDeserializer
	implements
		JsonDeserializer<Module>
{
	/**
	 * A reflected list type is needed because a plain List.class would lose the Answer element
	 * type when the context deserializes answers.
	 */
	private static final Type answersListType = new TypeToken<ArrayList<Answer>>(){}.getType();

	@Override
	public Module deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The cast throws ClassCastException if the element is not a JSON object.
		JsonObject object = (JsonObject) json;
		String type = object.get("type").getAsString();
		Module module;
		switch (type) {
			case "quiz":
				// A quiz must carry subtype: without it get returns null and getAsString throws.
				// Unrecognized subtypes become UnknownModule.
				String subtypeQuiz = object.get("subtype").getAsString();
				switch (subtypeQuiz) {
					case "imageQuiz":
						module = createImageQuizModule(context, object);
						break;
					case "completeQuiz":
						module = createCompleteTextQuizModule(context, object);
						break;
					default:
						module = new UnknownModule();
				}
				break;
			case "poll":
				// For polls, subtype is optional: a missing or unrecognized subtype gives a
				// PollModule, and only "versus" gives a VersusModule.
				String subtypePoll = object.has("subtype") ? object.get("subtype").getAsString() : null;
				if(subtypePoll == null) {
					module = createPollModule(context, object);
				}
				else {
					switch (subtypePoll) {
						case "versus":
							module = createVersusModule(context, object);
							break;
						default:
							module = createPollModule(context, object);
					}
				}
				break;
			case "chcesz-masz":
				// These two types get only the id, start and end set below; any other fields in
				// the object are ignored.
				module = new WantHaveModule();
				break;
			case "tv-chat":
				module = new TvChatModule();
				break;
			default:
				module = new UnknownModule();
		}

		// These three keys are read from every object, including unknown types, so a missing id,
		// start or end fails the whole module. Start and end use whatever DateTime adapter the
		// Gson instance has registered.
		module.setId(object.get("id").getAsString());
		module.setStart(context.<DateTime>deserialize(object.get("start"), DateTime.class));
		module.setEnd(context.<DateTime>deserialize(object.get("end"), DateTime.class));

		return module;
    }

	/**
	 * This builder and the three below read the same keys; a missing info, prizeInfo or imageUrl
	 * key throws NullPointerException, and a JSON null value makes getAsString throw too.
	 */
	private Module createVersusModule(JsonDeserializationContext context, JsonObject object) {
		VersusModule module = new VersusModule();
		module.setInfo(object.get("info").getAsString());
		module.setPrizeInfo(object.get("prizeInfo").getAsString());
		module.setImageUrl(object.get("imageUrl").getAsString());
		module.setAnswers(context.<List<Answer>>deserialize(object.get("answers"), answersListType));
		return module;
	}

	/**
	 * Also used for polls whose subtype is missing or not "versus".
	 */
	private PollModule createPollModule(JsonDeserializationContext context, JsonObject object) {
		PollModule module = new PollModule();
		module.setInfo(object.get("info").getAsString());
		module.setPrizeInfo(object.get("prizeInfo").getAsString());
		module.setImageUrl(object.get("imageUrl").getAsString());
		module.setAnswers(context.<List<Answer>>deserialize(object.get("answers"), answersListType));
		return module;
	}

	/**
	 * Chosen only for a quiz whose subtype is completeQuiz.
	 */
	private CompleteTextQuizModule createCompleteTextQuizModule(JsonDeserializationContext context, JsonObject object) {
		CompleteTextQuizModule module = new CompleteTextQuizModule();
		module.setInfo(object.get("info").getAsString());
		module.setPrizeInfo(object.get("prizeInfo").getAsString());
		module.setImageUrl(object.get("imageUrl").getAsString());
		module.setAnswers(context.<List<Answer>>deserialize(object.get("answers"), answersListType));
		return module;
	}

	/**
	 * Chosen only for a quiz whose subtype is imageQuiz.
	 */
	private ImageQuizModule createImageQuizModule(JsonDeserializationContext context, JsonObject object) {
		ImageQuizModule module = new ImageQuizModule();
		module.setInfo(object.get("info").getAsString());
		module.setPrizeInfo(object.get("prizeInfo").getAsString());
		module.setImageUrl(object.get("imageUrl").getAsString());
		module.setAnswers(context.<List<Answer>>deserialize(object.get("answers"), answersListType));
		return module;
	}

}
