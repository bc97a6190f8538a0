package stubs.server;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.MainActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.RegistrationActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a phone under Robolectric (a connected network, a device id), and the first
 * start walked through as a user would: a language, a region, the finish button; then it prints
 * the main screen's rated products as the app drew them from count.php.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** A phone with a network and a device id, and the servers' stand-in running. */
    public static StandInServer preparePhone(String androidId) throws IOException {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        return server;
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper, as the phone would, until the condition holds (the app's answers arrive there). */
    public static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.holds())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the app");
            Thread.sleep(20);
        }
    }

    /** The first start, through registration, to the main screen. */
    public static MainActivity firstStart(int languageSwitch, int regionButton) throws InterruptedException {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent registration = shadowOf(first).getNextStartedActivity();
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class, registration).setup().get();
        activity.findViewById(languageSwitch).performClick();
        activity.findViewById(R.id.registration_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(regionButton).performClick();
        activity.findViewById(R.id.fab_region).performClick();
        return openMain(shadowOf(activity).getNextStartedActivity());
    }

    /** The main screen started by this intent, once its list is loaded. */
    public static MainActivity openMain(Intent intent) throws InterruptedException {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return main.homeRecyclerView.getAdapter() != null;
            }
        });
        return main;
    }

    /** A row of a list, bound by the list's own adapter. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The texts of a list's row. */
    public static String rowText(RecyclerView list, int position) {
        StringBuilder text = new StringBuilder();
        appendText(row(list, position).itemView, text);
        return text.toString().replaceAll("[ |]+$", "");
    }

    private static void appendText(View view, StringBuilder text) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append(((TextView) view).getText()).append(" | ");
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                appendText(((android.view.ViewGroup) view).getChildAt(i), text);
    }

    @Test
    public void start() throws Exception {
        preparePhone("launcher-device");
        MainActivity main = firstStart(R.id.language_fragment_latin, R.id.radio_button_toshkent_shaxri);
        System.out.println("Main screen: " + main.toolbar.getTitle());
        RecyclerView list = main.homeRecyclerView;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            System.out.println("  " + rowText(list, i));
    }
}
