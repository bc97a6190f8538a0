/*
 * Checks the first start and the settings screen that repeats it: a fresh MainActivity hands over
 * to RegistrationActivity, language switches save at once under LANGUAGE.NAME, region buttons save
 * their id under REGION_KEY, and settings save the user data, restart MainActivity with CLEAR_TOP
 * and make later ratings carry the new region. Results are read from shared preferences through
 * saved and from the devices and ratings the stub server records.
 */
package uz.standart.shtrixcode.standartuzshtrixcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.server.StartApp;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.MainActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.RegistrationActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.SettingsActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.constants.Constant_Variables;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;
import uz.standart.shtrixcode.standartuzshtrixcode.models.SendUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1 and J15: the first start's language and region, and changing them in the settings. */
public class RegistrationTest extends AppTestBase {

    private String saved(String file, String key) {
        // Returns null when the key has never been written.
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void firstStartRegistersTheDeviceAndRegion() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no registration saved, MainActivity finishes at once and queues
        // RegistrationActivity; peek leaves that intent in the queue.
        assertTrue(first.isFinishing());
        assertEquals(RegistrationActivity.class.getName(), shadowOf(first).peekNextStartedActivity().getComponent().getClassName());

        // Russian and the Samarqand button are chosen; the device record below must carry
        // region_id 10 for that button.
        MainActivity main = StartApp.firstStart(R.id.language_fragment_ru, R.id.radio_button_samarqand);
        assertFalse(app.getSharedPreferences(Constant_Variables.FIRST, Context.MODE_PRIVATE).getBoolean("FIRST_ENTER", true));
        assertEquals("Оцененные товары", main.toolbar.getTitle().toString());
        assertEquals(3, main.homeRecyclerView.getAdapter().getItemCount());
        // The device registration reaches the server asynchronously, so the test waits for the
        // first record before reading it.
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return !server.getDevices().isEmpty();
            }
        });
        Map<String, String> device = server.getDevices().get(0);
        assertEquals(DEVICE, device.get("tel_name"));
        assertEquals("10", device.get("region_id"));
    }

    @Test
    public void languageSwitchesStayExclusiveAndSaveAtOnce() {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        SwitchCompat latin = (SwitchCompat) activity.findViewById(R.id.language_fragment_latin);
        SwitchCompat cyril = (SwitchCompat) activity.findViewById(R.id.language_fragment_cyril);
        SwitchCompat russian = (SwitchCompat) activity.findViewById(R.id.language_fragment_ru);
        // Latin is the switch turned on by default.
        assertTrue(latin.isChecked());

        cyril.performClick();
        assertTrue(cyril.isChecked());
        // Turning one switch on turns the other two off and saves its language straight away.
        assertFalse(latin.isChecked() || russian.isChecked());
        assertEquals(LANGUAGE.UZBEK_KIRIL, saved(LANGUAGE.NAME, LANGUAGE.NAME));

        russian.performClick();
        assertFalse(latin.isChecked() || cyril.isChecked());
        assertEquals(LANGUAGE.RUSSIAN, saved(LANGUAGE.NAME, LANGUAGE.NAME));

        // clicking the only switch on leaves it on
        russian.performClick();
        assertTrue(russian.isChecked());
        assertEquals(LANGUAGE.RUSSIAN, saved(LANGUAGE.NAME, LANGUAGE.NAME));
    }

    @Test
    public void regionButtonSavesItsIdAndTheRegionScreenUsesTheNewLanguage() {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        activity.findViewById(R.id.language_fragment_ru).performClick();
        activity.findViewById(R.id.registration_next).performClick();
        idle(100);
        // The region page's title must appear in Russian, the language picked just before.
        assertNotNull(findByText(activity.getWindow().getDecorView(), "Выберите регион"));
        activity.findViewById(R.id.radio_button_qoraqolpogiston).performClick();
        // Each region button overwrites the saved id: Qoraqolpogiston saves 8, then Toshkent
        // replaces it with 17.
        assertEquals("8", saved(Constant_Variables.REGION, Constant_Variables.REGION_KEY));
        activity.findViewById(R.id.radio_button_toshkent).performClick();
        assertEquals("17", saved(Constant_Variables.REGION, Constant_Variables.REGION_KEY));
    }

    @Test
    public void settingsChangeLanguageAndRegionAndReturn() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        SettingsActivity settings = openFromDrawer(main, R.id.menu_setting, SettingsActivity.class);
        settings.findViewById(R.id.language_fragment_ru).performClick();
        settings.findViewById(R.id.registration_next).performClick();
        idle(100);
        settings.findViewById(R.id.radio_button_andijon).performClick();
        // The region fab saves the user data and language, finishes settings and starts
        // MainActivity.
        settings.findViewById(R.id.fab_region).performClick();

        assertTrue(settings.isFinishing());
        // The Andijon button's region 12 lands in the user data next to the device id.
        assertEquals("12", saved(SendUser.USER_DATA, "region_id"));
        assertEquals(DEVICE, saved(SendUser.USER_DATA, "phone_id"));
        assertEquals(LANGUAGE.RUSSIAN, saved(LANGUAGE.NAME, LANGUAGE.NAME));

        // the main screen comes back created anew: the new language, and ratings carry the new region
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The new MainActivity must show Russian titles in both the toolbar and the drawer menu.
        MainActivity again = StartApp.openMain(started);
        assertEquals("Оцененные товары", again.toolbar.getTitle().toString());
        assertEquals("Мои оценки", again.navigationView.getMenu().findItem(R.id.menu_history_data).getTitle().toString());
        final int before = server.getRatings().size();
        // Three stars for the oil barcode; the rating must reach the server with the new region
        // 12, not the registered 22.
        scan(again, "4780000000042").findViewById(R.id.star_three).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return server.getRatings().size() > before;
            }
        });
        assertEquals("12", server.getRatings().get(before).get("region_id"));
    }
}
