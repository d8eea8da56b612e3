/*
 * Sets a star rating from a single tap: onClick picks a rating of 1 to 5 from mode, writes it into
 * the caller's Ref.IntRef, then redraws the five star images as filled or empty and updates the
 * rate-us button tint, the message and the emoji to match. Because the IntRef comes from the
 * caller, any code holding the same reference sees the rating. Every drawable, colour and string
 * is loaded through the private helpers from host.activity, which is read afresh on each click.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.tornetro.smsannouncer.R;

import helper.PrefHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Modes 0-4 pick a rating of 1-5 with the dialog's empty stars, modes 5 and up the same with the app's empty stars.
public final class RatingStarsClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 to 8 have their own cases; every other value, negative
     * ones included, falls to the default branch, which sets rating 5 exactly as mode 4 does,
     * because with all five stars filled the empty-star drawable never appears.
     */
    public final int mode;
    /**
     * onClick overwrites state.element with a value from 1 to 5 and never adds to it. The last click
     * decides the stored value.
     */
    public final Ref.IntRef state;
    /**
     * Not necessarily the leftmost star: which star each of the five image fields stands for
     * depends on mode, as the labels in the null checks show. This field is star1 in modes 0 and
     * 5, star3 in 1 and 6, star4 in 2 and 7, star5 in 3 and 8, and star2 otherwise.
     */
    public final ImageView firstStarImage;
    /**
     * Source of the Activity for every resource lookup; its activity field is read on each click,
     * so an activity that is null at click time yields null drawables, tint and text.
     */
    public final PrefHelper host;
    /**
     * Like firstStarImage, this and the next three fields take constructor arguments in the order
     * the caller passes them, so the caller has to pass the images in the order the chosen mode
     * expects, or the wrong stars are filled.
     */
    public final ImageView secondStarImage;
    public final ImageView thirdStarImage;
    public final ImageView fourthStarImage;
    public final ImageView fifthStarImage;
    /**
     * Given the same colour resource, rate_us_color, in every branch, so its tint does not vary
     * with the rating.
     */
    public final RelativeLayout rateUsButton;
    /**
     * Shows exit_upset for ratings 1 to 3 and exit_thanks for 4 and 5, in both star styles.
     */
    public final TextView messageText;
    /**
     * Gets one drawable per rating: ic_emoji_sad2 for 1, ic_emoji_sad for 2, ic_emoji_ufff for 3,
     * ic_emoji_happy for 4 and ic_emoji_happy_love for 5.
     */
    public final ImageView emojiImage;

    /**
     * Only stores the references and checks nothing, so a null argument is caught later by the
     * checks at the top of the chosen onClick branch.
     */
    public RatingStarsClickListener(Ref.IntRef state, ImageView firstStarImage, PrefHelper host, ImageView secondStarImage, ImageView thirdStarImage, ImageView fourthStarImage, ImageView fifthStarImage, RelativeLayout rateUsButton, TextView messageText, ImageView emojiImage, int mode) {
        this.mode = mode;
        this.state = state;
        this.firstStarImage = firstStarImage;
        this.host = host;
        this.secondStarImage = secondStarImage;
        this.thirdStarImage = thirdStarImage;
        this.fourthStarImage = fourthStarImage;
        this.fifthStarImage = fifthStarImage;
        this.rateUsButton = rateUsButton;
        this.messageText = messageText;
        this.emojiImage = emojiImage;
    }

    /**
     * Loads through AppCompatResources so vector drawables also resolve on older platform
     * versions. With no activity it returns null, and setImageDrawable(null) leaves the star or
     * emoji showing no image.
     */
    private Drawable drawable(int resId) {
        Activity activity = this.host.activity;
        return activity != null ? AppCompatResources.getDrawable(activity, resId) : null;
    }

    /**
     * Same null rule as drawable. A null result given to setBackgroundTintList clears the button's
     * background tint instead of failing.
     */
    private ColorStateList tint(int resId) {
        Activity activity = this.host.activity;
        return activity != null ? ContextCompat.getColorStateList(activity, resId) : null;
    }

    /**
     * Returns null when there is no activity; TextView.setText treats null as empty text, so the
     * message goes blank.
     */
    private String text(int resId) {
        Context context = this.host.activity;
        return context != null ? context.getString(resId) : null;
    }

    /**
     * The clicked view is ignored and the result depends only on mode, so attaching one instance
     * to several views makes them all set the same rating.
     */
    @Override
    public final void onClick(View view) {
        // Every branch runs the same steps in the same order: null-check all captured fields,
        // write the rating, set the five star images, tint the button, set the message, set the
        // emoji. Modes n and n+5 share field order, message and emoji and differ only in the
        // empty-star drawable, so editing one without its twin makes the two star styles disagree.
        switch (this.mode) {
            // Rating 1: only firstStarImage, labelled star1, is filled, and the other four fields
            // get the dialog's empty star.
            case 0:
                // All ten checks run before the rating is written, so a null field makes the call
                // throw and leaves the previously stored rating in place.
                Intrinsics.checkNotNullParameter(this.state, "$rate");
                Intrinsics.checkNotNullParameter(this.firstStarImage, "$star1");
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Intrinsics.checkNotNullParameter(this.secondStarImage, "$star3");
                Intrinsics.checkNotNullParameter(this.thirdStarImage, "$star2");
                Intrinsics.checkNotNullParameter(this.fourthStarImage, "$star4");
                Intrinsics.checkNotNullParameter(this.fifthStarImage, "$star5");
                Intrinsics.checkNotNullParameter(this.rateUsButton, "$rateUsBtn");
                Intrinsics.checkNotNullParameter(this.messageText, "$textView2");
                Intrinsics.checkNotNullParameter(this.emojiImage, "$emojiImageView");
                // This is written before any view is touched, so state.element is already set even if a
                // later view call throws.
                this.state.element = 1;
                this.firstStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.secondStarImage.setImageDrawable(drawable(R.drawable.star_unfil_for_dialog));
                this.thirdStarImage.setImageDrawable(drawable(R.drawable.star_unfil_for_dialog));
                this.fourthStarImage.setImageDrawable(drawable(R.drawable.star_unfil_for_dialog));
                this.fifthStarImage.setImageDrawable(drawable(R.drawable.star_unfil_for_dialog));
                this.rateUsButton.setBackgroundTintList(tint(R.color.rate_us_color));
                this.messageText.setText(text(R.string.exit_upset));
                this.emojiImage.setImageDrawable(drawable(R.drawable.ic_emoji_sad2));
                return;
            // Rating 2: in this mode fourthStarImage and fifthStarImage carry the star1 and star2
            // labels, so those two are filled while the fields labelled star3 to star5 are
            // emptied.
            case 1:
                Intrinsics.checkNotNullParameter(this.state, "$rate");
                Intrinsics.checkNotNullParameter(this.firstStarImage, "$star3");
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Intrinsics.checkNotNullParameter(this.secondStarImage, "$star4");
                Intrinsics.checkNotNullParameter(this.thirdStarImage, "$star5");
                Intrinsics.checkNotNullParameter(this.fourthStarImage, "$star1");
                Intrinsics.checkNotNullParameter(this.fifthStarImage, "$star2");
                Intrinsics.checkNotNullParameter(this.rateUsButton, "$rateUsBtn");
                Intrinsics.checkNotNullParameter(this.messageText, "$textView2");
                Intrinsics.checkNotNullParameter(this.emojiImage, "$emojiImageView");
                this.state.element = 2;
                this.firstStarImage.setImageDrawable(drawable(R.drawable.star_unfil_for_dialog));
                this.secondStarImage.setImageDrawable(drawable(R.drawable.star_unfil_for_dialog));
                this.thirdStarImage.setImageDrawable(drawable(R.drawable.star_unfil_for_dialog));
                this.fourthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fifthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                // The tint and message are the same in modes 0 to 2, so ratings 1 to 3 differ on
                // screen only in stars and emoji.
                this.rateUsButton.setBackgroundTintList(tint(R.color.rate_us_color));
                this.messageText.setText(text(R.string.exit_upset));
                this.emojiImage.setImageDrawable(drawable(R.drawable.ic_emoji_sad));
                return;
            // Rating 3: the third, fourth and fifth fields are labelled star3, star2 and star1 and
            // are filled; the first two, star4 and star5, are emptied. This is the highest rating
            // that still gets exit_upset.
            case 2:
                Intrinsics.checkNotNullParameter(this.state, "$rate");
                Intrinsics.checkNotNullParameter(this.firstStarImage, "$star4");
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Intrinsics.checkNotNullParameter(this.secondStarImage, "$star5");
                Intrinsics.checkNotNullParameter(this.thirdStarImage, "$star3");
                Intrinsics.checkNotNullParameter(this.fourthStarImage, "$star2");
                Intrinsics.checkNotNullParameter(this.fifthStarImage, "$star1");
                Intrinsics.checkNotNullParameter(this.rateUsButton, "$rateUsBtn");
                Intrinsics.checkNotNullParameter(this.messageText, "$textView2");
                Intrinsics.checkNotNullParameter(this.emojiImage, "$emojiImageView");
                this.state.element = 3;
                this.firstStarImage.setImageDrawable(drawable(R.drawable.star_unfil_for_dialog));
                this.secondStarImage.setImageDrawable(drawable(R.drawable.star_unfil_for_dialog));
                this.thirdStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fourthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fifthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.rateUsButton.setBackgroundTintList(tint(R.color.rate_us_color));
                this.messageText.setText(text(R.string.exit_upset));
                this.emojiImage.setImageDrawable(drawable(R.drawable.ic_emoji_ufff));
                return;
            // Rating 4: only firstStarImage, labelled star5 here, is emptied; the other four
            // fields hold star1 to star4 and are filled. Rating 4 is the lowest that switches to
            // exit_thanks.
            case 3:
                Intrinsics.checkNotNullParameter(this.state, "$rate");
                Intrinsics.checkNotNullParameter(this.firstStarImage, "$star5");
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Intrinsics.checkNotNullParameter(this.secondStarImage, "$star2");
                Intrinsics.checkNotNullParameter(this.thirdStarImage, "$star3");
                Intrinsics.checkNotNullParameter(this.fourthStarImage, "$star4");
                Intrinsics.checkNotNullParameter(this.fifthStarImage, "$star1");
                Intrinsics.checkNotNullParameter(this.rateUsButton, "$rateUsBtn");
                Intrinsics.checkNotNullParameter(this.messageText, "$textView2");
                Intrinsics.checkNotNullParameter(this.emojiImage, "$emojiImageView");
                this.state.element = 4;
                this.firstStarImage.setImageDrawable(drawable(R.drawable.star_unfil_for_dialog));
                this.secondStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.thirdStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fourthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fifthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.rateUsButton.setBackgroundTintList(tint(R.color.rate_us_color));
                this.messageText.setText(text(R.string.exit_thanks));
                this.emojiImage.setImageDrawable(drawable(R.drawable.ic_emoji_happy));
                return;
            // Rating 5: all five fields are filled, so field order has no effect and no empty-star
            // drawable is loaded.
            case 4:
                Intrinsics.checkNotNullParameter(this.state, "$rate");
                Intrinsics.checkNotNullParameter(this.firstStarImage, "$star2");
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Intrinsics.checkNotNullParameter(this.secondStarImage, "$star3");
                Intrinsics.checkNotNullParameter(this.thirdStarImage, "$star4");
                Intrinsics.checkNotNullParameter(this.fourthStarImage, "$star5");
                Intrinsics.checkNotNullParameter(this.fifthStarImage, "$star1");
                Intrinsics.checkNotNullParameter(this.rateUsButton, "$rateUsBtn");
                Intrinsics.checkNotNullParameter(this.messageText, "$textView2");
                Intrinsics.checkNotNullParameter(this.emojiImage, "$emojiImageView");
                this.state.element = 5;
                this.firstStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.secondStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.thirdStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fourthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fifthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                // Modes 3 and 4 set the same tint and message, so ratings 4 and 5 differ only in
                // firstStarImage and the emoji.
                this.rateUsButton.setBackgroundTintList(tint(R.color.rate_us_color));
                this.messageText.setText(text(R.string.exit_thanks));
                this.emojiImage.setImageDrawable(drawable(R.drawable.ic_emoji_happy_love));
                return;
            // Rating 1 with the app's empty star; field labels match mode 0, so only
            // firstStarImage is filled and the rest get star_unfil_app.
            case 5:
                Intrinsics.checkNotNullParameter(this.state, "$rate");
                Intrinsics.checkNotNullParameter(this.firstStarImage, "$star1");
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Intrinsics.checkNotNullParameter(this.secondStarImage, "$star3");
                Intrinsics.checkNotNullParameter(this.thirdStarImage, "$star2");
                Intrinsics.checkNotNullParameter(this.fourthStarImage, "$star4");
                Intrinsics.checkNotNullParameter(this.fifthStarImage, "$star5");
                Intrinsics.checkNotNullParameter(this.rateUsButton, "$rateUsBtn");
                Intrinsics.checkNotNullParameter(this.messageText, "$textView2");
                Intrinsics.checkNotNullParameter(this.emojiImage, "$emojiImageView");
                this.state.element = 1;
                this.firstStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.secondStarImage.setImageDrawable(drawable(R.drawable.star_unfil_app));
                this.thirdStarImage.setImageDrawable(drawable(R.drawable.star_unfil_app));
                this.fourthStarImage.setImageDrawable(drawable(R.drawable.star_unfil_app));
                this.fifthStarImage.setImageDrawable(drawable(R.drawable.star_unfil_app));
                this.rateUsButton.setBackgroundTintList(tint(R.color.rate_us_color));
                this.messageText.setText(text(R.string.exit_upset));
                this.emojiImage.setImageDrawable(drawable(R.drawable.ic_emoji_sad2));
                return;
            // Rating 2 with the app's empty star; labels match mode 1, so the fourth and fifth
            // fields, star1 and star2, are filled.
            case 6:
                Intrinsics.checkNotNullParameter(this.state, "$rate");
                Intrinsics.checkNotNullParameter(this.firstStarImage, "$star3");
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Intrinsics.checkNotNullParameter(this.secondStarImage, "$star4");
                Intrinsics.checkNotNullParameter(this.thirdStarImage, "$star5");
                Intrinsics.checkNotNullParameter(this.fourthStarImage, "$star1");
                Intrinsics.checkNotNullParameter(this.fifthStarImage, "$star2");
                Intrinsics.checkNotNullParameter(this.rateUsButton, "$rateUsBtn");
                Intrinsics.checkNotNullParameter(this.messageText, "$textView2");
                Intrinsics.checkNotNullParameter(this.emojiImage, "$emojiImageView");
                this.state.element = 2;
                this.firstStarImage.setImageDrawable(drawable(R.drawable.star_unfil_app));
                this.secondStarImage.setImageDrawable(drawable(R.drawable.star_unfil_app));
                this.thirdStarImage.setImageDrawable(drawable(R.drawable.star_unfil_app));
                this.fourthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fifthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.rateUsButton.setBackgroundTintList(tint(R.color.rate_us_color));
                this.messageText.setText(text(R.string.exit_upset));
                this.emojiImage.setImageDrawable(drawable(R.drawable.ic_emoji_sad));
                return;
            // Rating 3 with the app's empty star. Worked example: a listener built with mode 7
            // writes 3, fills the third to fifth fields, empties the first two with
            // star_unfil_app, and shows exit_upset with ic_emoji_ufff.
            case 7:
                Intrinsics.checkNotNullParameter(this.state, "$rate");
                Intrinsics.checkNotNullParameter(this.firstStarImage, "$star4");
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Intrinsics.checkNotNullParameter(this.secondStarImage, "$star5");
                Intrinsics.checkNotNullParameter(this.thirdStarImage, "$star3");
                Intrinsics.checkNotNullParameter(this.fourthStarImage, "$star2");
                Intrinsics.checkNotNullParameter(this.fifthStarImage, "$star1");
                Intrinsics.checkNotNullParameter(this.rateUsButton, "$rateUsBtn");
                Intrinsics.checkNotNullParameter(this.messageText, "$textView2");
                Intrinsics.checkNotNullParameter(this.emojiImage, "$emojiImageView");
                this.state.element = 3;
                this.firstStarImage.setImageDrawable(drawable(R.drawable.star_unfil_app));
                this.secondStarImage.setImageDrawable(drawable(R.drawable.star_unfil_app));
                this.thirdStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fourthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fifthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.rateUsButton.setBackgroundTintList(tint(R.color.rate_us_color));
                this.messageText.setText(text(R.string.exit_upset));
                this.emojiImage.setImageDrawable(drawable(R.drawable.ic_emoji_ufff));
                return;
            // Rating 4 with the app's empty star; labels match mode 3, so only firstStarImage,
            // labelled star5, gets star_unfil_app.
            case 8:
                Intrinsics.checkNotNullParameter(this.state, "$rate");
                Intrinsics.checkNotNullParameter(this.firstStarImage, "$star5");
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Intrinsics.checkNotNullParameter(this.secondStarImage, "$star2");
                Intrinsics.checkNotNullParameter(this.thirdStarImage, "$star3");
                Intrinsics.checkNotNullParameter(this.fourthStarImage, "$star4");
                Intrinsics.checkNotNullParameter(this.fifthStarImage, "$star1");
                Intrinsics.checkNotNullParameter(this.rateUsButton, "$rateUsBtn");
                Intrinsics.checkNotNullParameter(this.messageText, "$textView2");
                Intrinsics.checkNotNullParameter(this.emojiImage, "$emojiImageView");
                this.state.element = 4;
                this.firstStarImage.setImageDrawable(drawable(R.drawable.star_unfil_app));
                this.secondStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.thirdStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fourthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fifthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.rateUsButton.setBackgroundTintList(tint(R.color.rate_us_color));
                this.messageText.setText(text(R.string.exit_thanks));
                this.emojiImage.setImageDrawable(drawable(R.drawable.ic_emoji_happy));
                return;
            // Reached by mode 9 and above and by negative modes; it writes 5 and sets every view
            // exactly as mode 4 does.
            default:
                Intrinsics.checkNotNullParameter(this.state, "$rate");
                Intrinsics.checkNotNullParameter(this.firstStarImage, "$star2");
                Intrinsics.checkNotNullParameter(this.host, "this$0");
                Intrinsics.checkNotNullParameter(this.secondStarImage, "$star3");
                Intrinsics.checkNotNullParameter(this.thirdStarImage, "$star4");
                Intrinsics.checkNotNullParameter(this.fourthStarImage, "$star5");
                Intrinsics.checkNotNullParameter(this.fifthStarImage, "$star1");
                Intrinsics.checkNotNullParameter(this.rateUsButton, "$rateUsBtn");
                Intrinsics.checkNotNullParameter(this.messageText, "$textView2");
                Intrinsics.checkNotNullParameter(this.emojiImage, "$emojiImageView");
                this.state.element = 5;
                this.firstStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.secondStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.thirdStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fourthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.fifthStarImage.setImageDrawable(drawable(R.drawable.ic_starfill));
                this.rateUsButton.setBackgroundTintList(tint(R.color.rate_us_color));
                this.messageText.setText(text(R.string.exit_thanks));
                this.emojiImage.setImageDrawable(drawable(R.drawable.ic_emoji_happy_love));
                return;
        }
    }
}
