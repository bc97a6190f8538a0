/*
 * Shows a three-tab reference screen and turns taps on its entries into outgoing intents. onCreate
 * applies the saved language to the base context's resources before inflating the layout, then
 * connects a ViewPager backed by PageAdapter to a TabLayout, so the tab labels come from
 * getPageTitle. shareOnClick and RedirectVirtualReception are click handlers keyed by view id.
 * Each id they list builds either a VIEW intent with a fixed web address or a DIAL intent with a
 * fixed number, and then starts it. Ids they do not list fall through both switches and do
 * nothing, while the up arrow and the back key both close the screen with a fade.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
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
import android.view.View;

import java.util.Locale;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.fragments.TrustedPhoneFragment;
import uz.standart.shtrixcode.standartuzshtrixcode.fragments.UsefulLinksFragment;
import uz.standart.shtrixcode.standartuzshtrixcode.fragments.VirtualReceptionFragment;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;

/**
 * Screen with three tabs, built from UsefulLinksFragment, TrustedPhoneFragment and
 * VirtualReceptionFragment. It also handles clicks that open web pages or the dialer.
 */
public class UsefulDataActivity extends AppCompatActivity {

    /**
     * Number written by each phone branch of shareOnClick just before it is wrapped in a tel URI.
     * It is read only inside that same call, so between taps it simply holds the previous tap's
     * number, or null until a phone entry is first tapped.
     */
    private String phone;
    /**
     * Replaced with a fresh VIEW intent at the start of every shareOnClick call, so data set on it
     * by one tap never carries into the next tap.
     */
    private Intent intent_share;
    /**
     * Has the same lifecycle as intent_share but uses ACTION_DIAL. Both intents are rebuilt on
     * every tap, and the branch chosen by the view id decides which of the two is started.
     */
    private Intent intent_phone;

    /**
     * Order matters here: setLocale runs before setContentView, so strings resolved during
     * inflation and the toolbar title come from resources already switched to the saved language.
     * Moving it after inflation would draw the first frame with the previously active locale.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // super.onCreate must run first. When savedInstanceState is non-null, it also restores the
        // fragment manager's state, including pages that the FragmentStatePagerAdapter saved
        // before the activity was recreated.
        super.onCreate(savedInstanceState);
        setLocale();
        setContentView(R.layout.about_layout);


        // The cast is not checked at compile time, so the layout must declare about_toolbar as a
        // support Toolbar; any other view type makes this line throw ClassCastException.
        Toolbar toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        // Only a string resource id is passed here, so the text is resolved against the resources
        // whose locale setLocale has just replaced.
        toolbar.setTitle(R.string.haqida);
        // Once the toolbar is installed as the support action bar, getSupportActionBar returns an
        // action bar wrapping it. That is why the calls below dereference it without a null check.
        setSupportActionBar(toolbar);

        // Sets a back-arrow drawable as the home-as-up icon. Together with the following flags,
        // this makes taps on the arrow reach onOptionsItemSelected with android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The adapter uses the support fragment manager, so the pager's pages are support
        // fragments. That manager keeps their saved state across recreation, such as a rotation.
        PageAdapter pageAdapter = new PageAdapter(getSupportFragmentManager());

        // With the ViewPager's default offscreen limit of one, the pages beside the shown one stay
        // attached while the user swipes between them.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Attaching the adapter makes the pager call getCount and then getItem for the current
        // page and its neighbours.
        viewPager.setAdapter(pageAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Creates one tab per adapter page, each labelled by getPageTitle. It also keeps tab taps
        // and swipes in step, so selecting a tab scrolls the pager and swiping moves the tab
        // indicator.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Reads the language code stored under LANGUAGE.NAME and applies it in two places: as the JVM
     * default locale, and to the configuration of the base context's resources. When no value has
     * been saved, LANGUAGE.UZBEK_LOTIN is used.
     */
    private void setLocale() {

        // The same constant names both the preferences file and the key inside it. MODE_PRIVATE
        // keeps the file readable only by this app.
        SharedPreferences preferences = getSharedPreferences(LANGUAGE.NAME, Context.MODE_PRIVATE);
        // A missing key falls back to LANGUAGE.UZBEK_LOTIN, so a fresh install always gets a
        // defined locale instead of null.
        String languageToLoad = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);

