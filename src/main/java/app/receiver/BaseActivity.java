package app.receiver;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import helper.PrefHelper;

/**
 * The base of the app's screens: each screen's configuration takes the language chosen on the
 * language screen ("getSelectedLanguage"), and the back dispatcher is at hand under the names the
 * screens use.
 */
public class BaseActivity extends AppCompatActivity {
    public final OnBackPressedDispatcher backDispatcher = getOnBackPressedDispatcher();
    public final OnBackPressedDispatcher backPressedDispatcher = backDispatcher;

    @Override
    protected void attachBaseContext(Context base) {
        String code = PrefHelper.getPrefInstance(base).preferences.getString("getSelectedLanguage", "");
        if (TextUtils.isEmpty(code)) {
            super.attachBaseContext(base);
            return;
        }
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }
}
