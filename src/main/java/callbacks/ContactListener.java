package callbacks;

import v2.ContactItem;

/** Told when a contact row's dial button is tapped. */
public interface ContactListener {
    void onContactClick(ContactItem contact);
}