        // The stored string becomes only the language part of the Locale; no country or variant is
        // set.
        Locale locale = new Locale(languageToLoad);
        // Locale.setDefault is process-wide, so any code elsewhere in the app that formats with
        // the default locale follows this choice after the screen opens.
        Locale.setDefault(locale);

        // The new Configuration carries the chosen locale. updateConfiguration pushes it into the
        // base context's resources, which getString and layout inflation in this activity read
        // from.
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Sends Home to onBackPressed, so the up arrow closes the screen with the same fade as the
     * back key. The returned value still comes from super, so this method does not itself report
     * the home item as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Lets the normal back handling finish the activity first, then swaps in the fade animations.
     * overridePendingTransition only affects a transition when it is called right after the finish
     * or start it should apply to, so these two lines must stay in this order.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Three fixed pages. Any position other than 0 and 1 is treated as the third page, both here
     * and in getPageTitle.
     */
    class PageAdapter extends FragmentStatePagerAdapter {

        /**
         * Pages are created on demand through getItem. As a state adapter, it may destroy pages
         * that move out of range and later rebuild them from their saved state instead of keeping
         * every fragment alive.
         */
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gives the links page, 1 the phone page and every other position the other
         * bodies' virtual receptions. Adding a page means changing this, getPageTitle and getCount
         * together.
         */
        @Override
        public Fragment getItem(int position) {

            // The position is handed to the fragment's factory.
            return position == 0 ? UsefulLinksFragment.newInstance(position) : position == 1 ? TrustedPhoneFragment.newInstance(position) : VirtualReceptionFragment.newInstance(position);
        }

