/*
 * Lets the user pick a region from a radio group during registration and saves the matching
 * numeric string id under a fixed key in a private preferences file, replacing any earlier choice.
 * Before the view is inflated, it applies the interface language stored in another preferences
 * file, so the labels appear in that language. The host captured in onAttach is used by both steps
 * and is cleared in onDetach, so they work only while the fragment is attached.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.Locale;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.RegistrationActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.constants.Constant_Variables;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;

public class SelectRegionFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; the cast there requires the host to be a
     * RegistrationActivity, otherwise attaching throws ClassCastException.
     */
    private RegistrationActivity activity;
    /**
     * Holds the id of the last checked region; when a checked id matches no case below, it keeps
     * its previous value, which starts as null.
     */
    private String regionName;
    private SharedPreferences.Editor editor;
    /**
     * Region preferences file, opened in onCreateView and used by the check listener to store each
     * selection.
     */
    private SharedPreferences preferences;

    public SelectRegionFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (RegistrationActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation so that strings resolved while the layout inflates come from the
        // locale chosen here.
        setLocale();
        preferences = activity.getSharedPreferences(Constant_Variables.REGION, Context.MODE_PRIVATE);

        View rootView = inflater.inflate(R.layout.fragment_select_region_layout, container, false);
        RadioGroup rdg_group = (RadioGroup) rootView.findViewById(R.id.my_radio_group);
        FloatingActionButton fab_region = (FloatingActionButton) rootView.findViewById(R.id.fab_region);

        rdg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // map the selected region button to its region id
                switch (checkedId) {
                    case R.id.radio_button_qoraqolpogiston:
                        regionName = "8";
                        break;
                    case R.id.radio_button_andijon:
                        regionName = "12";
                        break;
                    case R.id.radio_button_buxoro:
                        regionName = "9";
                        break;
                    case R.id.radio_button_jizzax:
                        regionName = "19";
                        break;
                    case R.id.radio_button_qashqadaryo:
                        regionName = "18";
                        break;
                    case R.id.radio_button_navoiy:
                        regionName = "11";
                        break;
                    case R.id.radio_button_namangan:
                        regionName = "21";
                        break;
                    case R.id.radio_button_samarqand:
                        regionName = "10";
                        break;
                    case R.id.radio_button_surxondaryo:
                        regionName = "14";
                        break;
                    case R.id.radio_button_sirdaryo:
                        regionName = "15";
                        break;
                    case R.id.radio_button_fargona:
                        regionName = "13";
                        break;
                    case R.id.radio_button_xorazm:
                        regionName = "16";
                        break;
                    case R.id.radio_button_toshkent:
                        regionName = "17";
                        break;
                    case R.id.radio_button_toshkent_shaxri:
                        regionName = "22";
                        break;
                }
                // Each change of selection is written at once; apply updates the in-memory
                // preferences immediately and writes to disk in the background, and a later
                // selection overwrites the same key.
                editor = preferences.edit();
                editor.putString(Constant_Variables.REGION_KEY, regionName);
                editor.apply();

            }
        });

        return rootView;
    }

    /**
     * Reads the language code saved under LANGUAGE.NAME, falling back to LANGUAGE.UZBEK_LOTIN when
     * none is stored. It makes that code the JVM default locale and pushes it into the base
     * context's resource configuration, so later resource lookups through that context use this
     * language.
     */
    private void setLocale() {
        SharedPreferences preferences = activity.getSharedPreferences(LANGUAGE.NAME, Context.MODE_PRIVATE);
        String languageToLoad = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer holds the activity.
        this.activity = null;
    }

}
