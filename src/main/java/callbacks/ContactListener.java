package callbacks;

import app.contacts.ContactItem;

/** Told when a contact row's dial button is tapped. */
public interface ContactListener {
    void onContactClick(ContactItem contact);
}
