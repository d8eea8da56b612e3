/*
 * Backs a RecyclerView that shows either a language picker or a phone-contact list, depending on
 * which constructor built it. The kind field picks the branch in each adapter callback. For kind 0
 * it inflates language rows and binds them from LanguageData, with a LanguageItemClick on each
 * row. For kind 1 it inflates contact rows and binds them from ContactItem, with a
 * ContactClickListener on the dialer area. The caller's list is kept as given, so the row count
 * and contents always reflect its current state.
 */
package app.language;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import databinding.LanguageItemBinding;
import com.tornetro.smsannouncer.Activity.ActivityPhoneContact;
import com.tornetro.smsannouncer.R;
import kotlin.jvm.internal.Intrinsics;
import app.contacts.ContactClickListener;
import app.contacts.ContactViewHolder;
import app.contacts.ContactItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: language list, 1: phone contacts
    public final int kind;
    /**
     * Holds the ItemClickListener for kind 0 or the contact activity for kind 1; it is typed
     * Object because the two kinds pass different types, so any reader must cast according to
     * kind.
     */
    public final Object host;
    /**
     * Element type depends on kind: onBindViewHolder casts elements to LanguageData for kind 0 and
     * to ContactItem for kind 1.
     */
    public final List items;
    /**
     * Only the language constructor assigns this; in the contact form it keeps its default null.
     */
    public Context context;



	/**
	 * Builds the language-list form; each Kotlin null check throws with the quoted parameter name
	 * if that argument is null.
	 */
	public ItemAdapter(ArrayList arrayList, ItemClickListener itemClickListener, Context context) {
		this.kind = 0;
        Intrinsics.checkNotNullParameter(arrayList, "langListDataArrayList");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClick");
        Intrinsics.checkNotNullParameter(context, "context");
        this.items = arrayList;
        this.host = itemClickListener;
        this.context = context;
    }

    /**
     * Builds the contact form with kind 1; unlike the language form it runs no null checks.
     */
    public ItemAdapter(ActivityPhoneContact activity, ArrayList contactList, ActivityPhoneContact clickHost) {
        this.kind = 1;
        this.host = clickHost;
        this.items = contactList;
    }


	/**
	 * viewType is ignored; kind alone decides which layout and holder are built.
	 */
	@Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // attachToRoot is false because RecyclerView attaches the row itself.
                View layoutInflater = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
                // The layout root must be a RelativeLayout, or this cast throws
                // ClassCastException.
                RelativeLayout relativeLayout = (RelativeLayout) layoutInflater;
                // i tracks the ID being looked up, so a failure reports the first missing view;
                // for example, if imgFlag is found but imgSelect is not, i becomes i2 and the
                // message names imgSelect.
                int i = R.id.imgFlag;
                ImageView imgFlag = (ImageView) ViewBindings.findChildViewById(layoutInflater, i);
                if (imgFlag != null) {
                    int i2 = R.id.imgSelect;
                    ImageView imgSelect = (ImageView) ViewBindings.findChildViewById(layoutInflater, i2);
                    if (imgSelect != null) {
                        int i3 = R.id.textView;
                        TextView textView = (TextView) ViewBindings.findChildViewById(layoutInflater, i3);
                        if (textView != null) {
                            // root and rootLayout both point at the same inflated RelativeLayout.
                            LanguageItemBinding languageItemBind = new LanguageItemBinding();
                            languageItemBind.root = relativeLayout;
                            languageItemBind.rootLayout = relativeLayout;
                            languageItemBind.imgFlag = imgFlag;
                            languageItemBind.imgSelect = imgSelect;
                            languageItemBind.textView = textView;
                            return new LanguageViewHolder(languageItemBind);
                        } else {
                            i = i3;
                        }
                    } else {
                        i = i2;
                    }
                }
                // getResourceName turns the numeric ID into its resource name, so the message
                // names the view.
                String resources = layoutInflater.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resources));
            default:
                // Unlike the language branch, these lookups are not checked; a missing view stays
                // null here and fails only when it is later used.
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_contact_view, parent, false);
                View findViewById = inflate.findViewById(R.id.ivContactImage);
                View findViewById2 = inflate.findViewById(R.id.tvContactName);
                View findViewById3 = inflate.findViewById(R.id.tvPhoneNumber);
                View findViewById4 = inflate.findViewById(R.id.dialer);
                ContactViewHolder contactHolderView = new ContactViewHolder(inflate);

                // This view is a TextView because onBindViewHolder shows the contact's initial in
                // it as text.
                contactHolderView.ivContactImage = (TextView) findViewById;
                contactHolderView.tvContactName = (TextView) findViewById2;
                contactHolderView.tvPhoneNumber = (TextView) findViewById3;
                contactHolderView.dialer = (LinearLayout) findViewById4;

                return contactHolderView;
        }
    }



    @Override
    public final int getItemCount() {
        // Both branches return the list size; the ArrayList cast in case 0 holds because the
        // language constructor only accepts an ArrayList.
        switch (kind) {
            case 0: {
                return ((ArrayList) items).size();
            }
            default: {
                return items.size();
            }
        }
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (kind) {
            case 0: {

                // The cast holds only because onCreateViewHolder built a LanguageViewHolder for
                // the same kind.
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
                LanguageItemBinding binding = languageViewHolder.binding;
                Object obj = ((ArrayList) this.items).get(position);
                // Throws if the list holds a null at this position.
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                LanguageData languageData = (LanguageData) obj;

                // A Resources.NotFoundException, for example from an invalid flagResId, is only
                // printed; the row keeps whatever was already set, and the click listener below is
                // still attached.
                try {
                    ((TextView) binding.textView).setText(languageData.name);
                    ((ImageView) binding.imgFlag).setImageResource(languageData.flagResId);
                    // Both visibilities are set explicitly because a recycled holder may still
                    // show the previous row's selection mark.
                    if (languageData.selected) {
                        ((ImageView) binding.imgSelect).setVisibility(View.VISIBLE);
                    } else ((ImageView) binding.imgSelect).setVisibility(View.GONE);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                // The listener captures position at bind time, so a click reports the index this
                // row had when it was last bound.
                holder.itemView.setOnClickListener(new LanguageItemClick(this, position));

                break;
            }
            default: {
                ContactViewHolder contactVH = (ContactViewHolder) holder;
                // Elements must be ContactItem in this mode, or the cast throws
                // ClassCastException.
                ContactItem person = (ContactItem) items .get(position);
                contactVH.tvContactName.setText(person.getName());
                String firstName = person.getInitial();
                TextView tvFImage = contactVH.ivContactImage;
                tvFImage.setText(firstName);
                contactVH.tvPhoneNumber.setText(person.getPhoneNumber());
                // Only the dialer area gets a click listener; the rest of the row has none.
                ContactClickListener clickListener = new ContactClickListener(this, position, 0);
                contactVH.dialer.setOnClickListener(clickListener);

                // The initial's circle background cycles through four colours by position
                if (position % 4 == 0) {
                    // This branch takes positions with remainder 0 when divided by 4, i.e. 0, 4, 8
                    // and so on. For example, 12 gets circle.
                    tvFImage.setBackgroundResource(R.drawable.circle);
                } else if (position % 4 == 1) {
                    // This branch takes remainder 1, i.e. 1, 5, 9 and so on. For example, 9 gives 9 %
                    // 4 = 1, so circleone.
                    tvFImage.setBackgroundResource(R.drawable.circleone);
                } else if (position % 4 == 2) {
                    // This branch takes remainder 2, i.e. 2, 6, 10 and so on.
                    tvFImage.setBackgroundResource(R.drawable.circleteo);
                } else if (position % 4 == 3) {
                    // This branch takes remainder 3, i.e. 3, 7, 11 and so on. A recycled view keeps
                    // its old background unless one of these branches sets a new one.
                    tvFImage.setBackgroundResource(R.drawable.circlethree);
                }

                break;
            }
        }
    }

}
