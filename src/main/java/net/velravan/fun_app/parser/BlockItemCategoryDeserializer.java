/*
 * Gson deserializer that turns a category name string into a BlockItemCategory constant.
 */
package net.velravan.fun_app.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import net.velravan.fun_app.model.BlockItemCategory;

public class BlockItemCategoryDeserializer
	implements
		JsonDeserializer<BlockItemCategory>
{

	@Override
	public BlockItemCategory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		BlockItemCategory category;
		// Matching is exact and case-sensitive: "Films" maps to FILM, while "clip" or any unlisted
		// name falls to OTHER. A non-primitive element makes getAsString throw.
		switch (json.getAsString()) {
		case "Clip":
			category = BlockItemCategory.CLIP;
			break;
		case "Adv":
			category = BlockItemCategory.ADV;
			break;
		case "Program":
			category = BlockItemCategory.PROGRAM;
			break;
		case "News":
			category = BlockItemCategory.NEWS;
			break;
		case "Films":
			category = BlockItemCategory.FILM;
			break;
		default:
			category = BlockItemCategory.OTHER;
			break;
		}

		return category;
	}

}
