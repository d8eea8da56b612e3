package app.contacts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the contact list (single_contact_view); ItemAdapter fills in the views. */
public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public TextView ivContactImage;
    public TextView tvContactName;
    public TextView tvPhoneNumber;
    public LinearLayout dialer;

    public ContactViewHolder(View itemView) {
        super(itemView);
    }
}
