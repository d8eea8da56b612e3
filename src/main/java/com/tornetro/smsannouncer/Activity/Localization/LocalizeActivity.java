/*
 * Shows a single-choice list of nine languages, saves the chosen one in shared preferences, and
 * then sends the user on to another screen. onCreate inflates and checks the layout, restores the
 * saved row, and uses stored flags to pick one of three apply controls and one of two native-ad
 * slots. It also logs an analytics event that depends on whether the intent's From extra is
 * Splash. Row taps arrive in onItemClick, which moves the single selected flag and keeps
 * selectedPosition and selectedLanguageCode in step. onAdClosed writes the choice to preferences
 * and chooses the next screen, partly through openNextScreen.
 */
package com.tornetro.smsannouncer.Activity.Localization;

import databinding.ActivityLocalizeBinding;
import databinding.BottomNativeBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.callbacks.ScreenBackCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdClosedListener;
import app.language.ItemAdapter;
import app.language.ItemClickListener;
import app.language.LanguageClickListener;
import app.language.LanguageData;
import app.receiver.BaseActivity;

import com.tornetro.smsannouncer.Activity.ActivityNavigation;
import com.tornetro.smsannouncer.Activity.onboard.ActivityBoardOne;
import com.tornetro.smsannouncer.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.nativead.NativeAdManager;

import java.util.ArrayList;

import helper.PrefHelper;

import views.ViewFinder;

import utils.ActivityUtils;

/**
 * Acts as the row-click listener for its own list and as the ad-closed listener; both callbacks
 * work on the selection fields below, so those fields must stay consistent with the languages
 * list.
 */
public final class LocalizeActivity extends BaseActivity implements ItemClickListener, AdClosedListener {
    /**
     * Index into languages of the ticked row; onCreate restores it from LanguagePos and onAdClosed
     * writes it back under that key, so it only means the same language while the list order is
     * unchanged.
     */
    public int selectedPosition;
    /**
     * Code of the ticked language, such as en or fr; onCreate sets it from the restored row,
     * onItemClick updates it, and onAdClosed stores it under getSelectedLanguage.
     */
    public String selectedLanguageCode = "";
    /**
     * Holds the root and the looked-up views; it is assigned only after every required view id is
     * found in onCreate, so it is null before that point.
     */
    public ActivityLocalizeBinding binding;
    public final ActivityUtils adsInitializer = new ActivityUtils(9);
    /**
     * Obtained in onCreate; every read and write here goes through its preferences field cast to
     * SharedPreferences.
     */
    public PrefHelper prefHelper;
    /**
     * Built over the same languages list instance, so flag changes made in onItemClick are what it
     * draws once it is notified.
     */
    public ItemAdapter adapter;
    /**
     * The From extra as text; a missing extra becomes the string null, which is handled like any
     * non-Splash caller.
     */
    public String intentCode;
    /**
     * Raw list of LanguageData, hence the cast on every access; its order defines the index saved
     * as LanguagePos.
     */
    public final ArrayList languages = new ArrayList<>();
    public int lastPosition = -1;
    public static final int DEFAULT_POSITION =  0;

