/*
 * Gson wrapper that reads the JSON key list into Contact objects; getContacts returns that same
 * list, or null.
 */
package com.zenlanor.uping.model.contact;

import com.zenlanor.uping.model.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsList extends BaseModel {

    @Expose
    @SerializedName(value = "list")
    private List<Contact> contacts;

    public List<Contact> getContacts() {
        return contacts;
    }
}
