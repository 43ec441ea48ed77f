/*
 * Lists contacts for picking, with a letter heading above the first contact of each sort-letter
 * group. The picked set is the selected list passed in from outside. toggleChecked and
 * removeSelectedContact change that list in place and keep each contact's isSelect flag in step
 * with it. Each row's check box is drawn from the list, not from the flag.
 */
package com.zenlanor.uping.hotask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenlanor.uping.R;
import com.zenlanor.uping.model.contact.Contact;

import java.util.List;

/**
 * The friends to pick from, grouped under their sort letters, each checked while it is in the
 * shared list of picked friends.
 */
public class HotAskContactsSortAdapter extends BaseAdapter {

    private List<Contact> contacts;
    /**
     * This list is shared with the caller, so picks made here appear in its list, and its changes
     * show in the check boxes.
     */
    private final List<Contact> selected;

    public HotAskContactsSortAdapter(List<Contact> contacts, List<Contact> selected) {
        this.contacts = contacts;
        this.selected = selected;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    /**
     * Picks the friend at position, or drops one already picked; true when now picked.
     */
    public boolean toggleChecked(int position) {
        Contact contact = contacts.get(position);
        // List membership decides the new state; this class writes the isSelect flag but never
        // reads it.
        boolean picked = !selected.contains(contact);
        if (picked) {
            selected.add(contact);
        } else {
            selected.remove(contact);
        }
        contact.isSelect = picked;
        notifyDataSetChanged();
        return picked;
    }

    public void removeSelectedContact(Contact contact) {
        selected.remove(contact);
        contact.isSelect = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Contact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_contact, parent, false);
        }
        Contact contact = contacts.get(position);
        TextView letter = (TextView) view.findViewById(R.id.tv_catalog);
        // A heading shows when this contact's letters differ from the row above, so rows A, A, B
        // show one on the first and third. Rows are reused, so visibility is set both ways every
        // time.
        boolean firstOfLetter = position == 0
                || !String.valueOf(contact.getSortLetters()).equals(contacts.get(position - 1).getSortLetters());
        letter.setVisibility(firstOfLetter && contact.getSortLetters() != null ? View.VISIBLE : View.GONE);
        letter.setText(contact.getSortLetters());
        ((TextView) view.findViewById(R.id.tv_contact_name)).setText(contact.getName());
        ((TextView) view.findViewById(R.id.tv_phone_number)).setText(contact.getNumber());
        ((CheckBox) view.findViewById(R.id.cb_select)).setChecked(selected.contains(contact));
        return view;
    }
}
