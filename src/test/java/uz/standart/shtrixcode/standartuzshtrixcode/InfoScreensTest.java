/*
 * Robolectric tests of the news, useful-information, organisations and online-advice screens. Each
 * screen is opened from the drawer of a main screen built by registeredMain with region "22".
 * Replies come from the server prepared in AppTestBase and arrive asynchronously, so the tests use
 * waitFor until a list has an adapter, a dialog changes or a progress bar hides. They check texts
 * in the three languages, the intents started by link and phone buttons, which containers a
 * spinner choice shows, behaviour during an outage, and pull to refresh.
 */
package uz.standart.shtrixcode.standartuzshtrixcode;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubs.server.StartApp;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.LowOrganizationsActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.MainActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.NewsActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.OnlineAdviceActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.UsefulDataActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J12-J14 and J17: news, useful information, the agency's organisations, online advice. */
public class InfoScreensTest extends AppTestBase {

    /**
     * Holds once a RecyclerView with this id exists under root and has an adapter. NewsActivity
     * sets its adapter only when a body arrives, so this waits for a successful load. The search
     * starts at the decor view because some lists sit inside pager fragments.
     */
    private void waitForList(final View root, final int id) throws Exception {
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                RecyclerView list = (RecyclerView) root.findViewById(id);
                return list != null && list.getAdapter() != null;
            }
        });
    }

    /**
     * Each call builds a new main screen, so the language preference is read again by the new
     * screens' setLocale.
     */
    private NewsActivity news(String language) throws Exception {
        MainActivity main = registeredMain(language, "22");
        NewsActivity news = openFromDrawer(main, R.id.menu_uzstandart_news, NewsActivity.class);
        waitForList(news.getWindow().getDecorView(), R.id.news_recycler_view);
        return news;
    }

    @Test
    public void newsListAndText() throws Exception {
        NewsActivity news = news(LANGUAGE.UZBEK_LOTIN);
        RecyclerView list = (RecyclerView) news.findViewById(R.id.news_recycler_view);
        // Expects the two news items in the server's list.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = StartApp.row(list, 0).itemView;
        // With UZBEK_LOTIN, title() falls through to title_uz, so the row shows the Latin title.
        assertEquals("Yangi standartlar kuchga kirdi", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        // The wait below ends only when a new dialog appears, which happens after the second
        // request, the one for the content, has answered.
        final Dialog before = ShadowDialog.getLatestDialog();
        first.performClick();
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != before;
            }
        });
        // android.R.id.message is the view where AlertDialog shows the text given to setMessage.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("1-yanvardan 12 ta yangi davlat standarti kuchga kirdi.", message.getText().toString());
    }

    @Test
    public void newsTitlesInEachLanguage() throws Exception {
        // The same row 1 shows title_ru in Russian and title_cyrl in Cyrillic Uzbek; each news()
        // call opens a new screen in that language.
        NewsActivity russian = news(LANGUAGE.RUSSIAN);
        RecyclerView list = (RecyclerView) russian.findViewById(R.id.news_recycler_view);
        assertEquals("Всемирный день метрологии", ((TextView) StartApp.row(list, 1).itemView.findViewById(android.R.id.text1)).getText().toString());
        NewsActivity cyrillic = news(LANGUAGE.UZBEK_KIRIL);
        list = (RecyclerView) cyrillic.findViewById(R.id.news_recycler_view);
        assertEquals("Жаҳон метрология куни", ((TextView) StartApp.row(list, 1).itemView.findViewById(android.R.id.text1)).getText().toString());
    }

    private UsefulDataActivity useful() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        return openFromDrawer(main, R.id.menu_useful_info, UsefulDataActivity.class);
    }

    @Test
    public void usefulInformationTabsOpenSitesAndDial() throws Exception {
        UsefulDataActivity activity = useful();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Virtual qabulxonalar", tabs.getTabAt(2).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);

        // The first page is current when the screen opens, so its button is already in the
        // hierarchy.
        activity.findViewById(R.id.standart_url_ur).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://portal.example", site.getDataString());

        // After setCurrentItem, idle lets the pager create the page and lets the spinner deliver
        // its selection before the click.
        pager.setCurrentItem(1);
        idle(100);
        ((Spinner) activity.findViewById(R.id.spinner_trusted_phone)).setSelection(9);
        idle(100);
        activity.findViewById(R.id.call_bank_asaka).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        pager.setCurrentItem(2);
        idle(100);
        activity.findViewById(R.id.other_iqtisodiyot).performClick();
        assertEquals("https://mineconomy.uz/uz/virtual-reception", shadowOf(activity).getNextStartedActivity().getDataString());

        // the labour ministry's reception has no address: nothing can open it, and nothing is started
        shadowOf(app).checkActivities(true);
        // Clearing the recorded intents keeps the ones started earlier from answering the null
        // check.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.other_mehnat).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The tab page that holds this view (the two spinner tabs share their ids). */
    private static View page(View view) {
        // Climbs the parent chain until it reaches a view that contains a spinner.
        // activity.findViewById would return whichever page comes first, so the lookups are scoped
        // to the page that holds a button unique to it.
        while (view.findViewById(R.id.spinner_trusted_phone) == null)
            view = (View) view.getParent();
        return view;
    }

    @Test
    public void oneContainerVisiblePerSpinnerChoice() throws Exception {
        UsefulDataActivity activity = useful();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // ViewPager keeps one page on each side of the current one by default, so with page 2
        // current, page 1 also stays in the hierarchy and both spinner pages can be searched.
        pager.setCurrentItem(2);
        idle(100);
        View phones = page(activity.findViewById(R.id.call_st_agentlik));
        Spinner groups = (Spinner) phones.findViewById(R.id.spinner_trusted_phone);
        // The phone page's spinner has 15 entries. Choosing the last one, index 14, shows only the
        // hokimyat container among the three checked.
        assertEquals(15, groups.getAdapter().getCount());
        groups.setSelection(14);
        idle(100);
        assertEquals(View.VISIBLE, phones.findViewById(R.id.phone_container_hokimyat).getVisibility());
        assertEquals(View.GONE, phones.findViewById(R.id.phone_container_st).getVisibility());
        assertEquals(View.GONE, phones.findViewById(R.id.phone_container_bank).getVisibility());

        View receptions = page(activity.findViewById(R.id.other_iqtisodiyot));
        groups = (Spinner) receptions.findViewById(R.id.spinner_trusted_phone);
        // The reception page's spinner has 4 entries. Choosing the last one, index 3, shows only
        // the agentlik container among the three checked.
        assertEquals(4, groups.getAdapter().getCount());
        groups.setSelection(3);
        idle(100);
        assertEquals(View.VISIBLE, receptions.findViewById(R.id.phone_container_agentlik).getVisibility());
        assertEquals(View.GONE, receptions.findViewById(R.id.phone_container_other).getVisibility());
        assertEquals(View.GONE, receptions.findViewById(R.id.phone_container_inspeksiya).getVisibility());
    }

    private LowOrganizationsActivity organisations(String language) throws Exception {
        MainActivity main = registeredMain(language, "22");
        LowOrganizationsActivity activity = openFromDrawer(main, R.id.menu_low_priority, LowOrganizationsActivity.class);
        // Both lists are awaited because the pager also creates the regional page next to the
        // first, and each page loads its own list.
        waitForList(activity.getWindow().getDecorView(), R.id.low_organizations_recycler_view);
        waitForList(activity.getWindow().getDecorView(), R.id.reg_organizations_recycler_view);
        return activity;
    }

    @Test
    public void organisationsServerOutageStopsTheProgressAndSaysSo() throws Exception {
        // For each outage mode, a new organisations screen is opened from the same main screen.
        // Both progress bars have to disappear and the internet_yoq toast has to be shown.
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        // an error status, then connections closed unanswered
        for (int status : new int[]{503, -1}) {
            // The outage is set before the screen opens, so the requests of both pages meet it.
            server.setOutage(status);
            // Clearing toasts keeps a toast from the previous mode from satisfying the assert.
            ShadowToast.reset();
            final LowOrganizationsActivity activity = openFromDrawer(main, R.id.menu_low_priority, LowOrganizationsActivity.class);
            waitFor(new StartApp.Condition() {
                @Override
                public boolean holds() {
                    return activity.findViewById(R.id.low_organizations_progressbar).getVisibility() == View.GONE
                            && activity.findViewById(R.id.reg_organizations_progressbar).getVisibility() == View.GONE;
                }
            });
            // Only the latest toast is checked, which is enough when both pages show the same
            // text.
            assertEquals(activity.getString(R.string.internet_yoq), ShadowToast.getTextOfLatestToast());
        }
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void organisationsTabsNamesAndDialogs() throws Exception {
        LowOrganizationsActivity activity = organisations(LANGUAGE.UZBEK_LOTIN);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        assertEquals("Tasarrufidagi tashkilotlar", tabs.getTabAt(0).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.low_organizations_progressbar).getVisibility());
        RecyclerView subsidiary = (RecyclerView) activity.findViewById(R.id.low_organizations_recycler_view);
        assertEquals(2, subsidiary.getAdapter().getItemCount());
        View first = StartApp.row(subsidiary, 0).itemView;
        assertEquals("Standartlashtirish ilmiy-tadqiqot instituti", ((TextView) first.findViewById(R.id.item_low_name)).getText().toString());
        first.performClick();
        // No wait is needed: the dialog is the latest one right after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The label, including its trailing colon and space, and the value sit in separate views.
        assertEquals("Markaz direktori: ", dialogText(dialog, R.id.item_low_direktor_lan));
        assertEquals("A. Karimov", dialogText(dialog, R.id.item_low_direktor));
        assertEquals("+998 71 000-10-01", dialogText(dialog, R.id.item_low_phone));
        dialog.findViewById(R.id.low_dialog_button).performClick();
        assertFalse(dialog.isShowing());

        RecyclerView regional = (RecyclerView) activity.findViewById(R.id.reg_organizations_recycler_view);
        assertEquals(2, regional.getAdapter().getItemCount());
        StartApp.row(regional, 1).itemView.performClick();
        assertEquals("Boshqarma boshlig'i: ", dialogText(ShadowDialog.getLatestDialog(), R.id.item_low_direktor_lan));
        assertEquals("E. Aliyev", dialogText(ShadowDialog.getLatestDialog(), R.id.item_low_direktor));

        // pull to refresh loads the list again
        final RecyclerView.Adapter old = subsidiary.getAdapter();
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.low_swipeToRefresh);
        pullToRefresh(layout);
        final RecyclerView list = subsidiary;
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != old;
            }
        });
        // The refresh indicator, set by pullToRefresh, has to be cleared once the reload has
        // finished.
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void organisationNamesAndLabelsInRussianAndCyrillic() throws Exception {
        // Each organisations() call opens a new screen in the given language, so names and dialog
        // labels appear first in Russian, then in Cyrillic Uzbek.
        LowOrganizationsActivity russian = organisations(LANGUAGE.RUSSIAN);
        RecyclerView regional = (RecyclerView) russian.findViewById(R.id.reg_organizations_recycler_view);
        View first = StartApp.row(regional, 0).itemView;
        assertEquals("Андижанское территориальное управление", ((TextView) first.findViewById(R.id.item_low_name)).getText().toString());
        first.performClick();
        assertEquals("Начальник отдела: ", dialogText(ShadowDialog.getLatestDialog(), R.id.item_low_direktor_lan));
        assertEquals("Телефон доверия: ", dialogText(ShadowDialog.getLatestDialog(), R.id.item_low_trust_lan));

        LowOrganizationsActivity cyrillic = organisations(LANGUAGE.UZBEK_KIRIL);
        RecyclerView subsidiary = (RecyclerView) cyrillic.findViewById(R.id.low_organizations_recycler_view);
        first = StartApp.row(subsidiary, 1).itemView;
        assertEquals("Метрология илмий-тадқиқот институти", ((TextView) first.findViewById(R.id.item_low_name)).getText().toString());
        first.performClick();
        assertEquals("Марказ директори: ", dialogText(ShadowDialog.getLatestDialog(), R.id.item_low_direktor_lan));
        assertEquals("Б. Раҳимов", dialogText(ShadowDialog.getLatestDialog(), R.id.item_low_direktor));
    }

    @Test
    public void onlineAdviceOpensThePortal() throws Exception {
        // Only the address given to loadUrl and the JavaScript setting are checked; under
        // Robolectric the WebView does not fetch the page.
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        OnlineAdviceActivity activity = openFromDrawer(main, R.id.menu_online_advice, OnlineAdviceActivity.class);
        WebView web = (WebView) activity.findViewById(R.id.online_advice_webview);
        assertEquals("http://portal.example", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
