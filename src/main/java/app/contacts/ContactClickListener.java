package app.contacts;

import android.view.View;

import app.language.ItemAdapter;
import callbacks.ContactListener;

/**
 * The dial button of the contact row at position: hands that contact to the adapter's host (the
 * ContactListener). Kind 0 is the only kind.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final int position;
    public final int kind;

    public ContactClickListener(ItemAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((ContactListener) adapter.host).onContactClick((ContactItem) adapter.items.get(position));
    }
}