    /**
     * Saves the current choice first, whatever value is passed, then picks the destination from
     * value: applyAD goes through the onboarding check, apply opens ActivityNavigation, and
     * anything else, including null, only closes this screen.
     */
    @Override
    public final void onAdClosed(String value) {
        String code = this.intentCode;
        // Only launches that came from the splash log the caller_Language_close event; a menu
        // launch records nothing here.
        if ("Splash".equals(code)) {
            Log.d("Analytics09", "setAnalytics".concat("Language_close"));
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            // Logging errors are caught and printed so that the saving and navigation below still
            // run.
            try {
                String eventName = "caller_".concat("Language_close");
                instance.logEvent(eventName, bundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Both writes use apply(), which updates the in-memory preferences at once and writes to
        // disk in the background, so the next screen can already read the new values through
        // SharedPreferences.
        PrefHelper helper = this.prefHelper;
        String selected = this.selectedLanguageCode;
        ((SharedPreferences) helper.preferences).edit().putString("getSelectedLanguage", selected).apply();
        PrefHelper helper1 = this.prefHelper;
        int position = this.selectedPosition;
        ((SharedPreferences) helper1.preferences).edit().putInt("LanguagePos", position).apply();
        if ("applyAD".equals(value)) {
            PrefHelper helper3 = this.prefHelper;
            // the stored flags decide whether the onboarding screens come next
            if (!helper3.isOnboardingSwitchOn()) {
                // With the switch off the when-off flag decides, and with it on the when-on flag
                // decides; true leads to onboarding and false goes straight to navigation.
                openNextScreen(helper3.showOnboardingWhenOff());
            } else {
                openNextScreen(helper3.showOnboardingWhenOn());
            }
        } else if ("apply".equals(value)) {
            // Unlike the navigation path in openNextScreen, this intent carries no From extra.
            startActivity(new Intent(this, ActivityNavigation.class));
            // finish removes this screen, so pressing back on the next screen does not return to
            // the language list.
            finish();
        } else {
            finish();
        }
    }

    /**
     * A tap on a row selects that language (only one row is ticked); apply stores it.
     */
    @Override
    public final void onItemClick(int position) {
        // Every flag is cleared before one is set, so exactly one row ends up ticked whatever the
        // earlier state was.
        for (Object language : languages) {
            ((LanguageData) language).selected = false;
        }
        // position must be a valid index, 0 to 8 for the nine entries; the choice is only held in
        // memory here and is saved later in onAdClosed.
        LanguageData chosen = (LanguageData) languages.get(position);
        chosen.selected = true;
        selectedPosition = position;
        selectedLanguageCode = chosen.code;
        lastPosition = position;
        // A full refresh redraws both the row that was ticked before and the newly ticked row.
        adapter.notifyDataSetChanged();
    }

    /**
     * true opens the first onboarding screen; false opens ActivityNavigation with From set to
     * Splash. Both paths finish this activity so it leaves the back stack.
     */
    public final void openNextScreen(boolean showOnboarding) {
        if (showOnboarding) {
            startActivity(new Intent(this, ActivityBoardOne.class));
            finish();
        } else {
            Intent intent = new Intent(this, ActivityNavigation.class);
            intent.putExtra("From", "Splash");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the screen in a fixed order: window flags, layout check and binding, content view,
     * preferences, list and restored selection, ad slot, back button, analytics, apply controls,
     * list wiring and back handling. A missing view ends it with an exception before any of the
     * steps after the binding run.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features have to be requested before setContentView, so this call comes ahead of
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adsInitializer.getClass();
        ActivityUtils.initialize(this);

        final int missingId;
        // Inflated without a parent; the root is later cast to RelativeLayout and becomes the
        // content view.
        View view = getLayoutInflater().inflate(R.layout.activity_localize, null, false);
        RelativeLayout adLayout;
        AppCompatButton applyLanguage;
        AppCompatButton applyLanguageBottom;
        TextView applyTop;
        ImageView back;
        View nativeBottom;
        RecyclerView recyclerView;
        // Each required id is checked in turn. The first missing one is stored in missingId, and
        // control falls out of the nested branches to the throw at the end. Views that are checked
        // but not kept in the binding only need to exist.
        if ((adLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.AdLayout)) == null) {
            missingId = R.id.AdLayout;
        } else if (((ConstraintLayout)ViewFinder.findChildViewById(view, R.id.applyBottom)) == null) {
            missingId = R.id.applyBottom;
        } else {
            if ((applyLanguage = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.applyLanguage)) == null) {
                missingId = R.id.applyLanguage;
            } else {
                if ((applyLanguageBottom = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.applyLanguageBottom)) == null) {
                    missingId = R.id.applyLanguageBottom;
                } else {
                    if ((applyTop = (TextView) ViewFinder.findChildViewById(view, R.id.applyTop)) == null) {
                        missingId = R.id.applyTop;
                    } else {
                        if ((back = (ImageView) ViewFinder.findChildViewById(view, R.id.back)) == null) {
                            missingId = R.id.back;
                        } else {
                            if (((RelativeLayout)ViewFinder.findChildViewById(view, R.id.mainLayout)) == null) {
                                missingId = R.id.mainLayout;
                            } else {
                                if (((RelativeLayout)ViewFinder.findChildViewById(view, R.id.menu_backBtn)) == null) {
                                    missingId = R.id.menu_backBtn;
                                } else {
                                    if (((ConstraintLayout)ViewFinder.findChildViewById(view, R.id.nativeAdBottom)) == null) {
                                        missingId = R.id.nativeAdBottom;
                                    } else {
                                        if ((nativeBottom = ViewFinder.findChildViewById(view, R.id.nativeBottom)) == null) {
                                            missingId = R.id.nativeBottom;
                                        } else {
                                            // The included ad block gets its own binding; its
                                            // container and loading views are read further down to
                                            // place the native ad.
                                            BottomNativeBinding nativeBinding = BottomNativeBinding.bind(nativeBottom);
                                            if ((recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerview)) == null) {
                                                missingId = R.id.recyclerview;
                                            } else {
                                                if (((LinearLayout)ViewFinder.findChildViewById(view, R.id.tool_bar_mainAct)) == null) {
                                                    missingId = R.id.tool_bar_mainAct;
                                                } else {
                                                    if (((TextView)ViewFinder.findChildViewById(view, R.id.tool_title_mainAct)) == null) {
                                                        missingId = R.id.tool_title_mainAct;
                                                    } else {
                                                        // Reached only when all thirteen checked ids exist
                                                        // in the inflated layout.
                                                        RelativeLayout root = (RelativeLayout) view;
                                                        binding = new ActivityLocalizeBinding(root, adLayout, applyLanguage, applyLanguageBottom, applyTop, back, nativeBinding, recyclerView);
                                                        setContentView(root);
                                                        // getStringExtra returns null when the extra is
                                                        // absent, and String.valueOf turns that into the
                                                        // text null, so intentCode is never null and the
                                                        // Splash comparisons below simply fail.
                                                        this.intentCode = String.valueOf(getIntent().getStringExtra("From"));
                                                        PrefHelper helper = PrefHelper.getPrefInstance(this);
                                                        this.prefHelper = helper;
                                                        ArrayList list = this.languages;
                                                        // Entry order matters because the saved LanguagePos
                                                        // is an index into this list. For example, a saved 2
                                                        // means fr only while French stays third, so
                                                        // inserting or reordering entries changes which
                                                        // language a stored index selects.
                                                        list.add(new LanguageData("English (English)", R.drawable.english, "en"));
                                                        list.add(new LanguageData("Arabic (عربي)", R.drawable.arabic, "ar"));
                                                        list.add(new LanguageData("French (Français)", R.drawable.french, "fr"));
                                                        list.add(new LanguageData("German (Deutsch)", R.drawable.german, "de"));
                                                        list.add(new LanguageData("Italian (Italian)", R.drawable.italian, "it"));
                                                        list.add(new LanguageData("Japanese (日本語)", R.drawable.japanese, "ja"));
                                                        list.add(new LanguageData("Korean (한국인)", R.drawable.korean, "ko"));
                                                        list.add(new LanguageData("Portuguese (Português)", R.drawable.portuguese, "pt"));
                                                        list.add(new LanguageData("Spanish (Española)", R.drawable.spanish, "es"));
                                                        PrefHelper helper1 = this.prefHelper;
                                                        // Defaults to 0, English, when nothing has been
                                                        // saved; a stored value must lie from 0 to 8 or the
                                                        // get below throws.
                                                        this.selectedPosition = ((SharedPreferences) helper1.preferences).getInt("LanguagePos", 0);
                                                        Object obj = list.get(this.selectedPosition);
                                                        ((LanguageData) obj).selected = true;
                                                        this.selectedLanguageCode = ((LanguageData) list.get(this.selectedPosition)).code;
                                                        ((LanguageData) list.get(this.selectedPosition)).getClass();
                                                        PrefHelper helper3 = this.prefHelper;
                                                        // A stored flag selects the large container and
                                                        // loading-view pair; otherwise the default pair is
                                                        // used. The ad manager is created here and is not
                                                        // kept in a field.
                                                        if (((SharedPreferences) helper3.preferences).getBoolean("setLocalizationNativeLarge", false)) {
                                                            ActivityLocalizeBinding binding = this.binding;
                                                            FrameLayout largeContainer = (FrameLayout) binding.nativeBottom.NativeContainer1;
                                                            ActivityLocalizeBinding binding1 = this.binding;
                                                            RelativeLayout largeLoading = (RelativeLayout) binding1.nativeBottom.NativeLoading1;
                                                            PrefHelper helper4 = this.prefHelper;
                                                            new NativeAdManager(this, largeContainer, largeLoading, 1, helper4);
                                                        } else {
                                                            ActivityLocalizeBinding binding = this.binding;
                                                            FrameLayout container = (FrameLayout) binding.nativeBottom.NativeContainer;
                                                            ActivityLocalizeBinding binding1 = this.binding;
                                                            RelativeLayout loading = (RelativeLayout) binding1.nativeBottom.NativeLoading;
                                                            PrefHelper helper4 = this.prefHelper;
                                                            new NativeAdManager(this, container, loading, 1, helper4);
                                                        }
                                                        ActivityLocalizeBinding binding = this.binding;
                                                        // The back button, like each apply control below,
                                                        // gets its own LanguageClickListener built with a
                                                        // distinct integer.
                                                        LanguageClickListener backListener = new LanguageClickListener(this, 0);
                                                        binding.back.setOnClickListener(backListener);
                                                        String code = this.intentCode;
                                                        // the back button is hidden when the screen is opened from the splash
                                                        if ("Splash".equals(code)) {
                                                            // INVISIBLE keeps the button's space in the layout,
                                                            // so the toolbar contents do not shift when it is
                                                            // hidden.
                                                            ActivityLocalizeBinding binding1 = this.binding;
                                                            binding1.back.setVisibility(View.INVISIBLE);
                                                        } else {
                                                            ActivityLocalizeBinding binding1 = this.binding;
                                                            binding1.back.setVisibility(View.VISIBLE);
                                                        }
                                                        String code1 = this.intentCode;
                                                        // Splash launches log caller_language_splash, and
                                                        // all others log caller_language_menu, including
                                                        // launches with no From extra; logging errors are
                                                        // caught so setup continues.
                                                        if ("Splash".equals(code1)) {
                                                            Log.d("Analytics09", "setAnalytics".concat("language_splash"));
                                                            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
                                                            Bundle bundle1 = new Bundle();
                                                            try {
                                                                String eventName = "caller_".concat("language_splash");
                                                                instance.logEvent(eventName, bundle1);
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        } else {
                                                            Log.d("Analytics09", "setAnalytics".concat("language_menu"));
                                                            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
                                                            Bundle bundle1 = new Bundle();
                                                            try {
                                                                String eventName = "caller_".concat("language_menu");
                                                                instance.logEvent(eventName, bundle1);
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                        PrefHelper helper5 = this.prefHelper;
                                                        // 1 shows applyLanguage, 2 shows applyLanguageBottom, anything else shows applyTop
                                                        int applyMode = ((SharedPreferences) helper5.preferences).getInt("LocalizationApplyBtnControl", 0);
                                                        // The outer branch handles the stored value 0, which
                                                        // is also the default when the key is absent. It
                                                        // gives the same layout as unknown values, so a
                                                        // missing key still leaves one visible apply
                                                        // control.
                                                        if (applyMode != 0) {
                                                            if (applyMode != 1) {
                                                                if (applyMode != 2) {
                                                                    ActivityLocalizeBinding binding2 = this.binding;
                                                                    View applyTopView = binding2.applyTop;
                                                                    applyTopView.setVisibility(View.VISIBLE);
                                                                    ActivityLocalizeBinding binding3 = this.binding;
                                                                    View applyLanguageView = binding3.applyLanguage;
                                                                    applyLanguageView.setVisibility(View.GONE);
                                                                    ActivityLocalizeBinding binding4 = this.binding;
                                                                    View applyLanguageBottomView = binding4.applyLanguageBottom;
                                                                    applyLanguageBottomView.setVisibility(View.GONE);
                                                                } else {
                                                                    ActivityLocalizeBinding binding2 = this.binding;
                                                                    View applyTopView = binding2.applyTop;
                                                                    applyTopView.setVisibility(View.GONE);
                                                                    ActivityLocalizeBinding binding3 = this.binding;
                                                                    View applyLanguageView = binding3.applyLanguage;
                                                                    applyLanguageView.setVisibility(View.GONE);
                                                                    ActivityLocalizeBinding binding4 = this.binding;
                                                                    View applyLanguageBottomView = binding4.applyLanguageBottom;
                                                                    applyLanguageBottomView.setVisibility(View.VISIBLE);
                                                                }
                                                            } else {
                                                                ActivityLocalizeBinding binding2 = this.binding;
                                                                View applyTopView = binding2.applyTop;
                                                                applyTopView.setVisibility(View.GONE);
                                                                ActivityLocalizeBinding binding3 = this.binding;
                                                                View applyLanguageView = binding3.applyLanguage;
                                                                applyLanguageView.setVisibility(View.VISIBLE);
                                                                ActivityLocalizeBinding binding4 = this.binding;
                                                                View applyLanguageBottomView = binding4.applyLanguageBottom;
                                                                applyLanguageBottomView.setVisibility(View.GONE);
                                                            }
                                                        } else {
                                                            ActivityLocalizeBinding binding2 = this.binding;
                                                            View applyTopView = binding2.applyTop;
                                                            applyTopView.setVisibility(View.VISIBLE);
                                                            ActivityLocalizeBinding binding3 = this.binding;
                                                            View applyLanguageView = binding3.applyLanguage;
                                                            applyLanguageView.setVisibility(View.GONE);
                                                            ActivityLocalizeBinding binding4 = this.binding;
                                                            View applyLanguageBottomView = binding4.applyLanguageBottom;
                                                            applyLanguageBottomView.setVisibility(View.GONE);
                                                        }
                                                        ActivityLocalizeBinding binding1 = this.binding;
                                                        // Listeners are attached to all three controls
                                                        // whether or not they are visible, each with its own
                                                        // integer, 1 to 3.
                                                        LanguageClickListener applyTopListener = new LanguageClickListener(this, 1);
                                                        binding1.applyTop.setOnClickListener(applyTopListener);
                                                        ActivityLocalizeBinding binding3 = this.binding;
                                                        LanguageClickListener applyLanguageListener = new LanguageClickListener(this, 2);
                                                        binding3.applyLanguage.setOnClickListener(applyLanguageListener);
                                                        ActivityLocalizeBinding binding4 = this.binding;
                                                        LanguageClickListener applyBottomListener = new LanguageClickListener(this, 3);
                                                        binding4.applyLanguageBottom.setOnClickListener(applyBottomListener);
                                                        // The adapter shares this list, so the selected
                                                        // flags set above and in onItemClick are what it
                                                        // shows.
                                                        this.adapter = new ItemAdapter(list, this, this);
                                                        ActivityLocalizeBinding binding5 = this.binding;
                                                        // Fixed size fits here because no entries are added
                                                        // or removed after this point; only the selected
                                                        // flags change.
                                                        binding5.recyclerview.setHasFixedSize(true);
                                                        ActivityLocalizeBinding binding6 = this.binding;
                                                        LinearLayoutManager manager = new LinearLayoutManager(this);
                                                        binding6.recyclerview.setLayoutManager(manager);
                                                        ActivityLocalizeBinding binding7 = this.binding;
                                                        ItemAdapter adapter = this.adapter;
                                                        binding7.recyclerview.setAdapter(adapter);
                                                        // Back presses are routed to a ScreenBackCallback
                                                        // registered with this activity as its lifecycle
                                                        // owner.
                                                        ScreenBackCallback backCallback = new ScreenBackCallback(this, 1);
                                                        backPressedDispatcher.addCallback(this, backCallback);
                                                        // Returning here keeps the success path away from
                                                        // the throw below.
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first missing id, for example the recyclerview id when
        // the list view is absent from the layout.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
