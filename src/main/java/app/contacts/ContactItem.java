package app.contacts;

/** One phone contact in the contact list: its name and one of its numbers. */
public final class ContactItem {
    private final String name;
    private final String phoneNumber;

    public ContactItem(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    /** The first letter of the name, upper-cased; empty when there is no name. */
    public String getInitial() {
        return name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
