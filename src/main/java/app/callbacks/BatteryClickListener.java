/*
 * Handles the clicks on the battery screen, choosing the behavior by an integer action fixed at
 * construction and acting on the public fields of one ActivityBattery. Action 0 opens the
 * battery-level popup menu, 1 folds or unfolds a settings section, 2 reads the percent input, and
 * 3 saves that input to shared preferences and refreshes the shown percentage. Any other value
 * acts as the back button. The toggle and the save both write the sectionCollapsed flag, so after
 * a save the next toggle tap shows sectionLayout again.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.tornetro.smsannouncer.Activity.ActivityBattery;
import com.tornetro.smsannouncer.R;


import preferences.AppPreferences;

public final class BatteryClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityBattery activity;

    public BatteryClickListener(ActivityBattery activityBattery, int action) {
        this.action = action;
        this.activity = activityBattery;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ActivityBattery activityBattery = this.activity;
        switch (i) {
            case 0:
                activityBattery.prepareAction("");
                PopupMenu popupHolder = new PopupMenu(activityBattery, view);
                popupHolder.inflate(R.menu.battery_level);
                // BatteryLevelMenuListener receives this listener and the code 15, and handles the
                // item clicks of the inflated battery_level menu.
                popupHolder.setOnMenuItemClickListener(new BatteryLevelMenuListener(this, 15));
                popupHolder.show();
                return;
            case 1:
                // When sectionCollapsed is true, the section is hidden. Each tap flips visibility,
                // flag and arrow together.
                if (activityBattery.sectionCollapsed) {
                    activityBattery.sectionLayout.setVisibility(View.VISIBLE);
                    activityBattery.sectionCollapsed = false;
                    activityBattery.sectionArrow.setImageResource(R.drawable.ic_arrow_up);
                    return;
                } else {
                    activityBattery.sectionLayout.setVisibility(View.GONE);
                    activityBattery.sectionCollapsed = true;
                    activityBattery.sectionArrow.setImageResource(R.drawable.ic_arrow_down);
                    return;
                }
            case 2:
                activityBattery.batteryPercentInput.getText().toString();
                return;
            case 3:
                // An empty or all-space entry such as "   " trims to an empty string and skips
                // straight to the empty-field toast below.
                if (!activityBattery.binding.percentInput.getText().toString().trim().isEmpty()) {
                    String trimmed = activityBattery.binding.percentInput.getText().toString().trim();
                    int length = trimmed.length();
                    int codePointAt;
                    // Saves as soon as a non-whitespace character is found; otherwise falls through to the empty-field toast.
                    for (int index = 0; index < length; index += Character.charCount(codePointAt)) {
                        codePointAt = trimmed.codePointAt(index);
                        if (!Character.isWhitespace(codePointAt)) {
                            AppPreferences appPreferences = AppPreferences.getInstance(activityBattery.getApplicationContext());
                            String percent = activityBattery.batteryPercentInput.getText().toString();
                            // commit writes synchronously, so the new value is already stored when
                            // the getBatteryPercent calls below read it back.
                            SharedPreferences.Editor edit = appPreferences.prefs.edit();
                            edit.putString("battery_per", percent);
                            edit.commit();
                            Toast.makeText(activityBattery, activityBattery.getString(R.string.saved), Toast.LENGTH_SHORT).show();
                            activityBattery.percentLayout.setVisibility(View.GONE);
                            // Set to true once percentLayout is hidden, so the next tap on action
                            // 1 takes the expand branch, shows sectionLayout and turns
                            // sectionArrow up.
                            activityBattery.sectionCollapsed = true;
                            activityBattery.percentArrow.setImageResource(R.drawable.ic_arrow_down);
                            activityBattery.hideKeyboard(view);
                            if (!AppPreferences.getInstance(activityBattery.getApplicationContext()).getBatteryPercent().equals(null) && !AppPreferences.getInstance(activityBattery.getApplicationContext()).getBatteryPercent().equals("")) {
                                // A stored value of "40" is shown as "40%", and an empty stored
                                // value clears the label instead.
                                activityBattery.percentText.setText(AppPreferences.getInstance(activityBattery.getApplicationContext()).getBatteryPercent() + "%");
                                return;
                            }
                            activityBattery.percentText.setText("");
                            return;
                        }
                    }
                }
                Toast.makeText(activityBattery, activityBattery.getString(R.string.text_field_is_empty), Toast.LENGTH_SHORT).show();
                return;
            default:
                // Every action code other than 0 to 3 behaves as the back button.
                activityBattery.onBackPressed();
                return;
        }
    }
}
