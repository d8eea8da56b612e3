package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of language_item, one row of the language list; the adapter fills the fields. */
public final class LanguageItemBinding {
    public RelativeLayout root;
    public RelativeLayout rootLayout;
    public ImageView imgFlag;
    public ImageView imgSelect;
    public TextView textView;
}
