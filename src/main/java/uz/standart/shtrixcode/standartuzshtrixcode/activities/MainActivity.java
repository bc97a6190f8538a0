/*
 * Runs the app's home screen. On first launch it hands over to registration; otherwise it loads a
 * ranked list of product ratings from a remote endpoint through a disk-cached OkHttp client and
 * shows it in a searchable RecyclerView. It also lets the user scan a product barcode, see the
 * product's registered data and submit a one-to-five star rating. Control runs from
 * onClickFloatingActionButton to scanBarcode, then onActivityResult, viewData,
 * setContentData(Data), star_onClick and finally onClick, which posts the rating and saves a
 * HistoryData record. Fields carry the scanned product, the chosen star and the unfiltered list
 * between these steps, and network callbacks hand UI work back to the main thread through
 * View.post.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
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
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uz.standart.shtrixcode.standartuzshtrixcode.App;
import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.constants.Constant_Variables;
import uz.standart.shtrixcode.standartuzshtrixcode.models.HistoryData;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;
import uz.standart.shtrixcode.standartuzshtrixcode.models.SendUser;
import uz.standart.shtrixcode.standartuzshtrixcode.objects.Data;
import uz.standart.shtrixcode.standartuzshtrixcode.objects.Rating;
import uz.standart.shtrixcode.standartuzshtrixcode.objects.SendRatedData;
import uz.standart.shtrixcode.standartuzshtrixcode.objects.isSend;
import uz.standart.shtrixcode.standartuzshtrixcode.serives.ApiService;
import uz.standart.shtrixcode.standartuzshtrixcode.serives.SendRatingApi;
import uz.standart.shtrixcode.standartuzshtrixcode.serives.SendUserAPI;

/**
 * Also acts as the click listener for the OK and Cancel buttons of the rating dialog, which
 * setContentData(Data) wires to this instance.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used to open the drawer from the toolbar home button, to close it on navigation and on back,
     * and as the anchor view for the offline snackbar.
     */
    private DrawerLayout mDrawerLayout;
    private MenuItem item;
    /**
     * Static, so one value is shared by every instance of the activity. It holds the key ("one" to
     * "five", with "there" for three) that onClick sends with the value 1. It stays empty until
     * star_onClick runs for the first time.
     */
    private static String ratingStar = "";
    /**
     * Parsed from the looked-up product's id in setContentData(Data) and sent as "id_product" when
     * the rating is submitted.
     */
    private int id_product;
    private Button OkDialog;
    private Button CancelDialog;
    private TextView data1;
    private TextView data2;
    private TextView data3;
    private TextView data4;
    private TextView data5;
    private TextView data6;
    /**
     * Shows the word label for the star the user picked in the rating dialog.
     */
    private TextView rating_text;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private View dialogView;
    private Dialog ratingDialog;
    public MenuItem homeMenu;
    private List<ImageView> stars;
    /**
     * Language preferences; setLocale, onActivityResult and scanBarcode all read the same
     * LANGUAGE.NAME key from it.
     */
    private SharedPreferences preferences;
    /**
     * Details of the most recently looked-up product, filled by viewData and copied into the
     * HistoryData record that onClick saves.
     */
    private String NameProduct, DateProduct, BrandProduct, reg_code_product, client, desc_product, bar_code;
    /**
     * Region id read from the stored user data in onCreate and sent as "region_id" with each
     * rating.
     */
    private String regionName;
    /**
     * Filled by the network component injection in onCreate, so viewData must not run before that
     * injection.
     */
    @Inject
    ApiService apiService;
    public ProgressBar progressBar;
    /**
     * Gate for the OK button: set by star_onClick, and cleared when a dialog opens and after a
     * rating is saved, so the user must tap a star in every dialog.
     */
    private boolean isRated = false;
    /**
     * Star count from 1 to 5 chosen in the dialog; it is stored in HistoryData as the product's
     * rating.
     */
    public int rating = 0;
    private HomeRecyclerViewAdapter adapter;
    public RecyclerView homeRecyclerView;
    private SwipeRefreshLayout refreshHome;
    private Snackbar snackbar;
    private SharedPreferences prefs;
    public OkHttpClient okHttpClient;
    private String sum;
    private String result;
    /**
     * Last scanned barcode text. onClick compares it against saved history to block a repeat
     * rating.
     */
    private String resultProduct;
    private String one, two, three, four, five;
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them to restore the
     * home title and menu check.
     */
    private static int HISTORYDATAACTIVITY = 1;
    private static int VIRTUALQABULXONA = 2;
    private static int SETTINGS = 3;
    private static int ABOUT = 4;
    private static int ONLINE_ADVICE = 5;

    public Toolbar toolbar;
    public NavigationView navigationView;
    public IntentIntegrator integrator;
    public AlertDialog showDataDialog;
    /**
     * Full, unfiltered list of ratings from the last successful load. The search box filters a
     * copy of it and never changes it.
     */
    private ArrayList<Rating> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout and strings inflated afterwards resolve in
        // the stored language.
        setLocale();
        // A missing "FIRST_ENTER" flag counts as a first launch, because the default is true.
        SharedPreferences pre = getSharedPreferences(Constant_Variables.FIRST, MODE_PRIVATE);
        boolean first = pre.getBoolean("FIRST_ENTER", true);
        if (first) {
            Intent intent = new Intent(MainActivity.this, RegistrationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The new-task and clear-task flags empty the back stack, so pressing back from
            // registration cannot return to this screen, and finish() ends this instance at once.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // The remaining setup runs only for a registered user, so none of these fields are set
            // when the first-launch branch is taken.
            setContentView(R.layout.activity_main);
            ((App) getApplication()).getNetComponent().inject(this);
            // Runtime permission requests exist only from API 23. Storage access is needed because
            // the HTTP cache and the MyStandard folder live on external storage. The request is
            // asynchronous, so the code below runs before the user answers.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            // Walks the device accounts and logs every name that matches the email address
            // pattern; nothing else is done with the names.
            Account[] accounts = AccountManager.get(this).getAccounts();
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    String possibleEmail = account.name;
                    Log.d("MyAccounts", possibleEmail);
                }
            }
            // Creates the MyStandard folder whose Home subfolder setContentData uses as its HTTP
            // cache directory; mkdirs also creates any missing parents.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "MyStandard");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();

            }

            preferences = getSharedPreferences(LANGUAGE.NAME, MODE_PRIVATE);
            prefs = getSharedPreferences(SendUser.USER_DATA, Context.MODE_PRIVATE);
            // Both ids default to an empty string when registration did not store them, and they
            // are then sent as empty values.
            String phone_Id = prefs.getString("phone_id", "");
            String region_Id = prefs.getString("region_id", "");
            regionName = region_Id;
            sendUserDetails(phone_Id, region_Id);
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.main_toolbar_title);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // The home button is drawn as a menu icon, and onOptionsItemSelected opens the drawer
            // when it is pressed.
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_menu_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);


            progressBar = (ProgressBar) findViewById(R.id.progressbar);

            homeRecyclerView = (RecyclerView) findViewById(R.id.home_recycler_view);
            refreshHome = (SwipeRefreshLayout) findViewById(R.id.swipeToRefreshHomeLayout);
            refreshHome.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
            // The spinner shows until the rating list request calls back, or is hidden at once
            // below when there is no connection.
            progressBar.setVisibility(View.VISIBLE);

            // Must be created before setContentData, because the response callback appends the
            // parsed ratings to this list.
            list = new ArrayList<>();
            setContentData();
            // The request still goes out when offline: the cache interceptor then asks only for
            // cached data, so a list saved earlier can still appear.
            if (!isNetworkAvailable()) {
                progressBar.setVisibility(View.GONE);
            }

            refreshHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh clears the list and fetches it again.
                    setSwipe();
                }
            });

            navigationView = (NavigationView) findViewById(R.id.navigation_view);
            // Kept so that onActivityResult and onBackPressed can re-check the Home entry after a
            // screen opened from the drawer returns.
            homeMenu = navigationView.getMenu().findItem(R.id.menu_home);
            navigationView.setNavigationItemSelectedListener(

                    new NavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(MenuItem menuItem) {
                            // Marks the tapped entry and closes the drawer before the new screen
                            // starts; on return, onActivityResult checks Home again.
                            menuItem.setChecked(true);
                            mDrawerLayout.closeDrawers();
                            Intent receptionIntent;
                            Intent onlineIntent;
                            switch (menuItem.getItemId()) {
                                // The history, news, reception and application-check entries all
                                // use the VIRTUALQABULXONA request code, so HISTORYDATAACTIVITY is
                                // never sent from this menu.
                                case R.id.menu_history_data:
                                    receptionIntent = new Intent(MainActivity.this, HistoryDataActivity.class);
                                    receptionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(receptionIntent, VIRTUALQABULXONA);
                                    MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    break;

                                case R.id.menu_uzstandart_news:
                                    receptionIntent = new Intent(MainActivity.this, NewsActivity.class);
                                    receptionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(receptionIntent, VIRTUALQABULXONA);
                                    MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    break;

                                case R.id.menu_virtual_qabulxona:
                                    receptionIntent = new Intent(MainActivity.this, VirtualReceptionActivity.class);
                                    receptionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(receptionIntent, VIRTUALQABULXONA);
                                    MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    break;
                                case R.id.menu_virtual_qabulxona_history:
                                    receptionIntent = new Intent(MainActivity.this, ApplicationCheckActivity.class);
                                    receptionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(receptionIntent, VIRTUALQABULXONA);
                                    MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    break;

                                // The online advice and low-priority organisation screens share
                                // the ONLINE_ADVICE request code.
                                case R.id.menu_online_advice:
                                    onlineIntent = new Intent(MainActivity.this, OnlineAdviceActivity.class);
                                    onlineIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(onlineIntent, ONLINE_ADVICE);
                                    MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    break;
                                case R.id.menu_low_priority:
                                    onlineIntent = new Intent(MainActivity.this, LowOrganizationsActivity.class);
                                    onlineIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(onlineIntent, ONLINE_ADVICE);
                                    MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    break;
                                case R.id.menu_setting:
                                    Intent settingsIntent = new Intent(MainActivity.this, SettingsActivity.class);
                                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(settingsIntent, SETTINGS);
                                    MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    break;
                                case R.id.menu_share:
                                    // Sharing stays on the home screen, so the title is reset and
                                    // a plain-text download link is offered through the system
                                    // chooser.
                                    toolbar.setTitle(R.string.main_toolbar_title);
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://portal.example/app/app.apk");
                                    // Launched for a result with SHARING_FILE so that
                                    // onActivityResult resets the title and menu check when the
                                    // chooser closes.
                                    startActivityForResult(Intent.createChooser(sharingIntent, MainActivity.this.getResources().getString(R.string.ulashish)), Constant_Variables.SHARING_FILE);
                                    MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    break;

                                case R.id.menu_useful_info:
                                    Intent aboutIntent = new Intent(MainActivity.this, UsefulDataActivity.class);
                                    aboutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(aboutIntent, ABOUT);
                                    MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    break;
                            }
                            // Returning true tells the NavigationView that the selection was
                            // handled, so the tapped item stays highlighted.
                            return true;
                        }
                    });
        }
    }

    /**
     * Registers this device's phone id and region with the server. It does nothing when offline,
     * and the reply or failure is ignored, so no retry happens.
     */
    private void sendUserDetails(String phoneID, String regionID) {
        if (isNetworkAvailable()) {
            // LinkedHashMap keeps the fields in insertion order when Retrofit encodes the map.
            Map<String, String> userID = new LinkedHashMap<>();
            userID.put("tel_name", phoneID);
            userID.put("region_id", regionID);
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("http://ratings.example/")
                    .build();
            SendUserAPI api = retrofit.create(SendUserAPI.class);
            api.sendRating(userID).enqueue(new Callback<isSend>() {
                @Override
                public void onResponse(Call<isSend> call, Response<isSend> response) {
                }

                @Override
                public void onFailure(Call<isSend> call, Throwable t) {
                }
            });
        }
    }


    private void setLocale() {
        preferences = MainActivity.this.getSharedPreferences(LANGUAGE.NAME, Context.MODE_PRIVATE);
        // Falls back to Latin-script Uzbek when no language has been saved.
        String languageToLoad = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
        Locale locale = new Locale(languageToLoad);
        // Sets both the JVM default locale and the base context's resource configuration, so
        // string lookups and locale-sensitive formatting follow the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        MainActivity.this.getBaseContext().getResources().updateConfiguration(config, MainActivity.this.getBaseContext().getResources().getDisplayMetrics());
    }

    private void setContentData() {
        // Rewrites Cache-Control on both the request and the response so the disk cache is used.
        // Online, responses may be served from cache for up to 60 seconds. Offline, the request is
        // limited to cached data that may be up to 28 days stale (60 * 60 * 24 * 28 = 2,419,200
        // seconds), so an offline refresh can still show the last list.
        Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Checked again for every request, because connectivity can change between calls.
                if (!isNetworkAvailable())
                    original = original.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28).build();
                // Changing the headers after proceed lets OkHttp store and reuse the response
                // under these rules.
                okhttp3.Response originalResponse = chain.proceed(original);
                okhttp3.Response response;
                if (isNetworkAvailable()) {
                    int maxAge = 60; // read from cache for 60 seconds even if there is internet connection
                    response = originalResponse.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .build();
                } else {
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    response = originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .build();
                }
                return response;
            }
        };
        // Relies on the MyStandard folder made in onCreate; mkdir makes only the last folder,
        // Home, and does nothing if it already exists.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "MyStandard");
        String filepath = mediaStorageDir.getPath();
        File httpCacheDirectory = new File(filepath, "Home");
        httpCacheDirectory.mkdir();
        int cacheSize = 1024 * 1024; // 1 MiB
        final Cache cache = new Cache(httpCacheDirectory, cacheSize);
        // Stops the pull-to-refresh spinner as soon as the request is issued; from here on
        // progressBar shows the loading state.
        refreshHome.setRefreshing(false);
        // A new client and cache are built on each load and refresh. The interceptor is added both
        // as an application and as a network interceptor, so headers are rewritten before the
        // cache lookup and on responses fresh from the server.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .cache(cache)
                .build();
        Request request = new Request.Builder()
                .url("http://ratings.example/count.php")
                .build();
        // Both callbacks run on an OkHttp worker thread, so every view change below goes through
        // post() to reach the main thread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // The cache is closed after each call, because every load builds a new Cache on
                // the same directory.
                try {
                    cache.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
                // Only hides the spinner; the list keeps whatever it showed before and no error
                // message appears.
                if (e != null) {
                    refreshHome.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onResponse( okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The body can be read only once, so it is copied to a string before the cache is
                // closed.
                String res = response.body().string();
                try {
                    cache.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
                Log.d("MyTag", res);
                // The JSON array is wrapped in an HTML body
                int from = res.indexOf("<body>");
                int to = res.indexOf("</body>");
                // If either marker is missing the reply counts as a failure, which hides the
                // spinner and leaves the list unchanged.
                if (from < 0 || to < 0) {
                    onFailure(call, new IOException(res));
                    return;
                }
                // from + 6 skips the six characters of "<body>", so the slice starts right after
                // the tag and stops before "</body>".
                result = res.substring(from + 6, to);
                try {
                    JSONArray arr = new JSONArray(result);
                    final ArrayList<Rating> ratings = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        // getString and getInt throw JSONException when a key is absent, which
                        // aborts the whole parse and goes to onFailure; no partial list is shown.
                        JSONObject obj = arr.getJSONObject(i);
                        Rating rating = new Rating();
                        rating.setId(obj.getString("id"));
                        rating.setClient(obj.getString("client"));
                        rating.setName(obj.getString("name"));
                        rating.setSum(obj.getString("sum"));
                        rating.setDescription(obj.getString("description"));
                        rating.setYears(obj.getString("years"));
                        rating.setShtrixkod(obj.getString("shtrixkod"));
                        rating.setRegnumber(obj.getString("regnumber"));
                        rating.setMember(obj.getString("member"));
                        rating.setOne(obj.getInt("one"));
                        rating.setTwo(obj.getInt("two"));
                        // The three-star count is read from the key spelled "there", the same key
                        // star_onClick sends for a three-star rating.
                        rating.setThere(obj.getInt("there"));
                        rating.setFour(obj.getInt("four"));
                        rating.setFive(obj.getInt("five"));
                        ratings.add(rating);
                    }
                    // Sorts in descending order of the sum string, compared as text, and breaks
                    // ties by member count parsed as an integer, higher first. For example, sums
                    // "4.5" and "3.2" put "4.5" first; two items with sum "4.5" and members "12"
                    // and "7" put the 12 first.
                    Collections.sort(ratings, new Comparator<Rating>() {
                        @Override
                        public int compare(Rating rating1, Rating rating2) {
                            if (rating2.getSum().equals(rating1.getSum())) {
                                return Integer.compare(Integer.parseInt(rating2.getMember()), Integer.parseInt(rating1.getMember()));
                            } else
                                return rating2.getSum().compareTo(rating1.getSum());
                        }
                    });

                    // Removes double quotes from client names and collapses runs of whitespace
                    // into one space, so "Foo\n   Bar" becomes "Foo Bar"; this runs after sorting,
                    // so the order is not affected.
                    for (int i = 0; i < ratings.size(); i++) {
                        ratings.get(i).setClient(ratings.get(i).getClient().replace("\"", ""));
                        ratings.get(i).setClient(ratings.get(i).getClient().replaceAll("\\s+", " "));
                        ratings.get(i).setName(ratings.get(i).getName().replaceAll("\\s+", " "));
                        ratings.get(i).setDescription(ratings.get(i).getDescription().replaceAll("\\s+", " "));
                    }
                    homeRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The list is appended, not replaced; setSwipe clears it before a
                            // refresh, so entries are not doubled.
                            progressBar.setVisibility(View.GONE);
                            list.addAll(ratings);
                            load(ratings);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed array goes through the same path as a network failure, which
                    // hides the spinner.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }


    private void setSwipe() {
        // The list must be emptied first, because a successful load appends to it.
        list.clear();
        setContentData();
    }

    /**
     * Builds a fresh adapter and layout manager every time, so any earlier adapter and its filter
     * state are replaced.
     */
    private void load(ArrayList<Rating> ratIngsList) {
        // setHasFixedSize tells RecyclerView that content changes do not resize the list view
        // itself, so it can skip some layout passes.
        homeRecyclerView.setHasFixedSize(true);
        homeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeRecyclerViewAdapter(ratIngsList);
        homeRecyclerView.setAdapter(adapter);
    }


    /**
     * Shows an indefinite "no internet" snackbar only when offline; it stays until the user taps
     * OK.
     */
    private void showSnackBar() {
        if (!isNetworkAvailable()) {
            snackbar = Snackbar.make(mDrawerLayout, R.string.internet_yoq, Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.color_focus));
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            }).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;

        switch (id) {
            // android.R.id.home is the toolbar's up button, which on this screen opens the
            // navigation drawer instead of going up.
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the soft keyboard hidden when the search view is set up; it is set again after
        // each query change and once more before returning.
        MainActivity.this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The search view starts empty and collapsed each time the menu is built.
        searchView.setQuery("", false);
        searchView.setIconified(true);
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false on submit lets the SearchView take its default action;
                        // filtering already happens as the text changes.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Filters the full list by a case-insensitive substring match on the
                        // product name. An empty query matches every item, because every string
                        // contains the empty string, so clearing the box restores the full list.
                        final String s = newText.toLowerCase();
                        final ArrayList<Rating> newRatings = new ArrayList<>();
                        for (Rating rating : list) {
                            String client = rating.getName().toLowerCase();
                            if (client.contains(s)) {
                                newRatings.add(rating);
                            }
                        }
                        // The adapter is still null if the user types before the first load
                        // finishes; the filter is then skipped.
                        if (adapter != null)
                            adapter.setFilter(newRatings);
                        MainActivity.this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        return true;
                    }
                });

        MainActivity.this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen opened from the drawer comes back here, so the home title and menu check are
        // restored whatever the result.
        if (requestCode == HISTORYDATAACTIVITY || requestCode == VIRTUALQABULXONA || requestCode == SETTINGS || requestCode == Constant_Variables.SHARING_FILE || requestCode == ABOUT || requestCode == ONLINE_ADVICE) {
            toolbar.setTitle(getResources().getString(R.string.main_toolbar_title));
            homeMenu.setChecked(true);
        }
        // parseActivityResult returns null for request codes that do not belong to the scanner, so
        // only scan results reach the branch below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was cancelled. The cancel toast is picked by the stored
            // language, and nothing is shown for a language outside the three checked.
            if (result.getContents() == null) {
                String languageToLoad = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
                if (languageToLoad.equals(LANGUAGE.UZBEK_LOTIN)) {
                    Toast.makeText(this, getString(R.string.bekor_qilish_uz), Toast.LENGTH_SHORT).show();
                } else if (languageToLoad.equals(LANGUAGE.UZBEK_KIRIL)) {
                    Toast.makeText(this, getString(R.string.bekor_qilish_cyr), Toast.LENGTH_SHORT).show();

                } else if (languageToLoad.equals(LANGUAGE.RUSSIAN)) {
                    Toast.makeText(this, getString(R.string.bekor_qilish_ru), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Saved for the duplicate check in onClick before the product is looked up.
                resultProduct = result.getContents();
                viewData(resultProduct);
            }
        }
    }

    private void viewData(final String product_barcode) {
        progressBar.setVisibility(View.VISIBLE);
        // Looks the barcode up through the injected service; the Retrofit callback is delivered on
        // the main thread, so it updates views directly.
        Call<List<Data>> data = apiService.dataDialog(product_barcode);
        data.enqueue(new Callback<List<Data>>() {
            @Override
            public void onResponse(Call<List<Data>> call, Response<List<Data>> response) {
                // Needs a successful HTTP status and a non-empty list. Only the first element is
                // used; further matches are ignored.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    DateProduct = response.body().get(0).getDate_product();
                    BrandProduct = response.body().get(0).getBrand_product();
                    NameProduct = response.body().get(0).getName_product();
                    reg_code_product = response.body().get(0).getReg_code_product();
                    desc_product = response.body().get(0).getDesc_product();
                    client = response.body().get(0).getName_client();
                    // Stored next to resultProduct; it is the code written into the HistoryData
                    // record.
                    bar_code = product_barcode;
                    setContentData(response.body().get(0));

                } else {
                    // A successful reply with no product is passed on as a plain Exception, so
                    // onFailure shows "not registered". An HTTP error is wrapped in IOException
                    // and shows the no-internet message, the same as a real network failure.
                    onFailure(call, response.isSuccessful() ? new Exception("no such product") : new IOException(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<Data>> call, Throwable t) {
                // IOException covers connection problems and the wrapped HTTP errors; any other
                // error is treated as an unknown product.
                if (t instanceof IOException) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.internet_yoq), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.tovar_royxatga_olinmagan), Toast.LENGTH_LONG).show();
                }
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes the rating dialog without sending or saving anything.
            case R.id.dialog_cancel_button:
                Toast.makeText(this, "Отменен", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                ratingDialog.dismiss();
                break;

            case R.id.dialog_ok_button:
                // Without a tapped star the dialog stays open and a centred toast asks for a
                // rating.
                if (!isRated) {
                    Toast toast = Toast.makeText(MainActivity.this, getResources().getString(R.string.tovarni_baholang), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    isRated = false;
                    break;
                }

                Boolean isRepeated = false;
                // Loads every saved history record to check whether this barcode was rated within
                // the last day.
                List<HistoryData> datas = HistoryData.getAllDatas();
                long current_time = System.currentTimeMillis();
                // A product may be rated only once per 24 hours
                for (int i = 0; i < datas.size(); i++) {
                    // 1000 * 60 * 60 * 24 = 86,400,000 ms. A record saved 23 hours ago for the
                    // same barcode blocks the rating; one saved 25 hours ago does not.
                    if (datas.get(i).getBar_code().equals(resultProduct) && (current_time - datas.get(i).getScannedTimeProduct() < 1000 * 60 * 60 * 24)) {
                        isRepeated = true;
                        break;
                    }
                }
                // A repeated rating leaves the dialog open and returns without sending or saving.
                if (isRepeated) {
                    Toast.makeText(MainActivity.this, getString(R.string.mahsulot_avval_baholangan), Toast.LENGTH_LONG).show();
                    break;
                }
                Toast.makeText(MainActivity.this, getResources().getString(R.string.qolgan_baholar_saytda), Toast.LENGTH_LONG).show();
                Map<String, String> map = new LinkedHashMap<>();
                // The chosen star's key (for example "four") is sent with the value "1". The
                // region id and the device's ANDROID_ID go along with it.
                map.put("id_product", String.valueOf(id_product));
                map.put(ratingStar, String.valueOf(1));
                map.put("region_id", regionName);
                map.put("getid", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl("http://ratings.example/")
                        .build();
                SendRatingApi api = retrofit.create(SendRatingApi.class);
                // Fire-and-forget: the reply and any failure are ignored, and the history record
                // below is saved either way.
                api.sendRating(map).enqueue(new Callback<SendRatedData>() {
                    @Override
                    public void onResponse(Call<SendRatedData> call, Response<SendRatedData> response) {

                    }

                    @Override
                    public void onFailure(Call<SendRatedData> call, Throwable t) {

                    }
                });

                Calendar c = Calendar.getInstance();
                int year_current = c.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added. Month and day are not zero-padded,
                // so March 7 becomes "-3-7".
                int month_current = c.get(Calendar.MONTH) + 1;
                int date_current = c.get(Calendar.DATE);
                String scannedTimeShow = String.valueOf(year_current) + "-" + String.valueOf(month_current) + "-" + String.valueOf(date_current);

                HistoryData historyData = new HistoryData();
                historyData.setBrandProduct(BrandProduct);
                historyData.setNameProduct(NameProduct);
                historyData.setDateProduct(DateProduct);
                historyData.setRatingProduct(rating);
                // This timestamp is what the 24-hour duplicate check compares on later ratings.
                historyData.setScannedTimeProduct(System.currentTimeMillis());
                historyData.setScannedTimeShow(scannedTimeShow);
                historyData.setBar_code(bar_code);
                historyData.setReg_code_product(reg_code_product);
                historyData.setDesc_product(desc_product);
                historyData.setClient(client);
                // save() writes the record so HistoryData.getAllDatas returns it in the next
                // duplicate check.
                historyData.save();
                progressBar.setVisibility(View.GONE);
                // Cleared so that the next product's dialog again needs a star tap.
                isRated = false;
                ratingDialog.dismiss();
                break;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; it does not test that
     * the server is reachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Starts the camera barcode scanner with a prompt in the chosen language.
     */
    public void scanBarcode() {
        String languageToLoad = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
        // The scan result comes back through onActivityResult, which parseActivityResult
        // recognises.
        integrator = new IntentIntegrator(this);
        // Only one-dimensional barcode formats are accepted, so QR and other 2D codes are not
        // read.
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
        integrator.setOrientationLocked(false);
        // The prompt follows the stored language; for any other value the scanner keeps its
        // default prompt.
        if (languageToLoad.equals(LANGUAGE.UZBEK_LOTIN)) {
            integrator.setPrompt(getString(R.string.tovarni_shtrix_kodga_yaqinlashtiring_uz));
        } else if (languageToLoad.equals(LANGUAGE.UZBEK_KIRIL)) {
            integrator.setPrompt(getString(R.string.tovarni_shtrix_kodga_yaqinlashtiring_cyr));

        } else if (languageToLoad.equals(LANGUAGE.RUSSIAN)) {
            integrator.setPrompt(getString(R.string.tovarni_shtrix_kodga_yaqinlashtiring_ru));

        }
        // Camera index 0 is used, beeping and saving the barcode image are off, and initiateScan
        // then launches the scanner.
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(false);
        integrator.initiateScan();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Builds a new rating dialog for each looked-up product and fills it from the first matching
     * record. It resets isRated so a star chosen in an earlier dialog does not count.
     */
    private void setContentData(Data dialogdata) {
        progressBar.setVisibility(View.GONE);
        isRated = false;
        ratingDialog = new Dialog(MainActivity.this);
        // Tapping outside does not close the dialog, so it ends only through OK or Cancel.
        ratingDialog.setCanceledOnTouchOutside(false);
        dialogView = LayoutInflater.from(this).inflate(R.layout.item_dialog_layout, null);
        ratingDialog.setContentView(dialogView);
        ratingDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        OkDialog = (Button) dialogView.findViewById(R.id.dialog_ok_button);
        CancelDialog = (Button) dialogView.findViewById(R.id.dialog_cancel_button);
        data1 = (TextView) dialogView.findViewById(R.id.data1);
        data2 = (TextView) dialogView.findViewById(R.id.data2);
        data3 = (TextView) dialogView.findViewById(R.id.data3);
        data4 = (TextView) dialogView.findViewById(R.id.data4);
        data5 = (TextView) dialogView.findViewById(R.id.data5);
        data6 = (TextView) dialogView.findViewById(R.id.data6);
        rating_text = (TextView) dialogView.findViewById(R.id.rating_text);
        // These five fields are what star_onClick repaints when a star is tapped.
        img1 = (ImageView) dialogView.findViewById(R.id.star_one);
        img2 = (ImageView) dialogView.findViewById(R.id.star_two);
        img3 = (ImageView) dialogView.findViewById(R.id.star_three);
        img4 = (ImageView) dialogView.findViewById(R.id.star_four);
        img5 = (ImageView) dialogView.findViewById(R.id.star_five);

        stars = new ArrayList<>();
        stars.add((ImageView) dialogView.findViewById(R.id.star_one));
        stars.add((ImageView) dialogView.findViewById(R.id.star_two));
        stars.add((ImageView) dialogView.findViewById(R.id.star_three));
        stars.add((ImageView) dialogView.findViewById(R.id.star_four));
        stars.add((ImageView) dialogView.findViewById(R.id.star_five));


        // Integer.valueOf throws NumberFormatException if the product id is not numeric text.
        id_product = Integer.valueOf(dialogdata.getId_product());
        data1.setText(dialogdata.getName_product());
        data2.setText(dialogdata.getName_client());
        data3.setText(dialogdata.getCode_product());
        data4.setText(dialogdata.getReg_code_product());
        data5.setText(dialogdata.getDesc_product());
        data6.setText(dialogdata.getDate_product());

        // Both buttons route to this activity's onClick, which tells them apart by view id.
        OkDialog.setOnClickListener(this);
        CancelDialog.setOnClickListener(this);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Sized to 95% of the screen width and 60% of its height; on a 1080 x 1920 screen that is
        // 1026 x 1152 pixels.
        ratingDialog.getWindow().setLayout(width * 95 / 100, height * 60 / 100);
        ratingDialog.show();

    }

    /**
     * Fills the tapped star and every star before it and empties the rest. It also sets the label,
     * the 1 to 5 rating and the key sent to the server, and enables the OK button.
     */
    public void star_onClick(View view) {
        switch (view.getId()) {
            case R.id.star_one:
                img1.setBackgroundResource(R.drawable.starred);
                img2.setBackgroundResource(R.drawable.star);
                img3.setBackgroundResource(R.drawable.star);
                img4.setBackgroundResource(R.drawable.star);
                img5.setBackgroundResource(R.drawable.star);
                rating_text.setText("Ужасно");
                rating = 1;
                ratingStar = "one";
                isRated = true;
                break;
            case R.id.star_two:
                img1.setBackgroundResource(R.drawable.starred);
                img2.setBackgroundResource(R.drawable.starred);
                img3.setBackgroundResource(R.drawable.star);
                img4.setBackgroundResource(R.drawable.star);
                img5.setBackgroundResource(R.drawable.star);
                rating_text.setText("Плохо");
                rating = 2;
                ratingStar = "two";
                isRated = true;
                break;
            case R.id.star_three:
                img1.setBackgroundResource(R.drawable.starred);
                img2.setBackgroundResource(R.drawable.starred);
                img3.setBackgroundResource(R.drawable.starred);
                img4.setBackgroundResource(R.drawable.star);
                img5.setBackgroundResource(R.drawable.star);
                rating_text.setText("Неплохо");
                rating = 3;
                // The key for three stars is "there", the same spelling the rating list is parsed
                // from.
                ratingStar = "there";
                isRated = true;
                break;
            case R.id.star_four:
                img1.setBackgroundResource(R.drawable.starred);
                img2.setBackgroundResource(R.drawable.starred);
                img3.setBackgroundResource(R.drawable.starred);
                img4.setBackgroundResource(R.drawable.starred);
                img5.setBackgroundResource(R.drawable.star);
                rating_text.setText("Хорошо");
                rating = 4;
                ratingStar = "four";
                isRated = true;
                break;
            case R.id.star_five:
                img1.setBackgroundResource(R.drawable.starred);
                img2.setBackgroundResource(R.drawable.starred);
                img3.setBackgroundResource(R.drawable.starred);
                img4.setBackgroundResource(R.drawable.starred);
                img5.setBackgroundResource(R.drawable.starred);
                rating_text.setText("Отлично");
                rating = 5;
                ratingStar = "five";
                isRated = true;
                break;
        }

    }

    /**
     * Scanning is started only when online, because the scanned code is looked up on the server
     * straight away.
     */
    public void onClickFloatingActionButton(View view) {
        if (isNetworkAvailable()) {
            scanBarcode();
        } else {
            Toast.makeText(MainActivity.this, getResources().getString(R.string.internet_yoq), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Drawer is closed first; if more than one fragment is on the back stack, entries are
        // popped until one remains and the home title and menu check are restored, otherwise the
        // activity finishes.
        mDrawerLayout.closeDrawers();
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Pops one entry per loop step; with 4 entries it pops three times, leaving one.
            for (int i = getSupportFragmentManager().getBackStackEntryCount(); i > 1; i--) {
                getSupportFragmentManager().popBackStack();
            }
            toolbar.setTitle(getResources().getString(R.string.main_toolbar_title));
            item.setVisible(true);
            homeMenu.setChecked(true);
        } else {
            finish();
        }
    }


    /**
     * Shows each rating as a row with its score, barcode, name, member count and a five-star
     * display; tapping a row opens a detail dialog.
     */
    class HomeRecyclerViewAdapter extends RecyclerView.Adapter<HomeRecyclerViewAdapter.HomeViewHolder> {
        private ArrayList<Rating> ratingsList;

        /**
         * A null list is replaced with an empty one, so getItemCount never sees null.
         */
        HomeRecyclerViewAdapter(ArrayList<Rating> ratingL) {
            this.ratingsList = ratingL;
            if (ratingsList == null)
                ratingsList = new ArrayList<>();
        }

        @Override
        public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_layout, parent, false);
            return new HomeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HomeViewHolder holder, int position) {
            Rating ratings = ratingsList.get(position);
            // Copied into final locals so the click listener below can pass them to setRatingShow.
            final String mahsulot = ratings.getName();
            final String client = ratings.getClient();
            final String shtirxkod = ratings.getShtrixkod();
            final String registratsiya = ratings.getRegnumber();
            final String opisaniya = ratings.getDescription();
            final String yili = ratings.getYears();
            final String sum_string = ratings.getSum();
            final String sum_member_string = ratings.getMember();
            final int five_member = ratings.getFive();
            final int four_member = ratings.getFour();
            final int three_member = ratings.getThere();
            final int two_member = ratings.getTwo();
            final int one_member = ratings.getOne();
            holder.rating.setText(ratings.getSum());
            holder.barcode.setText(ratings.getShtrixkod());
            holder.product.setText(ratings.getName());
            holder.count_text.setText(ratings.getMember());
            // Double.valueOf throws NumberFormatException if sum is not numeric text.
            double value = Double.valueOf(ratings.getSum());
            // The whole part picks how many stars are drawn full, and the first decimal digit
            // picks the fill of the next one. For 2.5: resultInt is 2 and 25.0 - 20 gives 5, so
            // stars one and two are full and star three gets the star_5 drawable.
            int resultInt = (int) value;
            // first decimal digit selects the partially filled star
            int resultRest = (int) ((value * 10) - (resultInt * 10));

            // Each range paints all five stars first and then only the partially filled star, so
            // the ranges do not overlap and exactly one of them runs for a value in [1, 5).
            if (value >= 1 && value < 2) {
                holder.one.setBackgroundResource(R.drawable.star_10);
                holder.two.setBackgroundResource(R.drawable.star);
                holder.three.setBackgroundResource(R.drawable.star);
                holder.four.setBackgroundResource(R.drawable.star);
                holder.five.setBackgroundResource(R.drawable.star);
                switch (resultRest) {
                    case 1:
                        holder.two.setBackgroundResource(R.drawable.star_1);
                        break;
                    case 2:
                        holder.two.setBackgroundResource(R.drawable.star_2);
                        break;
                    case 3:
                        holder.two.setBackgroundResource(R.drawable.star_3);
                        break;
                    case 4:
                        holder.two.setBackgroundResource(R.drawable.star_4);
                        break;
                    case 5:
                        holder.two.setImageResource(R.drawable.star_5);
                        break;
                    case 6:
                        holder.two.setImageResource(R.drawable.star_6);
                        break;
                    case 7:
                        holder.two.setImageResource(R.drawable.star_7);
                        break;
                    case 8:
                        holder.two.setImageResource(R.drawable.star_8);
                        break;
                    case 9:
                        holder.two.setImageResource(R.drawable.star_9);
                        break;
                }
            }
            if (value >= 2 && value < 3) {
                holder.one.setBackgroundResource(R.drawable.star_10);
                holder.two.setBackgroundResource(R.drawable.star_10);
                holder.three.setBackgroundResource(R.drawable.star);
                holder.four.setBackgroundResource(R.drawable.star);
                holder.five.setBackgroundResource(R.drawable.star);
                switch (resultRest) {
                    case 1:
                        holder.three.setBackgroundResource(R.drawable.star_1);
                        break;
                    case 2:
                        holder.three.setBackgroundResource(R.drawable.star_2);
                        break;
                    case 3:
                        holder.three.setBackgroundResource(R.drawable.star_3);
                        break;
                    case 4:
                        holder.three.setBackgroundResource(R.drawable.star_4);
                        break;
                    case 5:
                        holder.three.setImageResource(R.drawable.star_5);
                        break;
                    case 6:
                        holder.three.setImageResource(R.drawable.star_6);
                        break;
                    case 7:
                        holder.three.setImageResource(R.drawable.star_7);
                        break;
                    case 8:
                        holder.three.setImageResource(R.drawable.star_8);
                        break;
                    case 9:
                        holder.three.setImageResource(R.drawable.star_9);
                        break;
                }
            }
            if (value >= 3 && value < 4) {
                holder.one.setBackgroundResource(R.drawable.star_10);
                holder.two.setBackgroundResource(R.drawable.star_10);
                holder.three.setBackgroundResource(R.drawable.star_10);
                holder.four.setBackgroundResource(R.drawable.star);
                holder.five.setBackgroundResource(R.drawable.star);
                switch (resultRest) {
                    case 1:
                        holder.four.setBackgroundResource(R.drawable.star_1);
                        break;
                    case 2:
                        holder.four.setBackgroundResource(R.drawable.star_2);
                        break;
                    case 3:
                        holder.four.setBackgroundResource(R.drawable.star_3);
                        break;
                    case 4:
                        holder.four.setBackgroundResource(R.drawable.star_4);
                        break;
                    case 5:
                        holder.four.setImageResource(R.drawable.star_5);
                        break;
                    case 6:
                        holder.four.setImageResource(R.drawable.star_6);
                        break;
                    case 7:
                        holder.four.setImageResource(R.drawable.star_7);
                        break;
                    case 8:
                        holder.four.setImageResource(R.drawable.star_8);
                        break;
                    case 9:
                        holder.four.setImageResource(R.drawable.star_9);
                        break;
                }
            }
            if (value >= 4 && value < 5) {
                holder.one.setBackgroundResource(R.drawable.star_10);
                holder.two.setBackgroundResource(R.drawable.star_10);
                holder.three.setBackgroundResource(R.drawable.star_10);
                holder.four.setBackgroundResource(R.drawable.star_10);
                holder.five.setBackgroundResource(R.drawable.star);
                switch (resultRest) {
                    case 1:
                        holder.five.setBackgroundResource(R.drawable.star_1);
                        break;
                    case 2:
                        holder.five.setBackgroundResource(R.drawable.star_2);
                        break;
                    case 3:
                        holder.five.setBackgroundResource(R.drawable.star_3);
                        break;
                    case 4:
                        holder.five.setBackgroundResource(R.drawable.star_4);
                        break;
                    case 5:
                        holder.five.setImageResource(R.drawable.star_5);
                        break;
                    case 6:
                        holder.five.setImageResource(R.drawable.star_6);
                        break;
                    case 7:
                        holder.five.setImageResource(R.drawable.star_7);
                        break;
                    case 8:
                        holder.five.setImageResource(R.drawable.star_8);
                        break;
                    case 9:
                        holder.five.setImageResource(R.drawable.star_9);
                        break;
                }
            }
            // Only an exact 5 fills all stars; there is no next star for a fractional part.
            if (value == 5) {
                holder.one.setBackgroundResource(R.drawable.star_10);
                holder.two.setBackgroundResource(R.drawable.star_10);
                holder.three.setBackgroundResource(R.drawable.star_10);
                holder.four.setBackgroundResource(R.drawable.star_10);
                holder.five.setBackgroundResource(R.drawable.star_10);
            }

            // A zero score draws all stars empty and switches the score circle to the default
            // background and text colour.
            if (value == 0) {
                holder.one.setBackgroundResource(R.drawable.star);
                holder.two.setBackgroundResource(R.drawable.star);
                holder.three.setBackgroundResource(R.drawable.star);
                holder.four.setBackgroundResource(R.drawable.star);
                holder.five.setBackgroundResource(R.drawable.star);
                holder.rating.setBackgroundResource(R.drawable.circle_textview_default);
                holder.rating.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_default));
                holder.one.setBackgroundResource(R.drawable.star);
                holder.two.setBackgroundResource(R.drawable.star);
                holder.three.setBackgroundResource(R.drawable.star);
                holder.four.setBackgroundResource(R.drawable.star);
                holder.five.setBackgroundResource(R.drawable.star);
            }

            // Opens the detail dialog with this row's values.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setRatingShow(mahsulot, client, shtirxkod, registratsiya, opisaniya, yili, sum_string, sum_member_string, one_member, two_member, three_member, four_member, five_member);
                }
            });
        }

        /**
         * Builds and shows a dialog with the product's data, the average shown as stars, and a bar
         * per star level whose width is scaled to the largest count. The dialog is kept in
         * showDataDialog so showdialogButton can close it.
         */
        private void setRatingShow(String mahsulot, String client, String shtrixcode, String registratsiya, String opisaniya, String yili, String sum_string, String sum_member_string, int one_member, int two_member, int three_member, int four_member, int five_member) {
            showDataDialog = new AlertDialog.Builder(MainActivity.this).create();
            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            View item_dialog_rating = inflater.inflate(R.layout.item_rating_dialog_layout, null);
            item_dialog_rating.setBackgroundColor(Color.WHITE);
            TextView productName = (TextView) item_dialog_rating.findViewById(R.id.product_name);
            TextView productOwner = (TextView) item_dialog_rating.findViewById(R.id.product_owner);
            TextView productBarcode = (TextView) item_dialog_rating.findViewById(R.id.product_barcode);
            TextView reg_number = (TextView) item_dialog_rating.findViewById(R.id.reg_number);
            TextView description = (TextView) item_dialog_rating.findViewById(R.id.description);

            //Rating
            ImageView star_one = (ImageView) item_dialog_rating.findViewById(R.id.dialog_sum_star_one);
            ImageView star_two = (ImageView) item_dialog_rating.findViewById(R.id.dialog_sum_star_two);
            ImageView star_three = (ImageView) item_dialog_rating.findViewById(R.id.dialog_sum_star_three);
            ImageView star_four = (ImageView) item_dialog_rating.findViewById(R.id.dialog_sum_star_four);
            ImageView star_five = (ImageView) item_dialog_rating.findViewById(R.id.dialog_sum_star_five);
            TextView sum = (TextView) item_dialog_rating.findViewById(R.id.dialog_sum);
            TextView sum_member = (TextView) item_dialog_rating.findViewById(R.id.dialog_sum_member);
            sum.setText(sum_string);
            sum_member.setText(sum_member_string);
            TextView five = (TextView) item_dialog_rating.findViewById(R.id.dialog_five_member);
            TextView four = (TextView) item_dialog_rating.findViewById(R.id.dialog_four_member);
            TextView three = (TextView) item_dialog_rating.findViewById(R.id.dialog_three_member);
            TextView two = (TextView) item_dialog_rating.findViewById(R.id.dialog_two_member);
            TextView one = (TextView) item_dialog_rating.findViewById(R.id.dialog_one_member);

            one.setText(String.valueOf(one_member));
            two.setText(String.valueOf(two_member));
            three.setText(String.valueOf(three_member));
            four.setText(String.valueOf(four_member));
            five.setText(String.valueOf(five_member));

            DisplayMetrics displayMetrics = MainActivity.this.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // Finds the largest of the five counts, which becomes the full-width bar.
            int max_int = five_member;
            if (four_member > max_int) max_int = four_member;
            if (three_member > max_int) max_int = three_member;
            if (two_member > max_int) max_int = two_member;
            if (one_member > max_int) max_int = one_member;
            // bar widths are scaled so the largest count fills half the screen
            int max = width / 2;
            // On a 1080-pixel-wide screen max is 540; with counts five=20, four=10, one=5, the
            // widths are 540, 270 and 135. Integer division rounds down. When several counts tie
            // for the largest, more than one block runs, but each gives the same widths. When
            // every count is zero, max_int is 0 and no block runs, so there is no division by
            // zero.
            if (max_int > 0 && one_member == max_int) {
                one.setWidth(max);
                two.setWidth(max * two_member / max_int);
                three.setWidth(max * three_member / max_int);
                four.setWidth(max * four_member / max_int);
                five.setWidth(max * five_member / max_int);
            }
            if (max_int > 0 && two_member == max_int) {
                one.setWidth(max * one_member / max_int);
                two.setWidth(max);
                three.setWidth(max * three_member / max_int);
                four.setWidth(max * four_member / max_int);
                five.setWidth(max * five_member / max_int);
            }
            if (max_int > 0 && three_member == max_int) {
                one.setWidth(max * one_member / max_int);
                two.setWidth(max * two_member / max_int);
                three.setWidth(max);
                four.setWidth(max * four_member / max_int);
                five.setWidth(max * five_member / max_int);
            }
            if (max_int > 0 && four_member == max_int) {
                one.setWidth(max * one_member / max_int);
                two.setWidth(max * two_member / max_int);
                three.setWidth(max * three_member / max_int);
                four.setWidth(max);
                five.setWidth(max * five_member / max_int);
            }
            if (max_int > 0 && five_member == max_int) {
                one.setWidth(max * one_member / max_int);
                two.setWidth(max * two_member / max_int);
                three.setWidth(max * three_member / max_int);
                four.setWidth(max * four_member / max_int);
                five.setWidth(max);
            }

            // Same star rule as the list row: the whole part gives the full stars and the first
            // decimal digit gives the partial star.
            double value = Double.valueOf(sum_string);
            int resultInt = (int) value;
            int resultRest = (int) ((value * 10) - (resultInt * 10));

            if (value >= 1 && value < 2) {
                star_one.setBackgroundResource(R.drawable.star_10);
                star_two.setBackgroundResource(R.drawable.star);
                star_three.setBackgroundResource(R.drawable.star);
                star_four.setBackgroundResource(R.drawable.star);
                star_five.setBackgroundResource(R.drawable.star);
                switch (resultRest) {
                    case 1:
                        star_two.setBackgroundResource(R.drawable.star_1);
                        break;
                    case 2:
                        star_two.setBackgroundResource(R.drawable.star_2);
                        break;
                    case 3:
                        star_two.setBackgroundResource(R.drawable.star_3);
                        break;
                    case 4:
                        star_two.setBackgroundResource(R.drawable.star_4);
                        break;
                    case 5:
                        star_two.setImageResource(R.drawable.star_5);
                        break;
                    case 6:
                        star_two.setImageResource(R.drawable.star_6);
                        break;
                    case 7:
                        star_two.setImageResource(R.drawable.star_7);
                        break;
                    case 8:
                        star_two.setImageResource(R.drawable.star_8);
                        break;
                    case 9:
                        star_two.setImageResource(R.drawable.star_9);
                        break;
                }
            }
            if (value >= 2 && value < 3) {
                star_one.setBackgroundResource(R.drawable.star_10);
                star_two.setBackgroundResource(R.drawable.star_10);
                star_three.setBackgroundResource(R.drawable.star);
                star_four.setBackgroundResource(R.drawable.star);
                star_five.setBackgroundResource(R.drawable.star);
                switch (resultRest) {
                    case 1:
                        star_three.setBackgroundResource(R.drawable.star_1);
                        break;
                    case 2:
                        star_three.setBackgroundResource(R.drawable.star_2);
                        break;
                    case 3:
                        star_three.setBackgroundResource(R.drawable.star_3);
                        break;
                    case 4:
                        star_three.setBackgroundResource(R.drawable.star_4);
                        break;
                    case 5:
                        star_three.setImageResource(R.drawable.star_5);
                        break;
                    case 6:
                        star_three.setImageResource(R.drawable.star_6);
                        break;
                    case 7:
                        star_three.setImageResource(R.drawable.star_7);
                        break;
                    case 8:
                        star_three.setImageResource(R.drawable.star_8);
                        break;
                    case 9:
                        star_three.setImageResource(R.drawable.star_9);
                        break;
                }
            }
            if (value >= 3 && value < 4) {
                star_one.setBackgroundResource(R.drawable.star_10);
                star_two.setBackgroundResource(R.drawable.star_10);
                star_three.setBackgroundResource(R.drawable.star_10);
                star_four.setBackgroundResource(R.drawable.star);
                star_five.setBackgroundResource(R.drawable.star);
                switch (resultRest) {
                    case 1:
                        star_four.setBackgroundResource(R.drawable.star_1);
                        break;
                    case 2:
                        star_four.setBackgroundResource(R.drawable.star_2);
                        break;
                    case 3:
                        star_four.setBackgroundResource(R.drawable.star_3);
                        break;
                    case 4:
                        star_four.setBackgroundResource(R.drawable.star_4);
                        break;
                    case 5:
                        star_four.setImageResource(R.drawable.star_5);
                        break;
                    case 6:
                        star_four.setImageResource(R.drawable.star_6);
                        break;
                    case 7:
                        star_four.setImageResource(R.drawable.star_7);
                        break;
                    case 8:
                        star_four.setImageResource(R.drawable.star_8);
                        break;
                    case 9:
                        star_four.setImageResource(R.drawable.star_9);
                        break;
                }
            }
            if (value >= 4 && value < 5) {
                star_one.setBackgroundResource(R.drawable.star_10);
                star_two.setBackgroundResource(R.drawable.star_10);
                star_three.setBackgroundResource(R.drawable.star_10);
                star_four.setBackgroundResource(R.drawable.star_10);
                star_five.setBackgroundResource(R.drawable.star);
                switch (resultRest) {
                    case 1:
                        star_five.setBackgroundResource(R.drawable.star_1);
                        break;
                    case 2:
                        star_five.setBackgroundResource(R.drawable.star_2);
                        break;
                    case 3:
                        star_five.setBackgroundResource(R.drawable.star_3);
                        break;
                    case 4:
                        star_five.setBackgroundResource(R.drawable.star_4);
                        break;
                    case 5:
                        star_five.setImageResource(R.drawable.star_5);
                        break;
                    case 6:
                        star_five.setImageResource(R.drawable.star_6);
                        break;
                    case 7:
                        star_five.setImageResource(R.drawable.star_7);
                        break;
                    case 8:
                        star_five.setImageResource(R.drawable.star_8);
                        break;
                    case 9:
                        star_five.setImageResource(R.drawable.star_9);
                        break;
                }
            }
            // An exact 5 fills every star; a zero score leaves them all empty.
            if (value == 5) {
                star_one.setBackgroundResource(R.drawable.star_10);
                star_two.setBackgroundResource(R.drawable.star_10);
                star_three.setBackgroundResource(R.drawable.star_10);
                star_four.setBackgroundResource(R.drawable.star_10);
                star_five.setBackgroundResource(R.drawable.star_10);
            }

            if (value == 0) {
                star_one.setBackgroundResource(R.drawable.star);
                star_two.setBackgroundResource(R.drawable.star);
                star_three.setBackgroundResource(R.drawable.star);
                star_four.setBackgroundResource(R.drawable.star);
                star_five.setBackgroundResource(R.drawable.star);
                star_one.setBackgroundResource(R.drawable.star);
                star_two.setBackgroundResource(R.drawable.star);
                star_three.setBackgroundResource(R.drawable.star);
                star_four.setBackgroundResource(R.drawable.star);
                star_five.setBackgroundResource(R.drawable.star);

            }
            TextView years = (TextView) item_dialog_rating.findViewById(R.id.years);
            // A custom title view shows the barcode in white, centred on the primary colour, with
            // 10-pixel padding and 20sp text.
            final TextView title = new TextView(MainActivity.this);
            title.setText(shtrixcode);
            title.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            showDataDialog.setView(item_dialog_rating);
            productName.setText(mahsulot);
            productOwner.setText(client);
            productBarcode.setText(shtrixcode);
            reg_number.setText(registratsiya);
            description.setText(opisaniya);
            years.setText(yili);
            showDataDialog.setCustomTitle(title);
            showDataDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            // 95% of the screen width and 70% of its height; on a 1080 x 1920 screen that is 1026
            // x 1344 pixels.
            showDataDialog.getWindow().setLayout(width * 95 / 100, height * 70 / 100);
            showDataDialog.show();

        }

        @Override
        public int getItemCount() {
            // Counts the list this adapter was built with, or its replacement after setFilter.
            return ratingsList.size();
        }

        /**
         * Copies the filtered items into this adapter. load() then builds a new adapter from
         * newRatings and attaches it, so the adapter field now refers to the new one that shows
         * the filter.
         */
        void setFilter(ArrayList<Rating> newRatings) {
            ratingsList = new ArrayList<>();
            ratingsList.addAll(newRatings);
            load(newRatings);
            notifyDataSetChanged();
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses a
         * holder across different positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        /**
         * Holds the row's views: five star images, the score text, the barcode and name texts and
         * the member count.
         */
        class HomeViewHolder extends RecyclerView.ViewHolder {
            ImageView one;
            ImageView two;
            ImageView three;
            ImageView four;
            ImageView five;
            ImageView count;
            TextView rating;
            TextView barcode;
            TextView product;
            TextView count_text;

            HomeViewHolder(View itemView) {
                super(itemView);
                one = itemView.findViewById(R.id.dialog_star_one);
                two = itemView.findViewById(R.id.dialog_star_two);
                three = itemView.findViewById(R.id.dialog_star_three);
                four = itemView.findViewById(R.id.dialog_star_four);
                five = itemView.findViewById(R.id.dialog_star_five);
                rating = itemView.findViewById(R.id.rating_product);
                barcode = itemView.findViewById(R.id.home_layout_owner);
                product = itemView.findViewById(R.id.home_layout_name);
                count = itemView.findViewById(R.id.count);
                count_text = itemView.findViewById(R.id.count_text);
            }
        }
    }

    /**
     * Opens the portal page in a browser; resolveActivity avoids ActivityNotFoundException when no
     * app can handle the link.
     */
    public void murojatTextView(View view) {
        Uri webpage = Uri.parse("http://portal.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Closes the detail dialog; it needs setRatingShow to have run first, since showDataDialog is
     * only set there.
     */
    public void showdialogButton(View view) {
        showDataDialog.dismiss();
    }

    /**
     * Describes this screen as a "Main" view action for Firebase App Indexing.
     */
    public Action getIndexApiAction() {
        return Actions.newView("Main", "http://[ENTER-YOUR-URL-HERE]");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the view action when the screen becomes visible; onStop ends the same action, so
        // the two stay paired.
        FirebaseUserActions.getInstance().start(getIndexApiAction());
    }

    @Override
    public void onStop() {
        // Ends the action before calling super.onStop, the reverse of the order used in onStart.
        FirebaseUserActions.getInstance().end(getIndexApiAction());
        super.onStop();
    }
}
