/*
 * Callback through which a contact list reports a user's checkbox change along with the current
 * list.
 */
package com.peldavex.asha.settings.Interface;

import com.peldavex.asha.settings.models.ContactListModel;

import java.util.List;

public interface SelectedContact {

    public void select(int position, List<ContactListModel> contactList,boolean status);
}
