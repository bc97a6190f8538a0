/*
 * Lets the user pick one of three interface languages with three switches that act as a radio
 * group, and saves the choice in SharedPreferences under LANGUAGE.NAME. onAttach stores the host
 * activity, onCreate opens the preferences and one editor, and onCreateView checks the switch for
 * the saved value (Latin Uzbek if none) and installs the listeners. Each listener unchecks the
 * other two switches and commits its language at once.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.RegistrationActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;

public class SelectLanguageFragment extends Fragment {
    private RegistrationActivity activity;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SwitchCompat switch_uzbek_kiril;
    public SwitchCompat switch_uzbek_lotin;
    public SwitchCompat switch_russian;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RegistrationActivity; onCreate uses this reference, so attach has to
        // come first.
        activity = (RegistrationActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = activity.getSharedPreferences(LANGUAGE.NAME, activity.MODE_PRIVATE);
        // All three listeners share this one editor.
        editor = preferences.edit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_language_layout, container, false);
        String language = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
        switch_uzbek_lotin = (SwitchCompat) view.findViewById(R.id.language_fragment_latin);
        switch_uzbek_kiril = (SwitchCompat) view.findViewById(R.id.language_fragment_cyril);
        switch_russian = (SwitchCompat) view.findViewById(R.id.language_fragment_ru);
        // If the saved value matches none of the three constants, none of these branches runs and
        // the switches keep the state the layout gives them.
        if (language.equals(LANGUAGE.UZBEK_KIRIL)) {
            switch_uzbek_kiril.setChecked(true);
            switch_uzbek_lotin.setChecked(false);
            switch_russian.setChecked(false);
        }
        if (language.equals(LANGUAGE.UZBEK_LOTIN)) {
            switch_uzbek_lotin.setChecked(true);
            switch_uzbek_kiril.setChecked(false);
            switch_russian.setChecked(false);
        }
        if (language.equals(LANGUAGE.RUSSIAN)) {
            switch_russian.setChecked(true);
            switch_uzbek_lotin.setChecked(false);
            switch_uzbek_kiril.setChecked(false);
        }
        switch_russian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch has already toggled when onClick runs. If the user taps the checked
                // Russian switch off while the other two are off, it is turned back on, so Russian
                // stays selected.
                if (!switch_uzbek_lotin.isChecked() && !switch_uzbek_kiril.isChecked()) {
                    switch_russian.setChecked(true);
                }
                switch_uzbek_kiril.setChecked(false);
                switch_uzbek_lotin.setChecked(false);
                // commit writes synchronously on the calling thread; its boolean result is not
                // checked.
                editor.putString(LANGUAGE.NAME, LANGUAGE.RUSSIAN);
                editor.commit();
            }
        });
        switch_uzbek_kiril.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same rule for Cyrillic: tapping it off while the others are off turns it
                // back on.
                if (!switch_uzbek_lotin.isChecked() && !switch_russian.isChecked()) {
                    switch_uzbek_kiril.setChecked(true);
                }
                switch_russian.setChecked(false);
                switch_uzbek_lotin.setChecked(false);
                editor.putString(LANGUAGE.NAME, LANGUAGE.UZBEK_KIRIL);
                editor.commit();
            }
        });
        switch_uzbek_lotin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!switch_uzbek_lotin.isChecked() && !switch_russian.isChecked()) {
                    switch_uzbek_lotin.setChecked(true);
                }
                switch_russian.setChecked(false);
                switch_uzbek_kiril.setChecked(false);
                editor.putString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
                editor.commit();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the activity reference is cleared; the preferences and editor stay with the
        // fragment.
        activity = null;
    }

}
