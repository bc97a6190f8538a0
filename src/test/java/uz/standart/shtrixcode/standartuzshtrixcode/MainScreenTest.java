/*
 * Drives the main screen and the screens reached from it under Robolectric, against a stub server
 * reached through the inherited server field, checking the rated list, its search, the detail
 * dialog, scanning and rating, the history, sharing and drawer navigation. Most tests first get a
 * registered MainActivity from registeredMain with a language and region "22", then act on views
 * and assert on text, drawable resource ids, toasts, started intents and what the server recorded.
 * Asynchronous results are awaited through StartApp.Condition objects that compare a value
 * captured earlier (the old adapter, the rating count) with the current one, so each capture has
 * to happen before the action that changes it.
 */
package uz.standart.shtrixcode.standartuzshtrixcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubs.server.StartApp;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.ApplicationCheckActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.HistoryDataActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.LowOrganizationsActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.MainActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.NewsActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.OnlineAdviceActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.SettingsActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.UsefulDataActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.VirtualReceptionActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.models.HistoryData;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J2-J7, J16, J18: the rated list, search, details, scanning, rating, history, share, navigation. */
public class MainScreenTest extends AppTestBase {

    /**
     * Barcode of the product in the top row of the list, also scanned in the repeat-rating test.
     */
    private static final String WATER = "4780000000011";
    /**
     * Barcode whose scan opens the rating dialog for the oil product; a rating of it reaches the
     * server as id_product 4.
     */
    private static final String OIL = "4780000000042";

