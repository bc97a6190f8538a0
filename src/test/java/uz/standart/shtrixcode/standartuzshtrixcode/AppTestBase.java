/*
 * Base class for Robolectric tests. Before each test it prepares the phone with DEVICE as its id
 * through StartApp, resets the server and keeps the Application. Its helpers build a registered
 * user's main screen by writing the same preferences that registration writes, feed a barcode
 * through the scanner's activity-result path, fire a refresh listener, advance the main looper,
 * open drawer screens, and search a view tree for a text.
 */
package uz.standart.shtrixcode.standartuzshtrixcode;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.server.StandInServer;
import stubs.server.StartApp;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.MainActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.constants.Constant_Variables;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;
import uz.standart.shtrixcode.standartuzshtrixcode.models.SendUser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A phone with a network and a device id, the servers' stand-in fresh, and ways through the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Matches the phone_id that registeredMain writes.
     */
    protected static final String DEVICE = "device-1234";
    protected StandInServer server;
    protected Application app;

    @Before
    public void preparePhone() throws Exception {
        server = StartApp.preparePhone(DEVICE);
        // Resetting the server returns it to its default answers, so an outage set by one test
        // does not reach the next test.
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    protected void offline() {
        // A null active network makes connectivity checks in the app report that there is no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A user who registered before (language, region), at the main screen with its list loaded. */
    protected MainActivity registeredMain(String language, String region) throws Exception {
        // commit writes synchronously, so the language, the user data and the flag are all in
        // place before MainActivity starts. The keys are the ones setLocale and onClickFabRegion
        // use.
        app.getSharedPreferences(LANGUAGE.NAME, Context.MODE_PRIVATE).edit().putString(LANGUAGE.NAME, language).commit();
        app.getSharedPreferences(SendUser.USER_DATA, Context.MODE_PRIVATE).edit().putString("phone_id", DEVICE).putString("region_id", region).commit();
        // FIRST_ENTER is the flag that registration sets to false once it is finished.
        app.getSharedPreferences(Constant_Variables.FIRST, Context.MODE_PRIVATE).edit().putBoolean("FIRST_ENTER", false).commit();
        return StartApp.openMain(new Intent(app, MainActivity.class));
    }

    protected void waitFor(StartApp.Condition condition) throws InterruptedException {
        StartApp.waitFor(condition);
    }

    /** Scans a barcode as zxing returns it, and waits for the rating dialog or a toast. */
    protected Dialog scan(final MainActivity main, String barcode) throws Exception {
        // The floating button starts the scanner for a result, which Robolectric records instead
        // of running; the next line takes that intent.
        main.findViewById(R.id.floating_action_button).performClick();
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanIntent.getComponent().getClassName());
        // The previous dialog is kept so that a dialog left over from earlier steps is not taken
        // for the rating dialog.
        final Dialog before = ShadowDialog.getLatestDialog();
        // Clearing toasts means only a toast caused by this scan can end the wait.
        ShadowToast.reset();
        // Delivers the barcode in zxing's result extra, the same way the real scanner replies to
        // the activity.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, barcode));
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != before || ShadowToast.getLatestToast() != null;
            }
        });
        // null means a toast appeared without a new dialog.
        return ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null;
    }

    /** What a pull on the layout does: its listener's onRefresh. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Reads the private listener field by reflection. Setting refreshing first mirrors the
        // state a real pull leaves, so the code under test has to clear it, which
        // organisationsTabsNamesAndDialogs checks.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    protected void idle(long millis) {
        // Runs the main-thread tasks that fall due within the given time, such as page creation
        // and spinner selection callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a drawer entry of the main screen and starts the screen it asked for. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openFromDrawer(MainActivity main, int item, Class<T> screen) {
        // Runs the menu item's handler as a tap would. Robolectric only records the intent that is
        // started, so the screen is then built from that intent, and setup().visible() takes it
        // through create, start and resume and attaches its window.
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The cast to T depends on the assert above, which ties the intent's class to screen.
        return (T) Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows this text. */
    protected static View findByText(View root, String text) {
        // Searches depth-first: the root is tested before its children, the children are taken in
        // index order, and the result is null when nothing matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
