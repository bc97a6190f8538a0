/*
 * Collects a citizen appeal on one form and submits it, and separately looks up the status of an
 * earlier appeal by its number. A three-level location cascade feeds the request: the hudud
 * spinner chooses which parallel name and id arrays fill the tuman spinner, and each tuman choice
 * fetches a street list for the mahalla spinner. Submission is gated by an addition captcha and by
 * required fields. It uploads any attached file, posts the form fields, then fetches the assigned
 * id by the creation timestamp it sent. The form, its asynchronous callbacks and the dialogs share
 * their state through instance fields: the attachment path, the three location ids, gender, status
 * and the captcha operands.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.constants.Constant_Variables;
import uz.standart.shtrixcode.standartuzshtrixcode.models.ApplicationHistory;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;
import uz.standart.shtrixcode.standartuzshtrixcode.objects.Reception;
import uz.standart.shtrixcode.standartuzshtrixcode.objects.Street_Id;
import uz.standart.shtrixcode.standartuzshtrixcode.objects.checkReception;
import uz.standart.shtrixcode.standartuzshtrixcode.serives.checkReceptionAPI;
import uz.standart.shtrixcode.standartuzshtrixcode.serives.getReceptionIdAPI;
import uz.standart.shtrixcode.standartuzshtrixcode.serives.getStreetAPI;
import uz.standart.shtrixcode.standartuzshtrixcode.serives.receptionAPI;

/**
 * No code in this class calls onClickReception; a public void method taking a View is the
 * signature that Android's android:onClick layout attribute binds to, so the layout's buttons
 * enter through it.
 */
