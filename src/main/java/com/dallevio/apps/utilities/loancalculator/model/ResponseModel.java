/*
 * Gson mapping for a JSON object whose "uv" member holds a success value and a data value, both
 * kept as raw JsonElement trees for the caller to interpret.
 */
package com.dallevio.apps.utilities.loancalculator.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseModel {

    @SerializedName("uv")
    @Expose
    private UV response;

    public UV getResponse() {
        return response;
    }

    public void setResponse(UV response) {
        this.response = response;
    }


    public class UV {

        @SerializedName("success")
        private JsonElement success;

        @SerializedName("data")
        private JsonElement data;

        public JsonElement getData() {
            return data;
        }

        public JsonElement getSuccess() {
            return success;
        }

        public void setData(JsonElement data) {
            this.data = data;
        }

        public void setSuccess(JsonElement success) {
            this.success = success;
        }
    }
}
