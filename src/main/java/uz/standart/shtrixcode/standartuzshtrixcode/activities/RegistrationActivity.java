/*
 * Runs the first-start flow inside one container. SelectLanguageFragment is shown first, and the
 * next button replaces it with SelectRegionFragment and hides itself. onClickFabRegion then copies
 * the saved region and the device's ANDROID_ID into the SendUser.USER_DATA preferences, sets
 * FIRST_ENTER to false, opens MainActivity and finishes. SettingsActivity reuses this whole flow
 * through inheritance.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import java.util.Locale;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.constants.Constant_Variables;
import uz.standart.shtrixcode.standartuzshtrixcode.fragments.SelectLanguageFragment;
import uz.standart.shtrixcode.standartuzshtrixcode.fragments.SelectRegionFragment;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;
import uz.standart.shtrixcode.standartuzshtrixcode.models.SendUser;

/**
 * First start: the language, then the region; the region's button saves the device id and the
 * region for MainActivity and opens it.
 */
public class RegistrationActivity extends AppCompatActivity {

    public Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLocale();
        setContentView(R.layout.activity_registration);
        toolbar = (Toolbar) findViewById(R.id.registration_toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        // replace, rather than add, keeps exactly one fragment in registration_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.registration_container, new SelectLanguageFragment()).commit();
        final Button next = (Button) findViewById(R.id.registration_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportFragmentManager().beginTransaction().replace(R.id.registration_container, new SelectRegionFragment()).commit();
                // The button is hidden after the switch, so from here on the region step can only
                // go forward through onClickFabRegion.
                next.setVisibility(View.GONE);
            }
        });
    }

    private void setLocale() {
        SharedPreferences preferences = getSharedPreferences(LANGUAGE.NAME, MODE_PRIVATE);
        String languageToLoad = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * SelectRegionFragment's fab_region.
     */
    public void onClickFabRegion(View view) {
        // If no region was saved under REGION_KEY, region_id is stored as an empty string.
        SharedPreferences region = getSharedPreferences(Constant_Variables.REGION, MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences(SendUser.USER_DATA, MODE_PRIVATE).edit();
        // phone_id and region_id are the keys that AppTestBase.registeredMain also writes to stand
        // for a user who has registered.
        editor.putString("phone_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        editor.putString("region_id", region.getString(Constant_Variables.REGION_KEY, ""));
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // MainActivity reads the new values when it starts.
        editor.apply();
        // Clearing FIRST_ENTER records that registration is done.
        getSharedPreferences(Constant_Variables.FIRST, MODE_PRIVATE).edit().putBoolean("FIRST_ENTER", false).apply();
        openMainScreen();
    }

    private void openMainScreen() {
        Intent intent = new Intent(RegistrationActivity.this, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, as it is when coming from the
        // settings, the activities above it are closed. A standard-mode MainActivity is then
        // created anew and reads the preferences again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing keeps the back key on the main screen from returning to registration.
        finish();
    }
}
