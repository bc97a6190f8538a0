/*
 * Shows two tabs in a ViewPager under a toolbar. The first tab is backed by
 * SubsidiaryOrganizationsFragment and the second by RegionalDepartmentsFragment. onCreate applies
 * the saved language before inflating the layout, so every string resource, the tab titles
 * included, resolves in that language. The inner PageAdapter creates each page from its position,
 * and TabLayout takes its labels from getPageTitle. Leaving the screen by the up arrow or by the
 * back key plays the fade animations.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.activities;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Locale;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.fragments.RegionalDepartmentsFragment;
import uz.standart.shtrixcode.standartuzshtrixcode.fragments.SubsidiaryOrganizationsFragment;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;

/**
 * The agency's organisations: the subordinate ones and the regional departments, a tab each.
 */
public class LowOrganizationsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because views inflated earlier keep the resources
        // of the previous locale.
        setLocale();
        setContentView(R.layout.about_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        toolbar.setTitle(R.string.quyi_tashkilotlar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar only after setSupportActionBar on the line above has
        // installed the toolbar.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // The adapter has to be set first, because setupWithViewPager reads the tab count and the
        // titles from it.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Reads the language code stored under LANGUAGE.NAME in the preferences file of the same name,
     * falling back to LANGUAGE.UZBEK_LOTIN. It makes that code the default Locale and pushes it
     * into the base context's resources, so later getString calls return that language.
     */
    private void setLocale() {
        SharedPreferences preferences = getSharedPreferences(LANGUAGE.NAME, MODE_PRIVATE);
        String languageToLoad = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the id the toolbar's up arrow reports, so the arrow behaves
            // like the back key.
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

    class PageAdapter extends FragmentStatePagerAdapter {

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the subsidiary list and any other position gives the regional list.
            // With getCount at 2, that other position is only 1.
            return position == 0 ? SubsidiaryOrganizationsFragment.newInstance(position) : RegionalDepartmentsFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Must match the two branches in getItem and getPageTitle; a larger count would repeat
            // the regional page and its title.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getString(R.string.tasarrufidagi_tashkilotlar) : getString(R.string.hududiy_boshqarmalar);
        }
    }
}