    /**
     * Reads through the Robolectric shadow the resource id a drawable was created from: the view's
     * background when background is true, otherwise the image of the view, which must then be an
     * ImageView or the cast fails. Star views can carry both layers, so callers pick which one
     * they check.
     */
    private static int drawableOf(View view, boolean background) {
        return shadowOf(background ? view.getBackground() : ((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String fetch(String url) throws Exception {
        java.net.URLConnection connection = new java.net.URL(url).openConnection();
        // The \\A delimiter matches only at the start of input, so next() returns the whole body
        // decoded as UTF-8 as one token; an empty body would make next() throw
        // NoSuchElementException.
        return new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Registers a fake activity with Robolectric's package manager as the handler for ACTION_VIEW
     * on the portal address, so the portal-link click resolves and its intent can be read back
     * with getNextStartedActivity; call it before clicking the link.
     */
    private void installBrowser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example")), browser);
    }

    private void refresh(final MainActivity main) throws Exception {
        // The adapter is captured before the pull, because the wait below ends only once the
        // RecyclerView holds a different adapter instance; an adapter updated in place would never
        // end it.
        final RecyclerView.Adapter old = main.homeRecyclerView.getAdapter();
        pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.swipeToRefreshHomeLayout));
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return main.homeRecyclerView.getAdapter() != old;
            }
        });
    }

    @Test
    public void ratedListFromCountPhpSortedWithStars() throws Exception {
        // ten ratings of two stars: 2.0, as the milk's four ratings; most ratings first
        for (int i = 0; i < 10; i++)
            fetch("http://ratings.example/insert.php?id_product=4&two=1&region_id=22&getid=other-" + i);
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        RecyclerView list = main.homeRecyclerView;
        // Tests without these inserts see three rows, so the inserted ratings add the fourth.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.progressBar.getVisibility());
        View top = StartApp.row(list, 0).itemView;
        assertEquals("Toshkent suvi 1,5 l", text(top, R.id.home_layout_name));
        assertEquals(WATER, text(top, R.id.home_layout_owner));
        // The details test shows three fives and two fours among these six ratings, so the sixth
        // is a three: 15 + 8 + 3 = 26, and 26 / 6 ≈ 4.33 shows as 4.3.
        assertEquals("4.3", text(top, R.id.rating_product));
        assertEquals("6", text(top, R.id.count_text));
        assertEquals("3.7", text(StartApp.row(list, 1).itemView, R.id.rating_product));
        // Rows 2 and 3 both average 2.0; the count 10 ahead of 4 is the tie-break the comment
        // above names, while higher averages come first regardless of count.
        assertEquals("2.0", text(StartApp.row(list, 2).itemView, R.id.rating_product));
        assertEquals("10", text(StartApp.row(list, 2).itemView, R.id.count_text));
        assertEquals("4", text(StartApp.row(list, 3).itemView, R.id.count_text));
        // 4.3: four full stars, the fifth a third filled
        assertEquals(R.drawable.star_10, drawableOf(top.findViewById(R.id.dialog_star_four), true));
        assertEquals(R.drawable.star_3, drawableOf(top.findViewById(R.id.dialog_star_five), true));
        // 3.7: three full, the fourth's image 7/10
        View second = StartApp.row(list, 1).itemView;
        assertEquals(R.drawable.star_10, drawableOf(second.findViewById(R.id.dialog_star_three), true));
        // Unlike the 4.3 row, this partial star keeps the plain star background and carries its
        // fill as the image, so both layers are asserted.
        assertEquals(R.drawable.star, drawableOf(second.findViewById(R.id.dialog_star_four), true));
        assertEquals(R.drawable.star_7, drawableOf(second.findViewById(R.id.dialog_star_four), false));

        // A pull to refresh must rebuild the same four rows and clear the refreshing state.
        refresh(main);
        assertEquals(4, main.homeRecyclerView.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeToRefreshHomeLayout)).isRefreshing());
    }

    @Test
    public void offlineHidesTheProgress() {
        offline();
        // FIRST_ENTER false is the state the first start leaves behind, so MainActivity is built
        // directly instead of handing over to registration, and its load runs while offline.
        app.getSharedPreferences(uz.standart.shtrixcode.standartuzshtrixcode.constants.Constant_Variables.FIRST, 0).edit().putBoolean("FIRST_ENTER", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failed offline load must still end with the progress bar gone rather than left
        // spinning.
        assertEquals(View.GONE, main.progressBar.getVisibility());
    }

    @Test
    public void searchFiltersByName() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        idle(100);
        SearchView search = (SearchView) main.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // "SUT" matches "Sut 3,2% 1 l" though the case differs, so the filter ignores case; the
        // false argument sets the text without submitting it.
        search.setQuery("SUT", false);
        assertEquals(1, main.homeRecyclerView.getAdapter().getItemCount());
        assertEquals("Sut 3,2% 1 l", text(StartApp.row(main.homeRecyclerView, 0).itemView, R.id.home_layout_name));
        search.setQuery("", false);
        // An empty query brings back all three products.
        assertEquals(3, main.homeRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void detailsDialogWithBarsCloseAndPortalLink() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        // Tapping the first row, the 4.3 product, opens its detail dialog.
        StartApp.row(main.homeRecyclerView, 0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Toshkent suvi 1,5 l", text(dialog.getWindow().getDecorView(), R.id.product_name));
        assertEquals("4.3", ((TextView) dialog.findViewById(R.id.dialog_sum)).getText().toString());
        assertEquals("6", ((TextView) dialog.findViewById(R.id.dialog_sum_member)).getText().toString());
        // five and four stars: 3 and 2 of 6; the largest bar is half the screen wide
        int half = main.getResources().getDisplayMetrics().widthPixels / 2;
        // Five stars hold 3 of the 6 votes, the most, so that bar gets the full half width; four
        // stars hold 2, so 2/3 of it, computed left to right, e.g. 540 × 2 / 3 = 360 for a
        // 1080-pixel screen.
        assertEquals(half, ((TextView) dialog.findViewById(R.id.dialog_five_member)).getMaxWidth());
        assertEquals(half * 2 / 3, ((TextView) dialog.findViewById(R.id.dialog_four_member)).getMaxWidth());
        // The dialog's summary stars render 4.3 with the same star_3 fifth star as the list row.
        assertEquals(R.drawable.star_3, drawableOf(dialog.findViewById(R.id.dialog_sum_star_five), true));

        installBrowser();
        dialog.findViewById(R.id.portal_link).performClick();
        assertEquals("http://portal.example", shadowOf(main).getNextStartedActivity().getDataString());

        // The close button dismisses the dialog.
        dialog.findViewById(R.id.show_dialog_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serverOutageStopsTheProgressAndTheScanSaysSo() throws Exception {
        // the servers answer 503 with a plain page: no list, but no endless progress either
        server.setOutage(503);
        // FIRST_ENTER false skips the registration hand-over, so the load against the failing
        // servers runs in MainActivity itself.
        app.getSharedPreferences(uz.standart.shtrixcode.standartuzshtrixcode.constants.Constant_Variables.FIRST, 0).edit().putBoolean("FIRST_ENTER", false).commit();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Waits until the failed load has hidden the progress bar; without the GONE state this
        // wait would not end.
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return main.progressBar.getVisibility() == View.GONE;
            }
        });
        // During the outage a scan yields no dialog, only the no-internet toast, and the bar stays
        // hidden after it.
        assertNull(scan(main, OIL));
        assertEquals(main.getString(R.string.internet_yoq), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.progressBar.getVisibility());
    }

    @Test
    public void scanShowsTheRatingDialog() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        Dialog dialog = scan(main, OIL);
        assertNotNull(dialog);
        // The two text fields carry the product's name and a second line from the server's record
        // for this barcode.
        assertEquals("Paxta yog'i 1 l", ((TextView) dialog.findViewById(R.id.data1)).getText().toString());
        assertEquals("Farg'ona yog'-moy kombinati", ((TextView) dialog.findViewById(R.id.data2)).getText().toString());
        assertEquals(View.GONE, main.progressBar.getVisibility());
    }

    @Test
    public void scanCancelledUnknownAndOfflineToasts() throws Exception {
        // The saved language is set to Cyrillic Uzbek, yet the cancel toast expected below is the
        // Russian string, so the language passed to registeredMain is the one in effect.
        app.getSharedPreferences(LANGUAGE.NAME, 0).edit().putString(LANGUAGE.NAME, LANGUAGE.UZBEK_KIRIL).commit();
        MainActivity main = registeredMain(LANGUAGE.RUSSIAN, "22");
        main.findViewById(R.id.floating_action_button).performClick();
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The scanner is started for a result; answering it with RESULT_CANCELED and no data must
        // produce the cancel toast.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.bekor_qilish_ru), ShadowToast.getTextOfLatestToast());

        // A barcode the server has no product for yields no dialog and the not-registered toast.
        assertNull(scan(main, "0000000000000"));
        assertEquals(main.getString(R.string.tovar_royxatga_olinmagan), ShadowToast.getTextOfLatestToast());

        offline();
        // The queue is cleared so the earlier scanner intent cannot be read back; offline the
        // button must start nothing and only show the no-internet toast.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.floating_action_button).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.internet_yoq), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingReachesTheServerAndTheHistory() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        Dialog dialog = scan(main, OIL);
        dialog.findViewById(R.id.star_four).performClick();
        // Tapping the fourth star shows it as starred while the fifth keeps the empty star.
        assertEquals(R.drawable.starred, drawableOf(dialog.findViewById(R.id.star_four), true));
        assertEquals(R.drawable.star, drawableOf(dialog.findViewById(R.id.star_five), true));
        // The count is captured before OK so the wait can detect the new record and index straight
        // to it with before.
        final int before = server.getRatings().size();
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        assertFalse(dialog.isShowing());
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return server.getRatings().size() > before;
            }
        });
        Map<String, String> sent = server.getRatings().get(before);
        // id_product is the server's id for the oil product, 4, not its barcode; region and device
        // come from registeredMain.
        assertEquals("4", sent.get("id_product"));
        assertEquals("4", sent.get("star"));
        assertEquals("22", sent.get("region_id"));
        assertEquals(DEVICE, sent.get("getid"));

        List<HistoryData> history = HistoryData.getAllDatas();
        // Exactly one local history entry: the rating just saved, with its barcode and star.
        assertEquals(1, history.size());
        assertEquals(OIL, history.get(0).getBar_code());
        assertEquals(Integer.valueOf(4), history.get(0).getRatingProduct());
        Calendar c = Calendar.getInstance();
        // The shown date has no zero padding, e.g. month 3 and day 7 give ...-3-7 rather than
        // ...-03-07; Calendar.MONTH is zero-based, hence the + 1.
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE), history.get(0).getScannedTimeShow());

        // the next count.php counts it (the app itself keeps its last answer for 60 seconds)
        assertTrue(fetch("http://ratings.example/count.php").contains("\"shtrixkod\":\"" + OIL + "\",\"regnumber\":\"UZ.SMT.04.309.0912\",\"member\":\"1\",\"one\":0,\"two\":0,\"there\":0,\"four\":1"));
    }

    @Test
    public void okWithoutStarsRepeatWithin24HoursAndCancel() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        Dialog dialog = scan(main, WATER);
        // OK with no star picked keeps the dialog open and asks for a rating.
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(main.getString(R.string.tovarni_baholang), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        HistoryData earlier = new HistoryData();
        earlier.setBar_code(WATER);
        // A history entry for the same barcode saved an hour earlier (60 × 60 × 1000 = 3,600,000
        // ms) makes the next rating a repeat, which must be refused.
        earlier.setScannedTimeProduct(System.currentTimeMillis() - 60 * 60 * 1000);
        earlier.save();
        int before = server.getRatings().size();
        dialog.findViewById(R.id.star_five).performClick();
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(main.getString(R.string.mahsulot_avval_baholangan), ShadowToast.getTextOfLatestToast());
        // The idle lets any send started by the click show up before the server's count is
        // compared.
        idle(500);
        assertEquals(before, server.getRatings().size());
        // The refused repeat adds no second history entry either.
        assertEquals(1, HistoryData.getAllDatas().size());

        dialog.findViewById(R.id.dialog_cancel_button).performClick();
        assertFalse(dialog.isShowing());

        // the star tapped there is not carried to the next product
        dialog = scan(main, OIL);
        // A fresh scan's OK with no star asks for a rating again and sends nothing.
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(main.getString(R.string.tovarni_baholang), ShadowToast.getTextOfLatestToast());
        idle(500);
        assertEquals(before, server.getRatings().size());
    }

    @Test
    public void historyNewestFirstWithStarsAndDialog() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        for (int i = 1; i <= 2; i++) {
            HistoryData data = new HistoryData();
            data.setNameProduct("Product " + i);
            data.setBar_code("478000000000" + i);
            data.setRatingProduct(i + 2);
            // Scan times 1000 and 2000 ms give Product 2 the later time, so it must head the list;
            // its rating 4 fills the fourth star but not the fifth.
            data.setScannedTimeProduct(1000L * i);
            data.setScannedTimeShow("2026-12-" + i);
            data.save();
        }
        HistoryDataActivity history = openFromDrawer(main, R.id.menu_history_data, HistoryDataActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.history_data_recycler_view);
        View first = StartApp.row(list, 0).itemView;
        assertEquals("Product 2", text(first, R.id.history_data_title));
        assertEquals("2026-12-2", text(first, R.id.history_data_time_show));
        assertEquals(R.drawable.starred, drawableOf(first.findViewById(R.id.history_data_star_four), true));
        assertEquals(R.drawable.star, drawableOf(first.findViewById(R.id.history_data_star_five), true));
        // The dialog shows the barcode built in the loop: i = 2 gives "478000000000" + 2 =
        // 4780000000002.
        first.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("4780000000002", ((TextView) dialog.findViewById(R.id.product_barcode)).getText().toString());
        installBrowser();
        dialog.findViewById(R.id.portal_link).performClick();
        assertEquals("http://portal.example", shadowOf(history).getNextStartedActivity().getDataString());
        // As in the main screen's dialog, the portal link starts a view intent and the close
        // button dismisses it.
        dialog.findViewById(R.id.show_dialog_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsTheAppLink() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        // The share item must start a chooser that wraps an ACTION_SEND carrying the app's
        // download link as its text.
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://portal.example/app/app.apk", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void drawerOpensEveryScreenWithFadeBackAndTitleReset() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.RUSSIAN, "22");
        // The toolbar's home button starts opening the drawer.
        shadowOf(main).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Sixty 16 ms steps, about one second, each followed by computeScroll, let the drawer's
        // slide run to its end before isDrawerOpen is checked.
        for (int frame = 0; frame < 60; frame++) {  // the frames a phone would draw
            idle(16);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Each row gives a menu id, the activity it opens and that screen's toolbar id; the
        // expected title is the Russian string at the same index below.
        Object[][] screens = {
                {R.id.menu_history_data, HistoryDataActivity.class, R.id.history_data_toolbar, R.string.baholangan_maxsulot_toolbar_title},
                {R.id.menu_uzstandart_news, NewsActivity.class, R.id.news_toolbar, R.string.yangiliklar},
                {R.id.menu_virtual_qabulxona, VirtualReceptionActivity.class, R.id.toolbar_reception, R.string.virtual_qabulxona},
                {R.id.menu_virtual_qabulxona_history, ApplicationCheckActivity.class, R.id.toolbar_reception_check, R.string.virtual_qabulxona_yuborilgan_arizalar},
                {R.id.menu_online_advice, OnlineAdviceActivity.class, R.id.online_advice_toolbar, R.string.online_maslahat},
                {R.id.menu_low_priority, LowOrganizationsActivity.class, R.id.about_toolbar, R.string.quyi_tashkilotlar},
                {R.id.menu_useful_info, UsefulDataActivity.class, R.id.about_toolbar, R.string.haqida},
                {R.id.menu_setting, SettingsActivity.class, R.id.registration_toolbar, R.string.sozlamalar},
        };
        String[] russian = {"Мои оценки", "Новости", "Виртуальная приемная", "Отправленные обращения", "Онлайн консультация",
                "Организации системы", "Полезная информация", "Настройки"};
        for (int i = 0; i < screens.length; i++) {
            // Each screen must open from its menu item, show its Russian title, and finish on home
            // with the fade_in enter transition.
            Activity screen = openFromDrawer(main, (Integer) screens[i][0], (Class<Activity>) screens[i][1]);
            android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) screen.findViewById((Integer) screens[i][2]);
            assertEquals(russian[i], toolbar.getTitle().toString());
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
            assertEquals(R.anim.fade_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        }

        // The title is set to another value first, to show that coming back from the history
        // screen resets it.
        main.toolbar.setTitle("other");
        main.navigationView.getMenu().performIdentifierAction(R.id.menu_history_data, 0);
        // The history screen is started for a result; a cancelled result must restore the main
        // title and check the home menu item.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Оцененные товары", main.toolbar.getTitle().toString());
        assertTrue(main.homeMenu.isChecked());
    }
}
