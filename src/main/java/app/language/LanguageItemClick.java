package app.language;

import android.view.View;

/** A tap on row position of the language list, handed to the adapter's ItemClickListener. */
public final class LanguageItemClick implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final int position;

    public LanguageItemClick(ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ItemClickListener) adapter.host).onItemClick(position);
    }
}
