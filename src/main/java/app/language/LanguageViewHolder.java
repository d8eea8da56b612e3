/*
 * Keeps the row's binding, whose root becomes the item view, so the adapter reaches its views
 * without lookups.
 */
package app.language;

import androidx.recyclerview.widget.RecyclerView;

import databinding.LanguageItemBinding;

/** A row of the language list. */
public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final LanguageItemBinding binding;

    public LanguageViewHolder(LanguageItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
