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
import s2.ContactClickListener;
import s2.ContactViewHolder;
import v2.ContactItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: language list, 1: phone contacts
    public final int kind;
    /**
     * Holds an ItemClickListener for kind 0 and the ActivityPhoneContact for kind 1. Each branch
     * below casts or uses it on that basis.
     */
    public final Object host;
    /**
     * Elements are LanguageData for kind 0 and ContactItem for kind 1. The bind step casts each
     * element to the type its kind expects.
     */
    public final List items;
    /**
     * Only the language constructor sets this, so it stays null for kind 1.
     */
    public Context context;



	/**
	 * Kind 0. The intrinsic checks throw on any null argument before the list, listener or context
	 * is stored.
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
     * Kind 1 does no null checks, and it leaves context unset.
     */
    public ItemAdapter(ActivityPhoneContact activity, ArrayList contactList, ActivityPhoneContact clickHost) {
        this.kind = 1;
        this.host = clickHost;
        this.items = contactList;
    }


	@Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View layoutInflater = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
                // The root of language_item must be a RelativeLayout, or this cast throws. The
                // same view serves as both root and rootLayout.
                RelativeLayout relativeLayout = (RelativeLayout) layoutInflater;
                // i always holds the id of the child looked up last. If a lookup fails, the
                // exception below names that child, e.g. textView when the two images were found.
                int i = R.id.imgFlag;
                ImageView imgFlag = (ImageView) ViewBindings.findChildViewById(layoutInflater, i);
                if (imgFlag != null) {
                    int i2 = R.id.imgSelect;
                    ImageView imgSelect = (ImageView) ViewBindings.findChildViewById(layoutInflater, i2);
                    if (imgSelect != null) {
                        int i3 = R.id.textView;
                        TextView textView = (TextView) ViewBindings.findChildViewById(layoutInflater, i3);
                        if (textView != null) {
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
                // This is reached only when a required child is missing. The adapter fails fast
                // here instead of handing back a half-built holder.
                String resources = layoutInflater.getResources().getResourceName(i);
                throw new NullPointerException("Missing required view with ID: ".concat(resources));
            default:
                // No presence check is done for this layout. A missing id gives a null field that
                // only fails once the row is bound.
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_contact_view, parent, false);
                View findViewById = inflate.findViewById(R.id.ivContactImage);
                View findViewById2 = inflate.findViewById(R.id.tvContactName);
                View findViewById3 = inflate.findViewById(R.id.tvPhoneNumber);
                View findViewById4 = inflate.findViewById(R.id.dialer);
                ContactViewHolder contactHolderView = new ContactViewHolder(inflate);

                // ivContactImage must be a TextView in single_contact_view, or this cast throws.
                // It shows the contact's initial, not a picture.
                contactHolderView.ivContactImage = (TextView) findViewById;
                contactHolderView.tvContactName = (TextView) findViewById2;
                contactHolderView.tvPhoneNumber = (TextView) findViewById3;
                contactHolderView.dialer = (LinearLayout) findViewById4;

                return contactHolderView;
        }
    }



    @Override
    public final int getItemCount() {
        // Both branches return the list size. Kind 0 always receives an ArrayList from its
        // constructor, so its cast holds.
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
        // The holder casts below match the holder built by onCreateViewHolder for the same kind.
        // Mixing kinds in one adapter is not possible.
        switch (kind) {
            case 0: {

                LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
                LanguageItemBinding binding = languageViewHolder.binding;
                Object obj = ((ArrayList) this.items).get(position);
                // A null element throws here, with "get(...)" in the message.
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                LanguageData languageData = (LanguageData) obj;

                // An invalid flagResId throws Resources.NotFoundException from setImageResource.
                // The exception is only printed, and the row still gets its click listener.
                try {
                    ((TextView) binding.textView).setText(languageData.name);
                    ((ImageView) binding.imgFlag).setImageResource(languageData.flagResId);
                    // Recycled views may carry the previous row's state, so both outcomes are set
                    // explicitly.
                    if (languageData.selected) {
                        ((ImageView) binding.imgSelect).setVisibility(View.VISIBLE);
                    } else ((ImageView) binding.imgSelect).setVisibility(View.GONE);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                // A new listener is made on every bind and holds the position as it was at bind
                // time.
                holder.itemView.setOnClickListener(new LanguageItemClick(this, position));

                break;
            }
            default: {
                ContactViewHolder contactVH = (ContactViewHolder) holder;
                // Every element must be a ContactItem, or this cast throws.
                ContactItem person = (ContactItem) items .get(position);
                contactVH.tvContactName.setText(person.getName());
                String firstName = person.getInitial();
                // The contact "image" is a TextView that shows the initial over a coloured circle
                // drawable.
                TextView tvFImage = contactVH.ivContactImage;
                tvFImage.setText(firstName);
                contactVH.tvPhoneNumber.setText(person.getPhoneNumber());
                // Only the dialer area gets a click listener. The row view itself gets none here.
                ContactClickListener clickListener = new ContactClickListener(this, position, 0);
                contactVH.dialer.setOnClickListener(clickListener);

                // The initial's circle background cycles through four colours by position
                if (position==0 || position==4 || position==8 || position==12 || position==16 || position==20 || position==24 || position==28 || position==32 || position==36 || position==40 || position==44|| position==48|| position==52|| position==56|| position==60|| position==64|| position==68|| position==72|| position==76|| position==80|| position==84|| position==88|| position==92|| position==96|| position==100|| position==104|| position==108|| position==112|| position==116|| position==120|| position==124|| position==128|| position==132|| position==136|| position==140|| position==144|| position==148|| position==152|| position==156|| position==160|| position==164|| position==168|| position==172|| position==176|| position==180|| position==184|| position==188|| position==192|| position==196|| position==200|| position==204|| position==208|| position==212|| position==216|| position==220|| position==224|| position==228|| position==232|| position==236|| position==240|| position==244|| position==248|| position==252|| position==256|| position==260|| position==264|| position==268|| position==272|| position==276|| position==280|| position==284|| position==288|| position==292|| position==296|| position==300|| position==304|| position==308|| position==312|| position==316|| position==320|| position==324|| position==328|| position==332|| position==336|| position==340|| position==344|| position==348|| position==352|| position==356|| position==360|| position==364|| position==368|| position==372|| position==376|| position==380|| position==384|| position==388|| position==392|| position==396|| position==400|| position==404|| position==408|| position==412|| position==416|| position==420|| position==424|| position==428|| position==432|| position==436|| position==440|| position==444|| position==448|| position==452|| position==456|| position==460|| position==464|| position==468|| position==472|| position==476|| position==480|| position==484|| position==488|| position==492|| position==496|| position==500){
                    // This branch takes positions with remainder 0 when divided by 4, i.e. 0, 4, 8
                    // … 500. For example, 12 gets circle.
                    tvFImage.setBackgroundResource(R.drawable.circle);
                } else if (position==1 || position==5 || position==9 || position==13 || position==17 || position==21 || position==25 || position==29 || position==33 || position==37 || position==41 || position==45 || position==49 || position==53 || position==57 || position==61 || position==65 || position==69 || position==73 || position==77 || position==81 || position==85 || position==89 || position==93 || position==97 || position==101 || position==105 || position==109 || position==113 || position==117 || position==121 || position==125 || position==129 || position==133 || position==137 || position==141 || position==145 || position==149 || position==153 || position==157 || position==161 || position==165 || position==169 || position==173 || position==177 || position==181 || position==185 || position==189 || position==193 || position==197 || position==201 || position==205 || position==209 || position==213 || position==217 || position==221 || position==225 || position==229 || position==233 || position==21 || position==237 || position==241 || position==245 || position==249 || position==253 || position==257 || position==261 || position==265 || position==269 || position==273 || position==277 || position==281 || position==285 || position==289 || position==293 || position==297 || position==301 || position==305 || position==309 || position==313 || position==317 || position==321 || position==325 || position==329 || position==333 || position==337 || position==341 || position==345 || position==349 || position==353 || position==357 || position==361 || position==365 || position==369 || position==373 || position==377 || position==381 || position==385 || position==389 || position==393 || position==397 || position==401 || position==405 || position==409 || position==413 || position==417 || position==421 || position==425 || position==429 || position==433 || position==41 || position==437 || position==441 || position==445 || position==449 || position==453 || position==457 || position==461 || position==465 || position==469 || position==473 || position==477 || position==481 || position==485 || position==489 || position==493 || position==497 || position==501) {
                    // This branch takes remainder 1, i.e. 1, 5, 9 … 501. For example, 9 gives 9 %
                    // 4 = 1, so circleone.
                    tvFImage.setBackgroundResource(R.drawable.circleone);
                } else if (position==2 || position==6 || position==10 || position==14 || position==18 || position==22 || position==26 || position==30 || position==34 || position==38 || position==42 || position==46 || position==50 || position==54 || position==58 || position==62 || position==66 || position==70 || position==74 || position==78 || position==82 || position==86 || position==90 || position==94 || position==98 || position==102 || position==106 || position==110 || position==114 || position==118 || position==122 || position==126 || position==130 || position==134 || position==138 || position==142 || position==146 || position==150 || position==154 || position==158 || position==162 || position==166 || position==170 || position==174 || position==178 || position==182 || position==186 || position==190 || position==194 || position==198 || position==202 || position==206 || position==210 || position==214 || position==218 || position==222 || position==226 || position==230 || position==234 || position==238 || position==242 || position==246 || position==250 || position==254 || position==258 || position==262 || position==266 || position==270 || position==274 || position==278 || position==282 || position==286 || position==290 || position==294 || position==298 || position==302 || position==306 || position==310 || position==314 || position==318 || position==322 || position==326 || position==330 || position==334 || position==338 || position==342 || position==346 || position==350 || position==354 || position==358 || position==362 || position==366 || position==370 || position==374 || position==378 || position==382 || position==386 || position==390 || position==394 || position==398 || position==402 || position==406 || position==410 || position==414 || position==418 || position==422 || position==426 || position==430 || position==434 || position==438 || position==442 || position==446 || position==450 || position==454 || position==458 || position==462 || position==466 || position==470 || position==474 || position==478 || position==482 || position==486 || position==490 || position==494 || position==498 || position==502) {
                    // This branch takes remainder 2, i.e. 2, 6, 10 … 502.
                    tvFImage.setBackgroundResource(R.drawable.circleteo);
                } else if (position==3 || position==7 || position==11 || position==15 || position==19 || position==23 || position==27 || position==31 || position==35 || position==39 || position==43 || position==47 || position==51 || position==55 || position==59 || position==63 || position==67 || position==71 || position==75 || position==79 || position==83 || position==87 || position==91 || position==95 || position==99 || position==103 || position==107 || position==111 || position==115 || position==119 || position==123 || position==127 || position==131 || position==135 || position==139 || position==143 || position==147 || position==151 || position==155 || position==159 || position==163 || position==167 || position==171 || position==175 || position==179 || position==183 || position==187 || position==191 || position==195 || position==199 || position==203 || position==207 || position==211 || position==215 || position==219 || position==223 || position==227 || position==231 || position==235 || position==239 || position==243 || position==247 || position==251 || position==255 || position==259 || position==263 || position==267 || position==271 || position==275 || position==279 || position==283 || position==287 || position==291 || position==295 || position==299 || position==303 || position==307 || position==311 || position==315 || position==319 || position==323 || position==327 || position==331 || position==335 || position==339 || position==343 || position==347 || position==351 || position==355 || position==359 || position==363 || position==367 || position==371 || position==375 || position==379 || position==383 || position==387 || position==391 || position==395 || position==399 || position==403 || position==407 || position==411 || position==415 || position==419 || position==423 || position==427 || position==431 || position==435 || position==439 || position==443 || position==447 || position==451 || position==455 || position==459 || position==463 || position==467 || position==471 || position==475 || position==479 || position==483 || position==487 || position==491 || position==495 || position==499 || position==503) {
                    // This branch takes remainder 3, i.e. 3, 7, 11 … 503. A recycled view keeps
                    // its old background unless one of these branches sets a new one.
                    tvFImage.setBackgroundResource(R.drawable.circlethree);
                }

                break;
            }
        }
    }

}
