/*
 * Drives the virtual reception screen under Robolectric and checks its effects on the server
 * object held by the base class, which records appeals and uploads. Most tests open the screen
 * through open(), fill the form with fillForm and send it, then read what the server received; the
 * server already holds two appeals, so a new one lands at index 2 of getAppeals(). Attachments go
 * through a choice dialog and then pick, which runs the picker activity itself and hands its
 * result back to the screen. check drives the separate check dialog, whose answer arrives as a
 * snackbar or an answer dialog. The last test writes ApplicationHistory rows directly and reads
 * them back through the history screen.
 */
package uz.standart.shtrixcode.standartuzshtrixcode;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubs.server.StartApp;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.ApplicationCheckActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.MainActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.VirtualReceptionActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.models.ApplicationHistory;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J8-J11: the appeal, its attachment, checking its answer, and the sent appeals. */
public class VirtualReceptionTest extends AppTestBase {

    /**
     * Registers in Uzbek Latin with the "22" argument and opens the reception screen from its
     * drawer entry; every test but the history one starts here.
     */
    private VirtualReceptionActivity open() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        return openFromDrawer(main, R.id.menu_virtual_qabulxona, VirtualReceptionActivity.class);
    }

    /**
     * Changing a selection starts work that depends on it, such as refilling the district list
     * after a region is chosen, so the short idle lets that work run before the caller reads or
     * sets the next spinner.
     */
    private void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        idle(100);
    }

    /**
     * Takes a root view rather than an activity, so the same helper fills both the screen's decor
     * view and a dialog's.
     */
    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Toshkent shahri, Chilonzor, the third neighbourhood, and every field filled. */
    private void fillForm(final VirtualReceptionActivity activity) throws Exception {
        // Region index 13; the next line proves the district list was refilled for it, since its
        // first entry must now be Bektemir.
        select(activity, R.id.spinner_hudud, 13);
        assertEquals("Bektemir", ((Spinner) activity.findViewById(R.id.spinnertuman)).getSelectedItem().toString());
        // District index 1 is saved later as Chilonzor; its neighbourhoods arrive from the server,
        // so the neighbourhood spinner is polled until it holds three entries.
        select(activity, R.id.spinnertuman, 1);
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                Spinner mahalla = (Spinner) activity.findViewById(R.id.spinner_mahalla);
                // The adapter can still be null before the first response, hence the null check
                // ahead of getCount.
                return mahalla.getAdapter() != null && mahalla.getAdapter().getCount() == 3;
            }
        });
        // Index 2, the third neighbourhood, is the one saved as "Новза" in the first test.
        select(activity, R.id.spinner_mahalla, 2);
        // Gender index 1 is sent as "female" and status index 3 as "student", as the first test
        // asserts.
        select(activity, R.id.spinner_jins, 1);
        select(activity, R.id.spinner_maqomi, 3);
        type(activity.getWindow().getDecorView(), R.id.qabulxona_f_i_o, "Karimov Anvar");
        type(activity.getWindow().getDecorView(), R.id.uy_manzili, "Qatortol 5");
        type(activity.getWindow().getDecorView(), R.id.elektron_pochta_manzili, "anvar@mail.example");
        type(activity.getWindow().getDecorView(), R.id.telefon_nomer, "+998901234567");
        type(activity.getWindow().getDecorView(), R.id.tugilgan_yilingiz, "1990");
        type(activity.getWindow().getDecorView(), R.id.murojat_matni, "Do'kondagi tarozi noto'g'ri");
        // The captcha is the sum of the two numbers the screen shows, read at run time: showing 4
        // and 7 gives "11".
        type(activity.getWindow().getDecorView(), R.id.test_result_plus, String.valueOf(
                Integer.parseInt(text(activity.getWindow().getDecorView(), R.id.test_first_number))
                        + Integer.parseInt(text(activity.getWindow().getDecorView(), R.id.test_second_number))));
    }

    /**
     * The snackbar view exists only once a response has been handled, so findViewById gives null
     * until then; waiting first keeps the cast from reading a missing view.
     */
    private TextView snackbar(final Activity activity) throws Exception {
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(android.support.design.R.id.snackbar_text) != null;
            }
        });
        return (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
    }

    /** A picker's activity, started for result, run as the user taps the named file; its result handed back. */
    private void pick(VirtualReceptionActivity activity, String name) {
        // Takes the intent the screen started for result; Robolectric removes it from the queue,
        // so each attach click must be followed by exactly one pick.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Any component whose class name does not end in ImagePickerActivity is run as the file
        // picker.
        Class<? extends Activity> screen = intent.getComponent().getClassName().endsWith("ImagePickerActivity")
                ? com.nguyenhoanglam.imagepicker.activity.ImagePickerActivity.class
                : com.nbsp.materialfilepicker.ui.FilePickerActivity.class;
        // Built with the screen's own intent so the picker sees the extras the screen set.
        Activity picker = Robolectric.buildActivity(screen, intent).setup().get();
        // Expects the picker's first content child to be a list whose items equal file names; a
        // name that matches no item leaves the picker open and the next assertion fails.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).equals(name))
                list.performItemClick(null, i, i);
        assertTrue(picker.isFinishing());
        // Passing the original intent lets Robolectric find the request code the screen used, so
        // its result handler receives the picker's code and data.
        shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Writes size zero bytes to external storage; file("photo.png", 2048) gives the 2048 zero
     * bytes later compared with the upload.
     */
    private static File file(String name, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /**
     * Sends a full form as an organisation and checks both the server record and the saved history
     * row.
     */
    @Test
    public void appealIsSentAndItsIdSavedWithTheForm() throws Exception {
        VirtualReceptionActivity activity = open();
        fillForm(activity);
        // Ticking the box reveals the organisation name field, which must be visible before it is
        // filled.
        activity.findViewById(R.id.reception_check_box).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tashkilot_nomi).getVisibility());
        type(activity.getWindow().getDecorView(), R.id.tashkilot_nomi, "Anvar savdo MChJ");
        activity.findViewById(R.id.ariza_yuborish).performClick();

        // the stand-in already holds appeals 101 and 102: this one is 103, given as "000103"
        TextView snackbar = snackbar(activity);
        // The id shows without leading zeros.
        assertEquals(activity.getString(R.string.sizning_id) + " - 103", snackbar.getText().toString());
        Map<String, String> sent = server.getAppeals().get(2);
        assertEquals("Karimov Anvar", sent.get("full_name"));
        assertEquals("22", sent.get("region_id"));
        assertEquals("2202", sent.get("city_id"));
        assertEquals("220203", sent.get("street_id"));
        assertEquals("female", sent.get("gender"));
        assertEquals("student", sent.get("status"));
        assertEquals("1", sent.get("is_organization"));
        assertEquals("Anvar savdo MChJ", sent.get("organization_name"));
        // With nothing attached the file field is sent as an empty string, not left out.
        assertEquals("", sent.get("file"));
        assertEquals("mobile", sent.get("serial_number"));
        // created must look like yyyy-MM-dd HH:mm:ss, with two-digit parts.
        assertTrue(sent.get("created").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The history row is read only after the snackbar's action is tapped.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        List<ApplicationHistory> saved = ApplicationHistory.getAllDatas();
        assertEquals(1, saved.size());
        assertEquals(103, saved.get(0).getSent_application_id());
        assertEquals("Toshkent shahri", saved.get(0).getProvince_person());
        assertEquals("Chilonzor", saved.get(0).getRegion_person());
        assertEquals("Новза", saved.get(0).getNeighborhood_person());
        Calendar c = Calendar.getInstance();
        // send_time is built without zero padding: month 3 gives "-3-", not "-03-".
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE), saved.get(0).getSend_time());
        // After saving, the form's text fields are emptied.
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.qabulxona_f_i_o));
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.murojat_matni));
    }

    /**
     * A wrong captcha and then an empty phone field must each stop the send, leaving the server's
     * count at two.
     */
    @Test
    public void wrongCaptchaOrEmptyFieldSendsNothing() throws Exception {
        VirtualReceptionActivity activity = open();
        fillForm(activity);
        type(activity.getWindow().getDecorView(), R.id.test_result_plus, "1");
        activity.findViewById(R.id.ariza_yuborish).performClick();
        // The idle gives any request time to reach the server before the count is read.
        idle(1000);
        assertEquals(2, server.getAppeals().size());

        // The form is filled again so the phone number is the only empty field in the second
        // attempt.
        fillForm(activity);
        type(activity.getWindow().getDecorView(), R.id.telefon_nomer, "");
        activity.findViewById(R.id.ariza_yuborish).performClick();
        idle(1000);
        assertEquals(2, server.getAppeals().size());
        // The empty field gets an error set on it.
        assertNotNull(((EditText) activity.findViewById(R.id.telefon_nomer)).getError());
    }

    /**
     * A gallery image is named in the appeal, uploaded whole, and kept by full path in history.
     */
    @Test
    public void galleryImageIsUploadedAndNamedInTheAppeal() throws Exception {
        File photo = file("photo.png", 2048);
        VirtualReceptionActivity activity = open();
        activity.findViewById(R.id.fayl_biriktirish).performClick();
        // The latest dialog is the attachment choice opened by the click above.
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.choose_from_picture).performClick();
        // Choosing a source closes the choice dialog before the picker runs.
        assertFalse(choose.isShowing());
        pick(activity, "photo.png");

        fillForm(activity);
        activity.findViewById(R.id.ariza_yuborish).performClick();
        snackbar(activity);
        // The appeal carries only the file name, while the history row keeps the full path.
        assertEquals("photo.png", server.getAppeals().get(2).get("file"));
        // The upload is separate from the appeal and may arrive after the snackbar, so it is
        // awaited on its own.
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return server.getUploads().containsKey("photo.png");
            }
        });
        assertArrayEquals(new byte[2048], server.getUploads().get("photo.png"));
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(photo.getPath(), ApplicationHistory.getAllDatas().get(0).getFile_name());
    }

    @Test
    public void fileWithASpaceInItsNameIsUploaded() throws Exception {
        file("my scan.pdf", 1024);
        VirtualReceptionActivity activity = open();
        activity.findViewById(R.id.fayl_biriktirish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_file).performClick();
        pick(activity, "my scan.pdf");
        fillForm(activity);
        activity.findViewById(R.id.ariza_yuborish).performClick();
        snackbar(activity);
        assertEquals("my scan.pdf", server.getAppeals().get(2).get("file"));
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return server.getUploads().containsKey("my scan.pdf");
            }
        });
    }

    /**
     * With the server failing, sending and checking both report no internet, and a district whose
     * neighbourhoods cannot be loaded leaves nothing to choose.
     */
    @Test
    public void serverOutageIsToldOnSendAndCheckAndEmptiesTheStreets() throws Exception {
        final VirtualReceptionActivity activity = open();
        fillForm(activity);
        // 503 makes the server fail requests until it is set back to 0.
        server.setOutage(503);
        // Clearing earlier toasts lets the wait below see only the toast from this send.
        ShadowToast.reset();
        activity.findViewById(R.id.ariza_yuborish).performClick();
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(activity.getString(R.string.internet_yoq), ShadowToast.getTextOfLatestToast());
        // A failed send saves no history row.
        assertTrue(ApplicationHistory.getAllDatas().isEmpty());

        check(activity, "101", true);
        assertEquals(activity.getString(R.string.internet_yoq), snackbar(activity).getText().toString());

        // another district whose neighbourhoods can't be had: none to choose, so nothing is sent
        select(activity, R.id.spinnertuman, 2);
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                return ((Spinner) activity.findViewById(R.id.spinner_mahalla)).getAdapter().getCount() == 0;
            }
        });
        // The outage is lifted before the click, so the refusal below comes from the empty
        // neighbourhood list, not from the network.
        server.setOutage(0);
        Dialog latest = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.ariza_yuborish).performClick();
        // The latest dialog is unchanged, so the click opened no new dialog.
        assertSame(latest, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fileOverTheSizeLimitIsRefused() throws Exception {
        // 2.6 MB, over the 2 MB that file_size names, from the gallery and from files
        file("big.png", 2662 * 1024);
        file("big.pdf", 2662 * 1024);
        VirtualReceptionActivity activity = open();
        activity.findViewById(R.id.fayl_biriktirish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_picture).performClick();
        pick(activity, "big.png");
        // The size toast appears right after each pick, for the gallery and for the file picker.
        assertEquals(activity.getString(R.string.file_size), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.fayl_biriktirish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_from_file).performClick();
        pick(activity, "big.pdf");
        assertEquals(activity.getString(R.string.file_size), ShadowToast.getTextOfLatestToast());

        fillForm(activity);
        activity.findViewById(R.id.ariza_yuborish).performClick();
        snackbar(activity);
        // After both refusals the appeal goes out with no file and nothing is uploaded.
        assertEquals("", server.getAppeals().get(2).get("file"));
        assertTrue(server.getUploads().isEmpty());
    }

    /** Opens the check dialog and asks for the appeal; the answer comes 400 ms after the response. */
    private Dialog check(VirtualReceptionActivity activity, String number, boolean rightSum) {
        // The check button opens a dialog with its own number field and its own pair of numbers to
        // add.
        activity.findViewById(R.id.murojatni_tekshirish).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().getDecorView();
        type(view, R.id.raqam_murojat_dialog, number);
        // With rightSum false the typed answer is one too many: 3 and 4 give "8" instead of "7".
        int sum = Integer.parseInt(text(view, R.id.first_number)) + Integer.parseInt(text(view, R.id.second_number));
        type(view, R.id.result_plus, String.valueOf(rightSum ? sum : sum + 1));
        dialog.findViewById(R.id.murojatni_tekshirish_dialog).performClick();
        return dialog;
    }

    /**
     * Appeal 101 has an answer: the answer dialog shows its details and tapping the letter
     * enqueues a download.
     */
    @Test
    public void answeredAppealShowsItsAnswerAndDownloadsTheFile() throws Exception {
        // The write permission is granted first so the download starts without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VirtualReceptionActivity activity = open();
        final Dialog checkDialog = check(activity, "101", true);
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                // The check dialog stays the latest until the answer dialog, which holds
                // application_ok, opens over it.
                return ShadowDialog.getLatestDialog().findViewById(R.id.application_ok) != null;
            }
        });
        Dialog answer = ShadowDialog.getLatestDialog();
        View view = answer.getWindow().getDecorView();
        assertEquals("Toshkent shahar hududiy boshqarmasi", text(view, R.id.kurib_chiqayotgan_tashkilot));
        assertEquals("01-12/345", text(view, R.id.yuborilgan_xat_raqami));
        assertEquals("2026-11-20", text(view, R.id.yuborilgan_xatning_sanasi));
        assertEquals("A. Saidov", text(view, R.id.masul_shaxs));
        assertEquals("M. Qodirova", text(view, R.id.ijrochi));
        assertEquals("javob_101.txt", text(view, R.id.javob_xati_nomi));

        // Tapping the letter's name enqueues exactly one DownloadManager request, whose URL ends
        // with that name.
        answer.findViewById(R.id.javob_xati).performClick();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("http://my.portal.example/virtual/web/files/answered/javob_101.txt",
                shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());

        // The answer's OK closes the answer dialog and the check dialog under it.
        answer.findViewById(R.id.application_ok).performClick();
        assertFalse(answer.isShowing());
        assertFalse(checkDialog.isShowing());
    }

    /**
     * Appeal 102 is under review, 999 does not exist, and a wrong sum sends no query at all.
     */
    @Test
    public void underReviewNoSuchAppealAndWrongSum() throws Exception {
        final VirtualReceptionActivity activity = open();
        Dialog dialog = check(activity, "102", true);
        assertEquals(activity.getString(R.string.korib_chiqilmoqda), snackbar(activity).getText().toString());
        assertFalse(dialog.isShowing());
        // Dismissing the snackbar through its action keeps it from being mistaken for the next
        // check's answer.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle(1000);

        check(activity, "999", true);
        // The wait compares text rather than presence, since a snackbar view from an earlier
        // answer may still be found.
        waitFor(new StartApp.Condition() {
            @Override
            public boolean holds() {
                TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
                return text != null && text.getText().toString().equals(activity.getString(R.string.bunday_xat_yoq));
            }
        });

        Dialog wrong = check(activity, "101", false);
        idle(1000);
        // A wrong sum leaves the dialog open and no answer arrives.
        assertTrue(wrong.isShowing());
    }

    /**
     * The history list shows the most recently sent appeal first, marks appeals with a file, and
     * opens a detail dialog for a row.
     */
    @Test
    public void sentAppealsNewestFirstWithFileMarkAndDetails() throws Exception {
        MainActivity main = registeredMain(LANGUAGE.UZBEK_LOTIN, "22");
        // Two rows are saved, the second with the larger send_time_millisecond and the only file
        // name, so it must come first and alone carry the folder icon.
        for (int i = 1; i <= 2; i++) {
            ApplicationHistory appeal = new ApplicationHistory();
            appeal.setName_person("Person " + i);
            appeal.setApplication_text("Appeal " + i);
            appeal.setFile_name(i == 2 ? "/sdcard/photo.png" : "");
            appeal.setSend_time("2026-12-" + i);
            appeal.setSend_time_millisecond(1000L * i);
            appeal.setSent_application_id(100 + i);
            appeal.save();
        }
        ApplicationCheckActivity history = openFromDrawer(main, R.id.menu_virtual_qabulxona_history, ApplicationCheckActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.application_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = StartApp.row(list, 0);
        assertEquals("Appeal 2", text(first.itemView, R.id.application_data_title));
        assertEquals("2026-12-2", text(first.itemView, R.id.application_data_time_show));
        assertEquals("ID : 102", text(first.itemView, R.id.application_id));
        // A non-empty file name gives the folder_exists drawable; the empty name of the other row
        // leaves the image with no drawable.
        assertEquals(R.drawable.folder_exists, shadowOf(((ImageView) first.itemView.findViewById(R.id.application_data_image)).getDrawable()).getCreatedFromResId());
        RecyclerView.ViewHolder second = StartApp.row(list, 1);
        assertNull(((ImageView) second.itemView.findViewById(R.id.application_data_image)).getDrawable());

        // Tapping a row opens a dialog with that appeal's person and file path, closed by its OK
        // button.
        first.itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Person 2", ((TextView) dialog.findViewById(R.id.dialog_familya)).getText().toString());
        assertEquals("/sdcard/photo.png", ((TextView) dialog.findViewById(R.id.dialog_yuborilgan_fayl_nomi)).getText().toString());
        dialog.findViewById(R.id.dialog_application_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
