/*
 * Builds a ProvidersList from a JSON array: Gson reads each element as a ProvidersListCopy, and
 * whichever of its three channel-provider lists is set fills the matching local list, and those
 * lists are then passed to the ProvidersList constructor.
 */
package net.velravan.fun_app.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.model.ChannelProviderPair;
import net.velravan.fun_app.model.ProvidersList;
import net.velravan.fun_app.model.ProvidersListCopy;

public class ProvidersListDeserializer implements JsonDeserializer<ProvidersList> {

    @Override
    public ProvidersList deserialize(final JsonElement json, final Type typeOfT, final
        JsonDeserializationContext context) throws JsonParseException {

        // These empty defaults mean a list absent from the input reaches ProvidersList as an empty
        // list rather than null.
        List<ChannelProviderPair> tvMjuzik = new ArrayList<>();
        List<ChannelProviderPair> tv4Fun = new ArrayList<>();
        List<ChannelProviderPair> tvDisco = new ArrayList<>();


        // getAsJsonArray throws IllegalStateException if the input is not a JSON array.
        for (JsonElement object : json.getAsJsonArray()) {

            //Parse from Json to list of ProvidersListCopy
            ProvidersListCopy tempList = context.deserialize(object, ProvidersListCopy.class);

            //Set channels to relevant variable
            if (tempList.getTv4Fun() != null) {
                // Checks run tv4Fun, tvDisco, tvMjuzik, so an element with several lists set
                // contributes only the first, and a later element with the same list replaces the
                // earlier one.
                tv4Fun = tempList.getTv4Fun();
            } else if (tempList.getTvDisco() != null) {
                tvDisco = tempList.getTvDisco();
            } else if (tempList.getTvMjuzik() != null) {
                tvMjuzik = tempList.getTvMjuzik();
            }
        }
        return new ProvidersList(tvMjuzik, tv4Fun, tvDisco);
    }
}
