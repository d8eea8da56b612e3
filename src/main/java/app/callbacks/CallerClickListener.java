/*
 * Handles the clicks on the caller announcement screen, choosing the behavior by an integer action
 * fixed at construction and acting on the public fields of one ActivityCaller. Three text fields,
 * before, after and unknown-number, each have their own actions. A preview action (0, 2, 3) speaks
 * the field through a new TextToSpeech, a save action (1, 4, 5) stores the field in shared
 * preferences and collapses its section, and a toggle action (6, 7, 8) shows or hides that
 * section. Actions 9 and 10 open the delay and repeat popup menus, and any other code acts as the
 * back button. Each save and its matching toggle write the same collapsed flag, so the arrow icon
 * and the visibility stay in step whichever one ran last.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Toast;

import com.tornetro.smsannouncer.Activity.ActivityCaller;
import com.tornetro.smsannouncer.R;


import android.widget.PopupMenu;



import preferences.AppPreferences;

public final class CallerClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick: 0 to 10 each have their own branch, and any other value means
     * back.
     */
    public final int action;
    /**
     * Every case shares this activity and reads or writes its text fields, collapsed flags and
     * textToSpeech directly.
     */
    public final ActivityCaller activity;

    /**
     * Binds one action to one activity, so one activity can own many of these listeners, each with
     * a different action.
     */
    public CallerClickListener(ActivityCaller activityCaller, int action) {
        this.action = action;
        this.activity = activityCaller;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ActivityCaller activityCaller = this.activity;
        switch (i) {
            case 0:
                // The text is read at tap time, so the preview speaks what is typed now, even if
                // it has not been saved.
                String spokenBefore = activityCaller.textBeforeEdit.getText().toString();
                try {
                    // Each preview replaces activityCaller.textToSpeech with a new engine, and the
                    // text goes to TextToSpeechInitListener with mode 0 because the engine reports
                    // that it is ready through that listener after construction.
                    activityCaller.textToSpeech = new TextToSpeech(activityCaller, new TextToSpeechInitListener(activityCaller, spokenBefore, 0));
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Reached both after success and after any failure caught above. Error types other
                // than NoSuchMethodError and OutOfMemoryError are not caught and still propagate.
                return;
            case 1:
                // Save for the text-before field. The check trims binding.textBeforeInput, and an
                // empty or all-space entry skips to the empty-field toast below.
                if (!activityCaller.binding.textBeforeInput.getText().toString().trim().isEmpty()) {
                    String trimmed = activityCaller.binding.textBeforeInput.getText().toString().trim();
                    // The loop below steps by code points, so a surrogate pair such as an emoji
                    // counts as one character and is never split.
                    int length = trimmed.length();
                    int codePointAt;
                    // Saves as soon as a non-whitespace character is found; otherwise falls through to the empty-field toast.
                    for (int index = 0; index < length; index += Character.charCount(codePointAt)) {
                        codePointAt = trimmed.codePointAt(index);
                        if (!Character.isWhitespace(codePointAt)) {
                            AppPreferences appPreferences = AppPreferences.getInstance(activityCaller.getApplicationContext());
                            // The stored value is the untrimmed text of textBeforeEdit, so any
                            // leading and trailing spaces are kept in preferences.
                            String savedBefore = activityCaller.textBeforeEdit.getText().toString();
                            SharedPreferences.Editor edit = appPreferences.prefs.edit();
                            edit.putString("text_before_edit_text", savedBefore);
                            // commit writes synchronously before the toast, so the value has
                            // already been written when the saved message appears.
                            edit.commit();
                            Toast.makeText(activityCaller, activityCaller.getString(R.string.saved), Toast.LENGTH_SHORT).show();
                            activityCaller.textBeforeLayout.setVisibility(View.GONE);
                            // When textBeforeCollapsed is true, the before-text section is hidden, which
                            // matches the collapse above and the toggle in action 6.
                            activityCaller.textBeforeCollapsed = true;
                            // The arrow points down to agree with the hidden layout and the flag
                            // just written.
                            activityCaller.arrowDownIcon.setImageResource(R.drawable.ic_arrow_down);
                            try {
                                // Hiding the keyboard is the last step, and its failures are only
                                // printed, so a failure here cannot undo the save or the collapse.
                                activityCaller.hideKeyboard(view);
                                return;
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                                return;
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                                return;
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                return;
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                return;
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                return;
                            } catch (NoSuchMethodError e) {
                                e.printStackTrace();
                                return;
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                return;
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                return;
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                return;
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                }
                // Reached when the trimmed text is empty or holds only whitespace code points.
                Toast.makeText(activityCaller, activityCaller.getString(R.string.text_field_is_empty), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                String spokenAfter = activityCaller.textAfterEdit.getText().toString();
                // Unlike action 0, this preview has no try block, so an exception from creating
                // the engine propagates out of onClick.
                activityCaller.textToSpeech = new TextToSpeech(activityCaller, new TextToSpeechInitListener(activityCaller, spokenAfter, 0));
                return;
            case 3:
                String spokenUnknown = activityCaller.unknownNumberEdit.getText().toString();
                // Previews the unknown-number text the same way action 2 previews the after text.
                activityCaller.textToSpeech = new TextToSpeech(activityCaller, new TextToSpeechInitListener(activityCaller, spokenUnknown, 0));
                return;
            case 4:
                // Same save flow as action 1, for the text-after field, with its own key and the
                // textAfterCollapsed flag.
                if (!activityCaller.binding.textAfterInput.getText().toString().trim().isEmpty()) {
                    String trimmed = activityCaller.binding.textAfterInput.getText().toString().trim();
                    int length = trimmed.length();
                    int codePointAt;
                    for (int index = 0; index < length; index += Character.charCount(codePointAt)) {
                        codePointAt = trimmed.codePointAt(index);
                        if (!Character.isWhitespace(codePointAt)) {
                            AppPreferences appPreferences = AppPreferences.getInstance(activityCaller.getApplicationContext());
                            // Stored under text_after_edit_text, so an entry of "  hi " passes the
                            // check and is saved with its spaces.
                            String savedAfter = activityCaller.textAfterEdit.getText().toString();
                            SharedPreferences.Editor edit = appPreferences.prefs.edit();
                            edit.putString("text_after_edit_text", savedAfter);
                            edit.commit();
                            Toast.makeText(activityCaller, activityCaller.getString(R.string.saved), Toast.LENGTH_SHORT).show();
                            activityCaller.textAfterLayout.setVisibility(View.GONE);
                            // When textAfterCollapsed is true, the after-text section is hidden, which
                            // is how action 7 reads it.
                            activityCaller.textAfterCollapsed = true;
                            activityCaller.arrowDownAfterIcon.setImageResource(R.drawable.ic_arrow_down);
                            try {
                                activityCaller.hideKeyboard(view);
                                return;
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                                return;
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                                return;
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                return;
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                return;
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                return;
                            } catch (NoSuchMethodError e) {
                                e.printStackTrace();
                                return;
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                return;
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                return;
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                return;
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                }
                Toast.makeText(activityCaller, activityCaller.getString(R.string.text_field_is_empty), Toast.LENGTH_SHORT).show();
                return;
            case 5:
                // Same save flow for the unknown-number field, stored under
                // UnknownNumber_box_edit_text, with unknownNumberCollapsed as its hidden flag.
                if (!activityCaller.binding.unknownNumberInput.getText().toString().trim().isEmpty()) {
                    String trimmed = activityCaller.binding.unknownNumberInput.getText().toString().trim();
                    int length = trimmed.length();
                    int codePointAt;
                    for (int index = 0; index < length; index += Character.charCount(codePointAt)) {
                        codePointAt = trimmed.codePointAt(index);
                        if (!Character.isWhitespace(codePointAt)) {
                            AppPreferences appPreferences = AppPreferences.getInstance(activityCaller.getApplicationContext());
                            String savedUnknown = activityCaller.unknownNumberEdit.getText().toString();
                            SharedPreferences.Editor edit = appPreferences.prefs.edit();
                            // The key is spelled differently from the other two keys, so any
                            // reader of this value must use this exact spelling.
                            edit.putString("UnknownNumber_box_edit_text", savedUnknown);
                            edit.commit();
                            Toast.makeText(activityCaller, activityCaller.getString(R.string.saved), Toast.LENGTH_SHORT).show();
                            activityCaller.unknownNumberBox.setVisibility(View.GONE);
                            // The box is hidden with View.GONE, so it takes no layout space until
                            // action 8 shows it.
                            activityCaller.unknownNumberCollapsed = true;
                            activityCaller.unknownArrowDownIcon.setImageResource(R.drawable.ic_arrow_down);
                            try {
                                activityCaller.hideKeyboard(view);
                                return;
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                                return;
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                                return;
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                return;
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                return;
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                return;
                            } catch (NoSuchMethodError e) {
                                e.printStackTrace();
                                return;
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                return;
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                return;
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                return;
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                }
                Toast.makeText(activityCaller, activityCaller.getString(R.string.text_field_is_empty), Toast.LENGTH_SHORT).show();
                return;
            case 6:
                // When textBeforeCollapsed is true, the section is hidden. A tap then shows it, clears the
                // flag and points the arrow up; otherwise it does the reverse.
                if (activityCaller.textBeforeCollapsed) {
                    activityCaller.textBeforeLayout.setVisibility(View.VISIBLE);
                    activityCaller.textBeforeCollapsed = false;
                    // An up arrow marks the open state in every toggle of this listener.
                    activityCaller.arrowDownIcon.setImageResource(R.drawable.ic_arrow_up);
                    return;
                } else {
                    activityCaller.textBeforeLayout.setVisibility(View.GONE);
                    activityCaller.textBeforeCollapsed = true;
                    activityCaller.arrowDownIcon.setImageResource(R.drawable.ic_arrow_down);
                    return;
                }
            case 7:
                // Same toggle for the text-after section, driven by textAfterCollapsed.
                if (activityCaller.textAfterCollapsed) {
                    activityCaller.textAfterLayout.setVisibility(View.VISIBLE);
                    activityCaller.textAfterCollapsed = false;
                    activityCaller.arrowDownAfterIcon.setImageResource(R.drawable.ic_arrow_up);
                    return;
                } else {
                    activityCaller.textAfterLayout.setVisibility(View.GONE);
                    activityCaller.textAfterCollapsed = true;
                    activityCaller.arrowDownAfterIcon.setImageResource(R.drawable.ic_arrow_down);
                    return;
                }
            case 8:
                // Same toggle for the unknown-number section, driven by unknownNumberCollapsed.
                if (activityCaller.unknownNumberCollapsed) {
                    activityCaller.unknownNumberBox.setVisibility(View.VISIBLE);
                    activityCaller.unknownNumberCollapsed = false;
                    activityCaller.unknownArrowDownIcon.setImageResource(R.drawable.ic_arrow_up);
                    // Only the expanding branch registers ScrollDownLayoutListener with code 4 on
                    // the scroll view's tree observer, so it is called on the next global layout,
                    // after the newly visible box has been laid out.
                    activityCaller.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollDownLayoutListener(this, 4));
                    return;
                } else {
                    activityCaller.unknownNumberBox.setVisibility(View.GONE);
                    // Collapsing adds no layout listener, so hiding the box triggers no scroll.
                    activityCaller.unknownNumberCollapsed = true;
                    activityCaller.unknownArrowDownIcon.setImageResource(R.drawable.ic_arrow_down);
                    return;
                }
            case 9:
                // Opens the delay menu anchored to the tapped view; DelayMenuListener with
                // code 15 receives item clicks.
                PopupMenu delayPopup = new PopupMenu(activityCaller, view);
                delayPopup.inflate(R.menu.delaybetweenaccoucement);
                delayPopup.setOnMenuItemClickListener(new DelayMenuListener(this, 15));
                delayPopup.show();
                return;
            case 10:
                // Same popup flow for the repeat menu, with RepeatMenuListener code 15 receiving item
                // clicks.
                PopupMenu repeatPopup = new PopupMenu(activityCaller, view);
                repeatPopup.inflate(R.menu.accoucementrepeattime);
                repeatPopup.setOnMenuItemClickListener(new RepeatMenuListener(this, 15));
                repeatPopup.show();
                return;
            default:
                // Any code outside 0 to 10 behaves as the back button.
                activityCaller.onBackPressed();
                return;
        }
    }
}
