/*
 * Gson request body that wraps a Dedication model under the "Dedicate" key.
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

import net.velravan.fun_app.model.Dedication;

public class DedicationApiPack {
    @SerializedName("Dedicate")
    private Dedication dedication;

    public DedicationApiPack(Dedication dedication) {
        this.dedication = dedication;
    }
}
