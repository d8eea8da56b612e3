package app.dialog;

/** A screen that the rate dialogs hand back to when they close (DialogDismissListener). */
public interface DismissTarget {
}
