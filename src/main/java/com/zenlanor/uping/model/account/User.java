/*
 * Gson-mapped user record holding an id, a token and the JSON key avrata; it has no accessors.
 */
package com.zenlanor.uping.model.account;

import com.zenlanor.uping.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User extends BaseModel {

    @Expose
    @SerializedName(value = "userId")
    String userId;

    @Expose
    @SerializedName(value = "token")
    String token;

    @Expose
    @SerializedName(value = "avrata")
    String avrata;

}
