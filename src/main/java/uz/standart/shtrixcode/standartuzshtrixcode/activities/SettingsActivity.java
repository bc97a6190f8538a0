/*
 * Runs the same language-then-region flow as RegistrationActivity. It only adds the settings title
 * and an up arrow, and both the arrow and the back key leave with the fade animations.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import uz.standart.shtrixcode.standartuzshtrixcode.R;

/**
 * The registration's two choices, changed later: its finish brings back a main screen created anew,
 * which reads them again.
 */
public class SettingsActivity extends RegistrationActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already installed the toolbar as the action bar, so the bar exists
        // here. This title replaces the app_name title set by the parent.
        getSupportActionBar().setTitle(R.string.sozlamalar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
