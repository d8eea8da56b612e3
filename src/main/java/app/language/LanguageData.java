package app.language;

/** One language of the language list: its label, its flag and the code that is stored when it is chosen. */
public final class LanguageData {
    public final String name;
    public final int flagResId;
    public final String code;
    public boolean selected;

    public LanguageData(String name, int flagResId, String code) {
        this.name = name;
        this.flagResId = flagResId;
        this.code = code;
    }
}
