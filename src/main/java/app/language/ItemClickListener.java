package app.language;

/** Told which row of the language list was tapped. */
public interface ItemClickListener {
    void onItemClick(int position);
}