        /**
         * Must match the positions that getItem and getPageTitle tell apart. Raising it without
         * changing them would add more copies of the third page: for example, position 3 fails
         * both tests and yields VirtualReceptionFragment.newInstance(3).
         */
        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Titles are read through the activity's getString, so they follow the locale applied in
         * setLocale. TabLayout reads them when it builds its tabs.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            // Worked case: position 2 is neither 0 nor 1, so it falls to the last branch and gets
            // boshqa_virtual_qabulxonalar, the same page that getItem builds for it.
            return position == 0 ? getString(R.string.foydali_havolalar) : position == 1 ? getString(R.string.trusted_number) : getString(R.string.boshqa_virtual_qabulxonalar);
        }
    }

    /**
     * Handles taps on the link and phone entries: the view id picks one fixed address or number.
     * Web branches start intent_share, and phone branches start intent_phone. The public void
     * signature with a single View parameter is the form a layout's android:onClick attribute
     * needs, so renaming the method or changing its parameters would break such a binding at run
     * time, not at compile time.
     */
    public void shareOnClick(View view) {

        // Both intents are created before the switch because only the view id shows which one a
        // branch needs. The one left unused is simply dropped when the call returns.
        intent_share = new Intent(Intent.ACTION_VIEW);
        intent_phone = new Intent(Intent.ACTION_DIAL);

        String url;
        // There is no default branch, so an id not listed below leaves both intents unused and the
        // tap has no visible effect. Each listed id must appear only once, because Java rejects
        // duplicate case labels.
        switch (view.getId()) {

            case R.id.standart_url_ur:
                // Web branches follow one pattern: parse the fixed address into the intent's data,
                // then start it and let the system choose the app that handles the link.
                url = "http://portal.example";
                intent_share.setData(Uri.parse(url));
                // This activity stays in the back stack beneath the app that opens the link, so
                // returning from there lands back on the same tab.
                startActivity(intent_share);
                break;

            case R.id.facebook:
                url = "https://www.facebook.com/sample.page";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.telegram:
                // This address goes through the same VIEW path as a normal web page; only the text
                // of the address differs.
                url = "https://t.me/SampleChannel";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.telegram_bot:
                // Uri.parse keeps the address exactly as written, including its bare start query
                // parameter, so the receiving app sees that parameter unchanged.
                url = "http://telegram.me/SampleBot?start";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.twitter:
                url = "https://twitter.com/SampleAccount";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.standart_url:
                // This id and standart_url_ur above are separate entries with different addresses;
                // each keeps its own case.
                url = "http://cabinet.portal.example";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.iso:
                // The remaining web branches differ only in id and address. A new link needs its
                // own case with the same parse, setData and startActivity steps, plus a break.
                url = "https://www.iso.org/home.html";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.oiml:
                url = "https://www.oiml.org/en";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.mgs:
                url = "http://www.easc.org.by/";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.coomet:
                url = "http://www.coomet.net/";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.matbuot:
                url = "http://www.press-service.uz/uz/";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.palata:
                url = "http://parliament.gov.uz/uz/";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.mitc:
                url = "http://mitc.uz/uz/";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.id_uz:
                url = "https://my.gov.uz/";
                intent_share.setData(Uri.parse(url));
                startActivity(intent_share);
                break;

            case R.id.call_st_agentlik:
                // Phone branches share a pattern: store the number in phone, wrap it as a tel URI,
                // then start the dial intent. ACTION_DIAL only opens the dialer with the number
                // filled in, and the user still places the call, so no call permission is
                // involved.
                phone = "+99800 000-00-01";
                // Uri.fromParts encodes the number as the scheme-specific part of a tel URI, so
                // the spaces, dashes and leading plus in the string need no manual escaping.
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_institut:
                phone = "+99800 000-00-02";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_metrologiya:
                phone = "+99800 000-00-03";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_etalon:
                phone = "+99800 000-00-04";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_axborot:
                phone = "+99800 000-00-05";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_shkm:
                phone = "+99800 000-00-06";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss:
                phone = "+99800 000-00-07";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //Hududiy RSS

            case R.id.call_st_kara_rss:
                // Entries under the regional heading use the same dial pattern; only the id and
                // the number change from case to case.
                phone = "+99800 000-00-08";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_andijan:
                phone = "+99800 000-00-09";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_buxoro:
                phone = "+99800 000-00-10";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_jizzax:
                phone = "+99800 000-00-11";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_qash:
                phone = "+99800 000-00-12";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_qoqon:
                phone = "+99800 000-00-13";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_navoiy:
                phone = "+99800 000-00-14";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_namangan:
                phone = "+99800 000-00-15";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_samarqand:
                phone = "+99800 000-00-16";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_surxondaryo:
                phone = "+99800 000-00-17";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_sirdaryo:
                phone = "+99800 000-00-18";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_fargona:
                phone = "+99800 000-00-19";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_xorazm:
                phone = "+99800 000-00-20";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //District objects

            case R.id.call_st_rss_bekobod:
                // The district entries continue the same pattern; keep each break, or a tap would
                // fall into the next case and start a second dial intent.
                phone = "+99800 000-00-21";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_olmaliq:
                phone = "+99800 000-00-22";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_chirchiq:
                phone = "+99800 000-00-23";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_st_rss_tosh:
                phone = "+99800 000-00-24";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //MINISTRIES
            case R.id.call_other_iqtisodiyot:
                // The ministry numbers use the same tel-URI path as the entries above; nothing in
                // this method depends on which group a case sits under.
                phone = "+99871 232-65-55";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_moliya:
                phone = "+99871 200-50-50";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_qishloq:
                phone = "+99871 241-00-42";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_mehnat:
                phone = "+99871 239-41-12";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_oliy_talim:
                phone = "+99871 246-37-12";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_xalq_talim:
                // A short number like this one goes into the tel URI exactly as written, and this
                // code adds no country or area prefix to it.
                phone = "10-06";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_sogliq:
                phone = "+99871 239-47-95";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_ichki:
                phone = "+99871 233-39-39";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_favqulotda:
                phone = "+99871 147-10-50";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_tashqi:
                phone = "+99871 233-28-28";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_tashqi_iqtisodiy:
                phone = "+99871 238-51-32";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_axborot:
                phone = "+99871 237-01-11";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_adliya:
                phone = "10-08";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_other_madaniyat:
                phone = "+99871 239-83-31";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //STATE COMMITTEE
            case R.id.call_qomita_statistika:
                // The state committee entries repeat the dial pattern; the group comments are only
                // labels and do not affect which case runs.
                phone = "+99871 230-81-80";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_qomita_xususiy:
                // This number also appears under call_boshqa_axborot further down; the two ids
                // still need separate cases, because each case label matches a single id.
                phone = "+99871 259-21-37";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_qomita_soliq:
                phone = "+99871 244-98-98";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_qomita_bojxona:
                phone = "+99871 120-76-33";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_qomita_tabiat:
                phone = "+99871 239-10-06";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_qomita_geologiya:
                phone = "+99871 256-13-21";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_qomita_arxitektura:
                phone = "+99871 244-05-05";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_qomita_geodeziya:
                phone = "+99871 273-84-01";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //INSPECTIONS
            case R.id.call_inspeksiya_parvoz:
                // The inspection entries use the same dial path; their ids carry the call_ prefix,
                // which keeps them apart from the inspection ids handled in
                // RedirectVirtualReception.
                phone = "+99871 120-00-60";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_inspeksiya_suv_hojaligi:
                phone = "+99871 226-71-66";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_inspeksiya_behatar:
                phone = "+99871 244-23-53";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_inspeksiya_havfsizlik:
                phone = "+99871 232-11-68";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_inspeksiya_don:
                phone = "+99871 244-87-53";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_inspeksiya_elektr:
                phone = "+99871 233-02-86";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_inspeksiya_neft:
                phone = "+99871 268-04-50";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //AGENCIES

            case R.id.call_agentlik_daryo:
                // The agency entries follow the same pattern. The number string is passed to
                // fromParts in whatever form it is written here.
                phone = "+99871 241-72-03";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_agentlik_matbuot:
                phone = "+99871 244-14-54";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_agentlik_arxiv:
                phone = "+99871277-13-35";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_agentlik_mulk:
                phone = "+99871 232-50-54";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_agentlik_kom:
                phone = "+99871234-93-60";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //COMMITTEES

            case R.id.call_qom_din:
                // The committee entries use the same dial pattern as the groups above.
                phone = "+99871 239-17-63";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_qom_zaxira:
                phone = "+99871 230-41-71";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_qom_fan:
                phone = "+99871 233-28-37";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //CENTERS

            case R.id.call_markaz_gidro:
                // The centre entries also reuse intent_phone, which was created fresh at the top
                // of this call.
                phone = "+99871 234-29-30";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_markaz_test:
                phone = "+99871 199-19-14";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_markaz_narkotik:
                phone = "+99871 239-1063";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_markaz_sifat:
                phone = "+99871 120-59-36";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_markaz_bozor:
                phone = "+99871 232-07-38";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_markaz_talim:
                phone = "+99871 246-11-09";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //INSTITUTIONS

            case R.id.call_muassasalar_fanlar:
                // The institution entries continue the same pattern.
                phone = "+99871 233-59-86";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_muassasalar_atestatsiya:
                phone = "+99871 233-78-05";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //ASSOCIATIONS

            case R.id.call_assotsatsiya_ulgurji:
                // The association entries continue the same pattern.
                phone = "+99871 239-10-03";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_assotsatsiya_farm:
                phone = "+99871 234-06-04";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_assotsatsiya_agro:
                phone = "+99871 200-00-81";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_assotsatsiya_charm:
                phone = "+99871 230-52-89";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_assotsatsiya_paxta:
                phone = "+99871 120-42-50";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //BANKS

            case R.id.call_bank_asaka:
                // The bank entries use the same dial pattern; each case overwrites both phone and
                // the data of the one intent_phone built for this tap.
                phone = "+99871 120-82-88";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_bank_qurilish:
                phone = "+99871 150-10-01";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_bank_agro:
                phone = "+99871 150-67-65";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_bank_xalq:
                phone = "+99871 200-00-55";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_bank_markzaiy:
                phone = "+99871 200-00-44";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_bank_tashqi:
                phone = "+99871 234-42-10";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_bank_sanoat:
                phone = "+99871 120-36-32";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //KOMPANYA

            case R.id.call_kompaniya_trans:
                // Another short number, passed through unchanged, like the other short entries in
                // this method.
                phone = "1062";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_maxsulot:
                phone = "+99871 235-90-95";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_eltex:
                phone = "+99871 233-28-43";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_export:
                phone = "+99871 235-94-27";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_dori:
                phone = "+99871 120-16-61";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_yol:
                phone = "+99871 237-26-23";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_avto:
                phone = "+99871 140-76-66";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_temir:
                phone = "+99871 237-99-98";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_neft:
                phone = "+99871 233-28-88";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_turizm:
                phone = "+99871 233-90-28";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_vino:
                phone = "+99871 200-44-77";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_don:
                phone = "+99871 256-46-26";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_kafolat:
                phone = "+99871 239-40-25";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_kimyo:
                phone = "+99871 140-74-93";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_teleradio:
                phone = "+99871 214-12-50";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_qishloq:
                phone = "+99871 200-6273";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_meli:
                phone = "+99871 239-46-24";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_sharq:
                phone = "+99871 233-47-86";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_qurilish:
                phone = "+99871 252-20-65";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;


            case R.id.call_kompaniya_qurilish_lizing:
                phone = "+99871 250-51-04";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_kompaniya_agrosugurt:
                phone = "+99871 239-11-01";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //CONGLOMERATS

            case R.id.call_birlashmalar_metallurgiya:
                // The conglomerate entries use the same tel-URI path, whatever prefix their
                // numbers carry.
                phone = "+99890 913-16-02";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_birlashmalar_komir:
                phone = "+99890 512-90-45";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_birlashmalar_navo:
                phone = "+99871 234-24-28";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_birlashmalar_qattiq:
                phone = "+99897 717-31-77";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_birlashmalar_agregat:
                phone = "+99871 248-61-04";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_birlashmalar_rangli:
                phone = "+99871 258-80-01";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //JAMG'ARMA

            case R.id.call_jamgarma_mahalla:
                phone = "+99871 236-37-90";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //Boshqa
            case R.id.call_boshqa_prokratura:
                // Cases under this heading dial in the same way; this short number again reaches
                // the dialer exactly as written.
                phone = "1007";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_boshqa_ekologiya:
                phone = "+99871 230-42-20";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_boshqa_axborot:
                phone = "+99871 259-21-37";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_boshqa_navoiy:
                phone = "+99871 232-83-94";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_boshqa_kamolot:
                phone = "+99871 241-06-50";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_boshqa_tovar:
                phone = "+99871 213-33-03";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_boshqa_savdo:
                phone = "+99871 150-60-06";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_boshqa_kino:
                phone = "+99871 245-73-42";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_boshqa_bank:
                phone = "+99871 238-69-01";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_boshqa_kasaba:
                phone = "+99871 200-10-92";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_boshqa_fermer:
                phone = "+99871 267-40-94";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            //HOKIMYATLAR
            case R.id.call_hokimyat_karaqalpaq:
                // The regional administration entries close the method's dial cases, following the
                // same three steps.
                phone = "+99861 222-46-33";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_andijon:
                phone = "+99874 223-25-28";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_buhoro:
                phone = "+99865 222-22-22";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_jizzah:
                phone = "+99872 226-00-11";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_qashqadaryo:
                phone = "+99875 200-55-05";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_navoiy:
                phone = "+99836 220-10-20";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_namangan:
                phone = "+99869 227-08-29";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_samarqand:
                phone = "+99866 231-11-25";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_surhondaryo:
                phone = "+99876 224-15-96";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_sirdaryo:
                phone = "+99867 200-02-06";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_tosh_vil:
                phone = "+99871 200-88-11";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_fargona:
                phone = "+99873 244-07-50";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_xorazm:
                phone = "+99862 223-00-06";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;

            case R.id.call_hokimyat_tosh_shaxar:
                // This is the last case; its break is not needed for control flow, but it keeps
                // the pattern intact if another case is added below it.
                phone = "+99871 200-90-69";
                intent_phone.setData(Uri.fromParts("tel", phone, null));
                startActivity(intent_phone);
                break;
        }
    }

    /**
     * Opens a web page or form for the tapped body. A single local VIEW intent serves every
     * branch, because only one branch runs per tap. Like shareOnClick, its signature fits an
     * android:onClick binding, and any id it does not list falls through with no effect.
     */
    public void RedirectVirtualReception(View view) {

        // Unlike shareOnClick, this intent is a local variable, so nothing from one tap outlives
        // the call.
        Intent i = new Intent(Intent.ACTION_VIEW);

        String url;
        // These ids have no call_ prefix; they are separate views from the phone entries with
        // similar names in shareOnClick.
        switch (view.getId()) {

            case R.id.other_iqtisodiyot:
                // Most branches follow the same pattern as in shareOnClick: parse the address, set
                // it as the intent's data and start the intent directly.
                url = "https://mineconomy.uz/uz/virtual-reception";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_moliya:
                // The part after the hash stays in the parsed URI, so the receiving app gets it
                // together with the page address.
                url = "http://reception.mf.uz/#!/create";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_qishloq:
                url = "http://vazir.agro.uz/uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_mehnat:
                url = "";
                i.setData(Uri.parse(url));
                // This branch and two others below ask the package manager for a matching activity
                // first. startActivity runs only when one resolves; otherwise the tap quietly does
                // nothing.
                if (i.resolveActivity(getPackageManager()) != null)
                    startActivity(i);
                break;

            case R.id.other_oliy_talim:
                url = "http://vazir.edu.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_xalq_talim:
                url = "http://vazir.uzedu.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_sogliq:
                url = "http://pm.minzdrav.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_ichki:
                url = "http://online.mvd.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_favqulotda:
                url = "http://www.fvv.uz/uz-vazirga-murojaat";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_tashqi:
                url = "http://www.mfa.uz/uz/interactive/treatment/appeal_minister/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_tashqi_iqtisodiy:
                url = "http://www.mfer.uz/uz/ministry/online/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_axborot:
                url = "http://murojaat.mitc.uz/uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_adliya:
                url = "http://murojaat.adliya.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.other_madaniyat:
                // The query string passes through Uri.parse unchanged, so every parameter reaches
                // the site exactly as written.
                url = "http://www.mcs.uz/index.php?do=feedback&user=1&action_skin_change=yes&skin_name=uz";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            //STATE COMMITTEE
            case R.id.qomita_statistika:
                // The state committee links below use the same unguarded start, except the two
                // cases that follow this one.
                url = "http://www.stat.uz/hizmatlar/zadat-vopros";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.qomita_xususiy:
                url = "";
                i.setData(Uri.parse(url));
                // The same guarded start as in the other_mehnat case: nothing is launched unless
                // an activity resolves for the intent.
                if (i.resolveActivity(getPackageManager()) != null)
                    startActivity(i);
                break;

            case R.id.qomita_soliq:
                url = "";
                i.setData(Uri.parse(url));
                // A third guarded case; it is built the same way as other_mehnat and
                // qomita_xususiy.
                if (i.resolveActivity(getPackageManager()) != null)
                    startActivity(i);
                break;

            case R.id.qomita_bojxona:
                url = "http://online.customs.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.qomita_tabiat:
                url = "http://rais.uznature.uz/ru";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.qomita_geologiya:
                url = "http://www.uzgeolcom.uz/uz/services/online/citizens/send/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.qomita_arxitektura:
                url = "http://davarx.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.qomita_geodeziya:
                url = "http://www.ygk.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            //INSPECTIONS
            case R.id.inspeksiya_parvoz:
                // The inspection links start directly, like most branches in this method.
                url = "http://www.uzcaa.uz/uz/headmp";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.inspeksiya_suv_hojaligi:
                url = "http://v-nadzor.gov.uz/uz_Cyrl_UZ/request/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.inspeksiya_behatar:
                url = "https://sgktn.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            // The id here is spelled inspeksiya_havfszlik, unlike call_inspeksiya_havfsizlik in
            // shareOnClick. The layout entry must use this exact spelling to reach this case.
            case R.id.inspeksiya_havfszlik:
                url = "http://www.rwnadzor.uz/ofertauz.php";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.inspeksiya_don:
                url = "http://vq.uzddi.uz";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.inspeksiya_elektr:
                url = "http://vp.energonazorat.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.inspeksiya_neft:
                url = "http://online.uzngi.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            //AGENCIES
            case R.id.agentlik_daryo:
                // The agency links close the method, following the same parse-and-start steps as
                // the cases above.
                url = "http://www.autotrans.uz/uz/services/online/reception/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.agentlik_matbuot:
                url = "http://murojaat.api.uz/murojat/create";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.agentlik_arxiv:
                url = "http://www.archive.uz/site/virtual-reception";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.agentlik_mulk:
                url = "http://qabul.ima.uz/";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.agentlik_kom:
                // This is the last case. There is no default branch, so any other id that reaches
                // this handler leaves the intent unused.
                url = "http://www.uzkommunxizmat.uz/uz/feedback";
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

        }

    }
}