public class VirtualReceptionActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private CheckBox checkBox;
    /**
     * Sent verbatim as the is_organization form field: "1" while the checkbox is ticked and "0"
     * otherwise, flipped by the checkbox listener set in onCreate.
     */
    private String is_organization="0";
    
    private RelativeLayout container;

    private Button chooseFileImageButton;

    /**
     * Path of the chosen attachment, where the empty string means no attachment. sendData and
     * getAppID test it with isEmpty, so it starts as "" and is set back to "" when a file is too
     * large or after a successful submission.
     */
    private String f_path="";
    /**
     * Absolute path of the last file handed to upload. sendData reads its last path segment for
     * the "file" field under the same non-empty f_path condition that triggered the upload.
     */
    private String file_path;
    private Spinner hududSpinner;
    private Spinner tumanSpinner;
    private Spinner mahallaSpinner;
    private Spinner genderSpinner;
    private Spinner statusSpinner;
    private MaterialEditText tugilganYil;
    private MaterialEditText FIO;
    private MaterialEditText manzil;
    private MaterialEditText pochta;

    private MaterialEditText phone;
    private MaterialEditText organization_name;
    private EditText murojatMatni;

    private Button murojat_tekshirish;
    /**
     * Captcha state for the check-appeal dialog: two random operands and their expected sum res,
     * regenerated each time the dialog opens.
     */
    private int first,second,res;
    /**
     * Operands of the captcha on the main form. sendData compares their sum with number_result,
     * and they are regenerated after a submission is acknowledged.
     */
    private int first_text,second_text;
    private TextView number_first;
    private TextView number_second;
    private MaterialEditText number_result;
    private MaterialEditText result;
    /**
     * Progress dialog shown by sendData while the submission and id lookup run. Both getAppID
     * callbacks dismiss it.
     */
    private ProgressDialog virtual;
    /**
     * The check-appeal dialog that is currently open. The lookup callbacks dismiss it after their
     * short delays, so it must be assigned before checkButtonClicked runs.
     */
    private AlertDialog builder;
    private AlertDialog choose_attach;


    /**
     * Street list from the most recent initStreets response. Each response or failure replaces it
     * with a new list, and an empty list is used when the body is null.
     */
    private ArrayList<Street_Id> streets;
    /**
     * Server value for status, written by the status spinner listener. Until that listener runs it
     * is null and is sent as such.
     */
    private String status;
    private String gender;
    /**
     * Ids sent as region_id and city_id. Both come from the parallel id string arrays, and
     * initStreets also writes tumanID.
     */
    private int hududID,tumanID;
    /**
     * Id sent as street_id. Zero means no mahalla is chosen: initStreets resets it to 0, and
     * sendData refuses to submit while it is 0.
     */
    private int mahallaID=0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that views inflated from the layout pick up strings
        // for the saved language.
        setLocale();
        setContentView(R.layout.uzstandart_virtual_reception);
        container=(RelativeLayout)findViewById(R.id.virtual_container);

        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // showSnackBar repeats this connectivity check itself, so the outer test only avoids an
        // extra call.
        if (!isNetworkAvailable())
            showSnackBar();



        toolbar=(Toolbar)findViewById(R.id.toolbar_reception);
        toolbar.setTitle(R.string.virtual_qabulxona);
        setSupportActionBar(toolbar);
        // The home arrow is routed to onBackPressed in onOptionsItemSelected, so it gets the same
        // fade transition as the back key.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final LinearLayout layout=(LinearLayout)findViewById(R.id.container_hudud);
        murojat_tekshirish=(Button)findViewById(R.id.murojatni_tekshirish);
        number_first=(TextView)findViewById(R.id.test_first_number);
        number_second=(TextView)findViewById(R.id.test_second_number);
        number_result=(MaterialEditText)findViewById(R.id.test_result_plus);

        //initialize spinners

        hududSpinner=(Spinner)findViewById(R.id.spinner_hudud);
        tumanSpinner=(Spinner)findViewById(R.id.spinnertuman);
        mahallaSpinner=(Spinner)findViewById(R.id.spinner_mahalla);
        genderSpinner=(Spinner)findViewById(R.id.spinner_jins);
        statusSpinner=(Spinner)findViewById(R.id.spinner_maqomi);
        organization_name=(MaterialEditText)findViewById(R.id.tashkilot_nomi);
        checkBox=(CheckBox)findViewById(R.id.reception_check_box);
        // Besides toggling is_organization, this hides or shows the organization name field. That
        // field's text is still sent in sendData whatever its visibility.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              is_organization=isChecked ? "1" : "0";
                if (isChecked){
                    organization_name.setVisibility(View.VISIBLE);
                }
                else
                    organization_name.setVisibility(View.GONE);
            }
        });
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1000);
        fadeOut.setDuration(1000);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);



        // Maps spinner position to the server's gender value: 0 gives "male" and 1 gives "female".
        // Any other position leaves the previous value in place.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        gender="male";
                        break;
                    case 1:
                        gender="female";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Maps positions 0 to 3 to "employee", "unemployed", "pensioner" and "student". The order
        // must match the order of entries in the spinner's array resource.
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        status="employee";
                        break;
                    case 1:
                        status="unemployed";
                        break;
                    case 2:
                        status="pensioner";
                        break;
                    case 3:
                        status="student";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Parallel to R.array.hudud: the display name at spinner position i has its id at
        // hudud_id[i]. Both resources must keep the same order and length.
        final String[] hudud_id=getResources().getStringArray(R.array.hudud_id);
        ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this, R.array.hudud, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hududSpinner.setAdapter(adapter);
        chooseFileImageButton=(Button)findViewById(R.id.fayl_biriktirish);
        FIO=(MaterialEditText)findViewById(R.id.qabulxona_f_i_o);
        manzil=(MaterialEditText)findViewById(R.id.uy_manzili);
        pochta=(MaterialEditText)findViewById(R.id.elektron_pochta_manzili);
        phone=(MaterialEditText)findViewById(R.id.telefon_nomer);
        tugilganYil=(MaterialEditText)findViewById(R.id.tugilgan_yilingiz);
        murojatMatni=(EditText)findViewById(R.id.murojat_matni);
        // Each case repeats one pattern. It records the hudud id, then loads the matching tuman
        // name and id arrays, which are also parallel. It then swaps the tuman spinner's adapter
        // and replaces its listener, so later tuman picks index the new id array. For example,
        // position 2 sets hududID to Integer.valueOf(hudud_id[2]) and fills the tuman spinner from
        // jizzax_tuman. Picking tuman k then calls initStreets(jizzaxID[k]).
        hududSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        // Only positions 0 to 13 are handled. A hudud entry beyond these would
                        // leave hududID and the tuman spinner as they were.
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] andijonId=getResources().getStringArray(R.array.andijon_id);
                        ArrayAdapter<CharSequence> andijonTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.andijon_tuman, android.R.layout.simple_spinner_item);
                        andijonTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(andijonTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // initStreets also assigns tumanID and clears mahallaID before it
                                // sends the street request, so the next line repeats an assignment
                                // that has already happened.
                                initStreets(Integer.valueOf(andijonId[position]));
                                tumanID=Integer.valueOf(andijonId[position]);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 1:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] buxoroID=getResources().getStringArray(R.array.buxoro_id);
                        ArrayAdapter<CharSequence> buxoroTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.buxoro_tuman, android.R.layout.simple_spinner_item);
                        buxoroTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(buxoroTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(buxoroID[position]));
                                tumanID=Integer.valueOf(buxoroID[position]);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 2:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] jizzaxID=getResources().getStringArray(R.array.jizzax_id);
                        ArrayAdapter<CharSequence> jizzaxTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.jizzax_tuman, android.R.layout.simple_spinner_item);
                        jizzaxTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(jizzaxTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(jizzaxID[position]));
                                tumanID=Integer.valueOf(jizzaxID[position]);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 3:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] qashqadaryID=getResources().getStringArray(R.array.qashqadaryo_id);
                        ArrayAdapter<CharSequence> qashqadaryoTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.qashqadaryo_tuman, android.R.layout.simple_spinner_item);
                        qashqadaryoTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(qashqadaryoTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(qashqadaryID[position]));
                                tumanID=Integer.valueOf(qashqadaryID[position]);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 4:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] navoiyID=getResources().getStringArray(R.array.navoiy_id);
                        ArrayAdapter<CharSequence> navoiyTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.navoiy_tuman, android.R.layout.simple_spinner_item);
                        navoiyTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(navoiyTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(navoiyID[position]));
                                tumanID=Integer.valueOf(navoiyID[position]);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 5:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] samarqandID=getResources().getStringArray(R.array.samarqand_id);
                        ArrayAdapter<CharSequence> samarqandTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.samarqand_tuman, android.R.layout.simple_spinner_item);
                        samarqandTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(samarqandTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(samarqandID[position]));
                                tumanID=Integer.valueOf(samarqandID[position]);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 6:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] namanganID=getResources().getStringArray(R.array.namangan_id);
                        ArrayAdapter<CharSequence> namanganTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.namangan_tuman, android.R.layout.simple_spinner_item);
                        namanganTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(namanganTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(namanganID[position]));
                                tumanID=Integer.valueOf(namanganID[position]);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 7:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] surxondaryoID=getResources().getStringArray(R.array.surxondaryo_id);
                        ArrayAdapter<CharSequence> surxondaryoTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.surxondaryo_tuman, android.R.layout.simple_spinner_item);
                        surxondaryoTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(surxondaryoTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(surxondaryoID[position]));
                                tumanID=Integer.valueOf(surxondaryoID[position]);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 8:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] sirdaryoID=getResources().getStringArray(R.array.sirdaryo_id);
                        ArrayAdapter<CharSequence> sirdaryoTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.sirdaryo_tuman, android.R.layout.simple_spinner_item);
                        sirdaryoTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(sirdaryoTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(sirdaryoID[position]));
                                tumanID=Integer.valueOf(sirdaryoID[position]);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 9:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] toshkent_vil_ID=getResources().getStringArray(R.array.toshkent_vil_id);
                        ArrayAdapter<CharSequence> toshkent_vil_tumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.toshkent_vil_tuman, android.R.layout.simple_spinner_item);
                        toshkent_vil_tumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(toshkent_vil_tumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(toshkent_vil_ID[position]));
                                tumanID=Integer.valueOf(toshkent_vil_ID[position]);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 10:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] fargonaID=getResources().getStringArray(R.array.fargona_id);
                        ArrayAdapter<CharSequence> fargonaTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.fargona_tuman, android.R.layout.simple_spinner_item);
                        fargonaTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(fargonaTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(fargonaID[position]));
                                tumanID=Integer.valueOf(fargonaID[position]);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 11:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] xorazmID=getResources().getStringArray(R.array.xorazm_id);
                        ArrayAdapter<CharSequence> xorazmTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.xorazm_tuman, android.R.layout.simple_spinner_item);
                        xorazmTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(xorazmTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(xorazmID[position]));
                                tumanID=Integer.valueOf(xorazmID[position]);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 12:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] qoraqolpoqID=getResources().getStringArray(R.array.qoraqolpogiston_id);
                        ArrayAdapter<CharSequence> qoraqolpoqTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.qoraqolpogiston_tuman, android.R.layout.simple_spinner_item);
                        qoraqolpoqTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(qoraqolpoqTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(qoraqolpoqID[position]));
                                tumanID=Integer.valueOf(qoraqolpoqID[position]);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 13:
                        hududID=Integer.valueOf(hudud_id[position]);
                        final String[] tosh_shaxarID=getResources().getStringArray(R.array.toshkent_shaxar_id);
                        ArrayAdapter<CharSequence> toshkent_shaxarTumanAdapter=ArrayAdapter.createFromResource(VirtualReceptionActivity.this, R.array.toshkent_shaxar_tuman, android.R.layout.simple_spinner_item);
                        toshkent_shaxarTumanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        tumanSpinner.setAdapter(toshkent_shaxarTumanAdapter);
                        tumanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                initStreets(Integer.valueOf(tosh_shaxarID[position]));
                                tumanID=Integer.valueOf(tosh_shaxarID[position]);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // nextInt(90) yields 0 to 89, so each operand falls in 10 to 99 and the expected sum in 20
        // to 198. For example, 37 and 58 need the answer 95.
        Random r =new Random();
        first_text=r.nextInt(90) + 10;
        second_text=r.nextInt(90) + 10;

        number_first.setText(String.valueOf(first_text));
        number_second.setText(String.valueOf(second_text));



    }

    /**
     * Reads the language code from the preferences file named LANGUAGE.NAME, under the key of the
     * same name, defaulting to LANGUAGE.UZBEK_LOTIN. It sets that locale as the JVM default and
     * pushes it into the base context's resources, which affects resources loaded after this call.
     */
    private void setLocale() {
        SharedPreferences preferences=getSharedPreferences(LANGUAGE.NAME,MODE_PRIVATE);
        String languageToLoad=preferences.getString(LANGUAGE.NAME,LANGUAGE.UZBEK_LOTIN);
        Locale locale=new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config=new Configuration();
        config.locale=locale;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
    }



    /**
     * Shows an indefinite snackbar with an OK action that dismisses it, only while no connected
     * network is found.
     */
    private void showSnackBar(){
        if (!isNetworkAvailable()){
            Snackbar snackbar=Snackbar.make(container,getString(R.string.internet_yoq), Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(ContextCompat.getColor(this,R.color.color_focus));
            View snackBarView=snackbar.getView();
            snackBarView.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            }).show();
        }
    }

    /**
     * Derives the MIME type from the file extension. For example, "/sdcard/a.pdf" gives the
     * extension "pdf" and then "application/pdf". When the extension is unknown the generic binary
     * type application/octet-stream is returned.
     */
    private String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "application/octet-stream";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == Constant_Variables.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The file picker returns the picked path in the "result_file_path" extra.
                f_path = data.getStringExtra("result_file_path");
                File file = new File(f_path);
                // Size in whole kilobytes by integer division. The limit is 2 * 1024 = 2048 KB:
                // 2,097,152 bytes gives exactly 2048 and passes, while 2,100,000 bytes gives 2050
                // and is rejected.
                int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                if (file_size > 2 * 1024) {
                    Toast.makeText(this, getString(R.string.file_size), Toast.LENGTH_SHORT).show();
                    f_path = "";
                }

            }
        }

        // The image picker returns a list of Image objects under "selectedImages". It was started
        // with single() and limit(1), so only the first element is read.
        if (requestCode == Constant_Variables.REQUEST_CODE_GALLERY && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("selectedImages");
            f_path = images.get(0).getPath();
            File file = new File(f_path);
            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
            if (file_size > 2 * 1024) {
                Toast.makeText(this, getString(R.string.file_size), Toast.LENGTH_SHORT).show();
                f_path = "";

            } else {
                // Stores the File's path form of what was picked, which has the same location as
                // the path returned by the picker.
                f_path = file.getPath();

            }
        }

    }

    /**
     * Posts the attachment as a multipart form with a "type" text part holding the MIME type and
     * an "uploaded_file" file part named after the text following the last '/'. It also records
     * file_path, which sendData reads right after this call.
     */
    private void upload(String path){
        final File f=new File(path);
        final String content_type=getMimeType(f.getPath());
        file_path=f.getAbsolutePath();

        OkHttpClient client=new OkHttpClient();

        RequestBody file_body=RequestBody.create(MediaType.parse(content_type),f);
        RequestBody request_body=new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type",content_type)
                .addFormDataPart("uploaded_file",file_path.substring(file_path.lastIndexOf("/")+1),file_body)
                .build();


        Request request=new Request.Builder()
                .url("http://my.portal.example/virtual/web/uploaded.php")
                .post(request_body)
                .build();
        // enqueue returns at once and the request finishes on OkHttp's background thread. Nothing
        // orders this upload against the form submission that sendData starts next, and failures
        // are ignored.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Closing the response releases its connection. The body is not read, so the
                // server's reply has no effect here.
                response.close();
            }
        });




    }

    public void onClickReception(View view){
        // Dispatches on the clicked view id: the check button opens the lookup dialog, the attach
        // button opens the source chooser, and ariza_yuborish submits the form.
        switch (view.getId())
        {
            case R.id.murojatni_tekshirish:
                checkApplication();
                break;
            case R.id.fayl_biriktirish:
                // Chooser dialog with two image views. Tapping either one launches a picker whose
                // result comes back through onActivityResult and then closes the chooser.
                choose_attach=new AlertDialog.Builder(this).create();
                LayoutInflater inflaterSign = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View v=inflaterSign.inflate(R.layout.choosing_image_file_dialog,null);
                ImageView gallery=(ImageView)v.findViewById(R.id.choose_from_picture);
                ImageView file=(ImageView)v.findViewById(R.id.choose_from_file);
                choose_attach.setView(v);
                TextView title=new TextView(this);
                title.setText("Choose");
                title.setBackgroundColor(Color.WHITE);
                title.setPadding(10,10,10,10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
                title.setTextSize(20);

                choose_attach.show();
                gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gallery picker limited to one image with the camera hidden. Its result
                        // arrives under REQUEST_CODE_GALLERY.
                        ImagePicker.create(VirtualReceptionActivity.this).folderMode(true).folderTitle("Gallery").imageTitle("Picture").single().limit(1).showCamera(false).start(Constant_Variables.REQUEST_CODE_GALLERY);
                        choose_attach.dismiss();
                    }
                });
                file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // File picker with hidden files excluded. Its result arrives under
                        // REQUEST_CODE with the path in "result_file_path".
                        new MaterialFilePicker().withActivity(VirtualReceptionActivity.this).withRequestCode(Constant_Variables.REQUEST_CODE).withFilterDirectories(true).withHiddenFiles(false).start();
                        choose_attach.dismiss();
                    }
                });
                break;
            case R.id.ariza_yuborish:
                sendData();
                break;
            
        }


    }

    /**
     * Builds the lookup dialog with its own captcha. A correct answer plus a non-empty appeal
     * number triggers the storage folder setup and the server lookup, and otherwise the click does
     * nothing and the dialog stays open.
     */
    private void checkApplication(){
        builder=new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.check_application_dialog, null);
        final MaterialEditText murojat_raqami=(MaterialEditText)view.findViewById(R.id.raqam_murojat_dialog);
        Button check_button=(Button)view.findViewById(R.id.murojatni_tekshirish_dialog);
        TextView first_number=(TextView)view.findViewById(R.id.first_number);
        TextView second_number=(TextView)view.findViewById(R.id.second_number);
        result=(MaterialEditText)view.findViewById(R.id.result_plus);
        Random r =new Random();
        // Same 10 to 99 range as the main form captcha. res holds the sum that the dialog's answer
        // field is checked against.
        first = r.nextInt(90) + 10;
        second=r.nextInt(90) + 10;

        first_number.setText(String.valueOf(first));
        second_number.setText(String.valueOf(second));
        res=first+second;

        Button cancel=(Button)view.findViewById(R.id.murojatni_bekro_qilish);
        builder.setView(view);
        TextView title=new TextView(this);
        title.setText(getString(R.string.korib_chiqish));
        title.setBackgroundColor(Color.WHITE);
        title.setPadding(10,10,10,10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
        title.setTextSize(20);

        builder.setCustomTitle(title);
        builder.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        check_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks are ordered so that Integer.valueOf only runs after both fields are
                // known to be non-empty.
                if (!murojat_raqami.getText().toString().isEmpty() && !result.getText().toString().isEmpty() && Integer.valueOf(result.getText().toString())==res){
                    // requestPerms only asks for the permission and returns at once.
                    // checkButtonClicked therefore runs right away, whatever the user later
                    // decides, and the folder is made in onRequestPermissionsResult if access is
                    // granted.
                    if (hasPermissions())
                        makeFolder();
                    else
                        requestPerms();
                    checkButtonClicked(murojat_raqami.getText().toString());
                }

            }
        });
    }
    /**
     * Returns false at the first permission in the array that is not granted, and true when every
     * entry is granted.
     */
    private boolean hasPermissions(){
            String[] permissions={"android.permission.WRITE_EXTERNAL_STORAGE"};
        for(String perms:permissions){
            int res=checkCallingOrSelfPermission(perms);
            if (!(res== PackageManager.PERMISSION_GRANTED))
                return false;
        }
        return true;

    }
    private static final int PERMS_REQUEST_CODE=123;
    /**
     * Below API 23 (Build.VERSION_CODES.M) permissions are granted at install time, so nothing is
     * requested. From 23 up, the answer arrives in onRequestPermissionsResult with code 123.
     */
    private void requestPerms(){
        String[] permissions={"android.permission.WRITE_EXTERNAL_STORAGE"};
      if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        requestPermissions(permissions,PERMS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean allowed=true;
        switch (requestCode)
        {
            case PERMS_REQUEST_CODE:
                // If grantResults is empty for code 123, this loop does not run, allowed stays
                // true, and makeFolder is still called.
                for(int res:grantResults)
                    allowed=allowed && (res== PackageManager.PERMISSION_GRANTED);
                break;
            default:
                allowed=false;
                break;

        }
        if (allowed)
            makeFolder();
        else
        {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                }
        }
    }

    /**
     * Creates a single "MyStandard" directory under the external storage root when it does not
     * exist yet. mkdir's result is not checked.
     */
    private void makeFolder(){
        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"MyStandard");
        if (!file.exists()){
            file.mkdir();
        }

    }
    /**
     * Looks up an appeal by number. A non-cancelable progress dialog is shown, the first element
     * of the returned list is read, and the result is shown after 400 ms. An answer of "0" gives
     * the korib_chiqilmoqda snackbar and "1" gives bunday_xat_yoq. If reading the answer throws,
     * for example when getAnswer() is null so equals throws, the catch shows the full detail
     * dialog.
     */
    private void checkButtonClicked(String murojat_raqami){
        final ProgressDialog progress= ProgressDialog.show(this, getString(R.string.iltimos_kuting), "", true, false);
        final Retrofit retrofit=new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("http://my.portal.example/").build();
        checkReceptionAPI api=retrofit.create(checkReceptionAPI.class);

        api.getAppContent(murojat_raqami).enqueue(new Callback<ArrayList<checkReception>>() {
            @Override
            public void onResponse(Call<ArrayList<checkReception>> call, Response<ArrayList<checkReception>> response) {
                // A null or empty body is treated like a network failure, so the user sees the
                // same internet_yoq snackbar.
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                final checkReception reception=response.body().get(0);
                try {
                    // Retrofit delivers this callback on the Android main thread, so the Handler
                    // created here posts back to that thread.
                    if (response.body().get(0).getAnswer().equals("0")){
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progress.dismiss();
                                builder.dismiss();
                                final Snackbar snackbar = Snackbar.make(container,getString(R.string.korib_chiqilmoqda), Snackbar.LENGTH_INDEFINITE);
                                snackbar.setActionTextColor(ContextCompat.getColor(VirtualReceptionActivity.this,R.color.color_focus));
                                View snackBarView=snackbar.getView();
                                snackBarView.setBackgroundColor(ContextCompat.getColor(VirtualReceptionActivity.this,R.color.colorPrimary));
                                snackbar.setAction("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                }).show();
                            }
                        }, 400);
                    }
                    else if (response.body().get(0).getAnswer().equals("1")){
                        Handler handel=new Handler();
                        handel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progress.dismiss();
                                builder.dismiss();
                                final Snackbar snackbar = Snackbar.make(container,getString(R.string.bunday_xat_yoq), Snackbar.LENGTH_INDEFINITE);
                                snackbar.setActionTextColor(ContextCompat.getColor(VirtualReceptionActivity.this,R.color.color_focus));
                                View snackBarView=snackbar.getView();
                                snackBarView.setBackgroundColor(ContextCompat.getColor(VirtualReceptionActivity.this,R.color.colorPrimary));
                                snackbar.setAction("OK", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        snackbar.dismiss();
                                    }
                                }).show();

                            }
                        }, 400);
                    }

                }
                catch (Exception e)
                {
                    // This catch is the only path that builds the detail dialog. The progress
                    // dialog stays up behind it until the OK button is pressed.
                    Handler mHandler=new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final AlertDialog alertDialog=new AlertDialog.Builder(VirtualReceptionActivity.this).create();
                            LayoutInflater inflater=LayoutInflater.from(VirtualReceptionActivity.this);
                            View view=inflater.inflate(R.layout.application_dialog_layout,null);
                            Button ok_button=(Button)view.findViewById(R.id.application_ok);

                            TextView tashkilot=(TextView)view.findViewById(R.id.kurib_chiqayotgan_tashkilot);
                            tashkilot.setText(reception.getAnswered());
                            TextView xat_raqami=(TextView)view.findViewById(R.id.yuborilgan_xat_raqami);
                            xat_raqami.setText(reception.getAppeal_number());
                            TextView xat_sanasi=(TextView)view.findViewById(R.id.yuborilgan_xatning_sanasi);
                            xat_sanasi.setText(reception.getDate());
                            TextView masul_shaxs=(TextView)view.findViewById(R.id.masul_shaxs);
                            masul_shaxs.setText(reception.getResponsible_person());
                            TextView ijrochi=(TextView)view.findViewById(R.id.ijrochi);
                            ijrochi.setText(reception.getExecutor());
                            TextView javob=(TextView)view.findViewById(R.id.javob);
                            javob.setText(reception.getContent());
                            TextView javob_xati_nomi=(TextView)view.findViewById(R.id.javob_xati_nomi);
                            javob_xati_nomi.setText(reception.getFile());
                            AppCompatButton javob_xati=(AppCompatButton)view.findViewById(R.id.javob_xati);
                            view.setBackgroundColor(Color.WHITE);
                            TextView title=new TextView(VirtualReceptionActivity.this);
                            // The title shows the appeal number the user typed, not a value from
                            // the response.
                            title.setText(getString(R.string.murojat_raqami_edit_text)+" : "+murojat_raqami);
                            title.setBackgroundColor(ContextCompat.getColor(VirtualReceptionActivity.this,R.color.colorPrimary));
                            title.setPadding(10,10,10,10);
                            title.setGravity(Gravity.CENTER);
                            title.setTextColor(Color.WHITE);
                            title.setTextSize(20);
                            Log.d("MyFile",reception.getFile());
                            javob_xati.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // From API 23 up, tapping the button without storage
                                    // permission only requests it with code 1 and returns. The
                                    // download starts on a later tap once the permission is held,
                                    // and below 23 it starts at once.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                        if (ContextCompat.checkSelfPermission(VirtualReceptionActivity.this,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(VirtualReceptionActivity.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                                        }
                                        else {
                                            startDownload(reception.getFile());
                                        }
                                    }
                                    else {
                                        startDownload(reception.getFile());
                                    }
                                }
                            });
                            alertDialog.setView(view);
                            alertDialog.setCustomTitle(title);
                            alertDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                            DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
                            int width=displayMetrics.widthPixels;
                            int height=displayMetrics.heightPixels;
                            // Sizes the dialog to 95% of the screen width and 60% of the height.
                            // On a 1080 by 1920 display that is 1026 by 1152 pixels.
                            alertDialog.getWindow().setLayout(width*95/100,height*60/100);
                            alertDialog.show();
                            // OK closes all three layers at once: the detail dialog, the lookup
                            // dialog and the progress dialog.
                            ok_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    builder.dismiss();
                                    progress.dismiss();
                                }
                            });
                        }
                    }, 400);
                }


            }

            @Override
            public void onFailure(Call<ArrayList<checkReception>> call, Throwable t) {
                progress.dismiss();
                Handler mHandler=new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        builder.dismiss();
                        final Snackbar snackbar = Snackbar.make(container,
                                getString(R.string.internet_yoq), Snackbar.LENGTH_INDEFINITE);
                        snackbar.setActionTextColor(ContextCompat.getColor(VirtualReceptionActivity.this,R.color.color_focus));
                        View snackBarView=snackbar.getView();
                        snackBarView.setBackgroundColor(ContextCompat.getColor(VirtualReceptionActivity.this,R.color.colorPrimary));
                        snackbar.setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();

                            }
                        }).show();
                    }
                }, 300);


            }
        });
    }
    /**
     * True only when an active network exists and reports itself connected. Having no active
     * network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each empty field gets an error mark and the focus. Because the checks run from the appeal
     * text up to the full name, the last empty field in this order keeps the focus. The marks do
     * not stop the method: whether anything is sent is decided by the length checks below.
     */
    private void sendData(){
       if (murojatMatni.getText().toString().equals("")){
           murojatMatni.setError("");
           murojatMatni.requestFocus();
       }
       if (tugilganYil.getText().toString().equals("")){
           tugilganYil.setError("");
           tugilganYil.requestFocus();
       }
       if (phone.getText().toString().equals("")){
           phone.setError("");
           phone.requestFocus();
       }
       if (pochta.getText().toString().equals("")){
           pochta.setError("");
           pochta.requestFocus();
       }
       if (manzil.getText().toString().equals("")){
           manzil.setError("");
           manzil.requestFocus();
       }
       if (FIO.getText().toString().equals("")){
           FIO.setError("");
           FIO.requestFocus();
       }


        // upload is called before the captcha and required-field checks, so an attached file is
        // posted whenever one is present, whatever those checks then decide.
        if (!f_path.isEmpty()){
            upload(f_path);
        }


       // An empty answer leaves result_number at 0. The smallest possible sum is 10 + 10 = 20, so
       // an empty answer never passes.
       final int number_res=first_text+second_text;
       int result_number=0;
       if(!number_result.getText().toString().isEmpty())
        result_number=Integer.valueOf(number_result.getText().toString());
        if (result_number==number_res){
        Retrofit retrofit=new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("http://my.portal.example/virtual/web/").build();
            // Required fields are the name, e-mail, phone, birth year and appeal text, plus a
            // chosen mahalla. The address is not among them and may be sent empty.
            if (FIO.getText().length()!=0 && mahallaID!=0 && pochta.getText().length()!=0 && phone.getText().length()!=0 && tugilganYil.getText().length()!=0 && murojatMatni.getText().length()!=0){
                virtual= ProgressDialog.show(this, "", "", true,false);
                // LinkedHashMap keeps the fields in the order they are put here when the map is
                // handed to receptionSend.
                Map<String,String> receptionContent=new LinkedHashMap<>();
                receptionContent.put("full_name",FIO.getText().toString());
                receptionContent.put("region_id", String.valueOf(hududID));
                receptionContent.put("city_id", String.valueOf(tumanID));
                receptionContent.put("street_id", String.valueOf(mahallaID));
                receptionContent.put("address",manzil.getText().toString());
                receptionContent.put("email",pochta.getText().toString());
                receptionContent.put("phone",phone.getText().toString());
                receptionContent.put("is_organization",is_organization);
                receptionContent.put("organization_name",organization_name.getText().toString());
                receptionContent.put("gender",gender);
                receptionContent.put("birth_date",tugilganYil.getText().toString());
                receptionContent.put("status",status);
                receptionContent.put("description",murojatMatni.getText().toString());


                // Sends only the file name, matching the name given to the "uploaded_file" part by
                // upload, which ran under this same condition.
                if (!f_path.isEmpty()){
                    receptionContent.put("file",file_path.substring(file_path.lastIndexOf("/")+1));
                }

                else
                    receptionContent.put("file","");
                receptionContent.put("serial_number","mobile");

                Calendar c=Calendar.getInstance();
                // Local time formatted to the second. The same string is later passed to getAppID,
                // which looks up the new appeal's id by it, so both calls must use this exact
                // value.
                SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final String formattedDate=df.format(c.getTime());

                receptionContent.put("created",formattedDate);

                receptionAPI api=retrofit.create(receptionAPI.class);
                // Both callbacks go on to the id lookup. The Boolean body is not read, so the
                // lookup runs even when the send failed.
                api.receptionSend(receptionContent).enqueue(new Callback<Boolean>() {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                        getAppID(formattedDate);

                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        getAppID(formattedDate);
                    }
                });

            }
        }

    }

    /**
     * Fetches the appeal list by creation timestamp and takes the first entry's id. Leading zeros
     * are stripped before the id is shown in an indefinite snackbar, and the snackbar's OK action
     * saves a history record and resets the form.
     */
    private void getAppID(final String formattedDate){
        Retrofit retrofit=new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("http://my.portal.example/virtual/web/").build();
        getReceptionIdAPI receptionIdAPI=retrofit.create(getReceptionIdAPI.class);
        receptionIdAPI.getRecID(formattedDate).enqueue(new Callback<ArrayList<Reception>>() {
            @Override
            public void onResponse(Call<ArrayList<Reception>> call, Response<ArrayList<Reception>> response) {
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                // Dismissed only after the empty-body check; empty bodies reach onFailure, which
                // dismisses it there instead.
                virtual.dismiss();
                String resultResponse = response.body().get(0).getId();
                // strip the leading zeros of the returned id
                char[] ch=resultResponse.toCharArray();
                int j=0;
                String res="";
                for (int i=0;i<ch.length;i++)
                    if (ch[i]!='0'){
                        j=i;
                        break;
                    }
                for (int i=j;i<ch.length;i++)
                    res=res+ch[i];

                    final Snackbar snackbar = Snackbar.make(container, getString(R.string.sizning_id)+" - "+res, Snackbar.LENGTH_INDEFINITE);
                    snackbar.setActionTextColor(ContextCompat.getColor(VirtualReceptionActivity.this,R.color.color_focus));
                    View snackBarView=snackbar.getView();
                    // The stripped id is parsed to an int here, when the snackbar is built, and
                    // stored in the history record when OK is tapped.
                    final int id=Integer.valueOf(res);
                    snackBarView.setBackgroundColor(ContextCompat.getColor(VirtualReceptionActivity.this,R.color.colorPrimary));
                    // The history record is saved only when the user taps OK. Dismissing the
                    // snackbar any other way saves nothing and leaves the form filled.
                    snackbar.setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Calendar c= Calendar.getInstance();
                            int year=c.get(Calendar.YEAR);
                            // Calendar.MONTH counts from 0, hence the +1. No part is zero-padded,
                            // so single-digit months and days appear as one digit.
                            int month=c.get(Calendar.MONTH)+1;
                            int day=c.get(Calendar.DATE);
                            final String time=String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day);
                            ApplicationHistory applicationHistory=new ApplicationHistory();
                            applicationHistory.setName_person(FIO.getText().toString());
                            applicationHistory.setEmail_person(pochta.getText().toString());
                            applicationHistory.setPhone_number(phone.getText().toString());
                            applicationHistory.setAddress_person(manzil.getText().toString());
                            applicationHistory.setBirth_date(tugilganYil.getText().toString());
                            applicationHistory.setApplication_text(murojatMatni.getText().toString());
                            // Stores the full local attachment path, read before f_path is cleared
                            // a few lines below.
                            applicationHistory.setFile_name(f_path);
                            // The location, gender and status values are saved as the spinners'
                            // display text, not as the ids or server values sent in the request.
                            applicationHistory.setProvince_person(hududSpinner.getSelectedItem().toString());
                            applicationHistory.setRegion_person(tumanSpinner.getSelectedItem().toString());
                            applicationHistory.setNeighborhood_person(mahallaSpinner.getSelectedItem().toString());
                            applicationHistory.setGender_person(genderSpinner.getSelectedItem().toString());
                            applicationHistory.setStatus_person(statusSpinner.getSelectedItem().toString());
                            applicationHistory.setSend_time(time);
                            applicationHistory.setSend_time_millisecond(System.currentTimeMillis());
                            applicationHistory.setSent_application_id(id);
                            applicationHistory.save();
                            snackbar.dismiss();
                            // Only the free-text fields and the attachment are reset. The
                            // spinners, the organization checkbox and the organization name keep
                            // their values for the next appeal.
                            FIO.getText().clear();
                            pochta.getText().clear();
                            phone.getText().clear();

                            manzil.getText().clear();
                            tugilganYil.getText().clear();
                            murojatMatni.getText().clear();
                            f_path="";

                            FIO.requestFocus();

                            // A new main form captcha, so the previous answer cannot be reused;
                            // the answer field is emptied as well.
                            Random r =new Random();
                            first_text=r.nextInt(90) + 10;

                            second_text=r.nextInt(90) + 10;
                            number_first.setText(String.valueOf(first_text));
                            number_second.setText(String.valueOf(second_text));
                            number_result.setText("");
                        }
                    }).show();

            }

            @Override
            public void onFailure(Call<ArrayList<Reception>> call, Throwable t) {

                virtual.dismiss();
                Toast.makeText(VirtualReceptionActivity.this, getString(R.string.internet_yoq), Toast.LENGTH_SHORT).show();


            }
        });
    }
    /**
     * Downloads an answer file from the server's answered-files folder into the public Downloads
     * directory. The URL uses file_name as given, while the saved file is named after its last
     * path segment only; for example, "docs/answer.pdf" is fetched under that full path and saved
     * as Downloads/answer.pdf. Names whose last segment is empty, "." or ".." start no download.
     */
    private void startDownload(String file_name){
        String target_name = new File(file_name).getName();
        if (target_name.isEmpty() || target_name.equals(".") || target_name.equals(".."))
            return;
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse("http://my.portal.example/virtual/web/files/answered/" + file_name));
        request.setTitle("Download");
        request.setDescription("File is being downloaded");
        request.allowScanningByMediaScanner();
        // The system notification stays visible while the file downloads and remains once the
        // download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, target_name);
        DownloadManager manager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadManager performs the transfer in the system service, so this method returns at
        // once and the download continues if the activity closes.
        manager.enqueue(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the closing transition uses the fade animations.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's home arrow has id android.R.id.home and goes through onBackPressed to
            // get the same transition.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fills the mahalla spinner with the streets' getName_cyrl values, one entry per street in
     * list order. An empty list gives an empty spinner, so mahallaID stays at the 0 set by
     * initStreets and sendData will not submit.
     */
    private void setMahalla(final ArrayList<Street_Id> streets ){
        String[] strings=new String[streets.size()];
        for (int i=0;i<streets.size();i++){
            strings[i]=streets.get(i).getName_cyrl();
        }
        ArrayAdapter<CharSequence> mahalla_adapter=new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, strings);
        mahalla_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mahallaSpinner.setAdapter(mahalla_adapter);
        mahallaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Maps the chosen text back to an id by comparing it with the names array. The
               // first match wins, so when two streets share a name the earlier street's id is
               // used.
               String text=mahallaSpinner.getSelectedItem().toString();
               for (int i=0;i<streets.size();i++){
                   if (text.equals(strings[i])){
                       mahallaID=streets.get(i).getId();
                       break;
                   }
               }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }
    /**
     * Loads the streets of one tuman from a second host and rebuilds the mahalla spinner from
     * them.
     */
    private void initStreets(int id){
        tumanID=id;
        // Cleared before the request so that a mahalla from the previous tuman cannot be submitted
        // while the new list is still loading.
        mahallaID=0;
        Retrofit retrofit=new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl("http://virtual2.portal.example/").build();
        getStreetAPI street_api=retrofit.create(getStreetAPI.class);
        street_api.getStreet(id).enqueue(new Callback<ArrayList<Street_Id>>() {
            @Override
            public void onResponse(Call<ArrayList<Street_Id>> call, Response<ArrayList<Street_Id>> response) {
                // A null body is replaced by an empty list so that setMahalla can read its size
                // safely.
                streets=response.body() != null ? response.body() : new ArrayList<Street_Id>();
                // Posting to the spinner's message queue defers the adapter swap until after this
                // callback returns.
                mahallaSpinner.post(new Runnable() {
                    @Override
                    public void run() {
                        setMahalla(streets);
                    }
                });
            }

            @Override
            public void onFailure(Call<ArrayList<Street_Id>> call, Throwable t) {
                // On failure the mahalla spinner is emptied, leaving mahallaID at 0, so the form
                // cannot be submitted until a street list loads.
                streets=new ArrayList<>();
                setMahalla(streets);

            }
        });
    }
}
