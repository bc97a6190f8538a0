/*
 * Loads the list of regional organizations from a web service through Retrofit and an OkHttp
 * client with a small disk cache, keeps those whose Cyrillic name is non-empty, and shows them in
 * a RecyclerView. onAttach must run first: it stores the host activity, which onCreateView uses to
 * read the saved language into lan and sendData uses for the cache directory. lan is shared with
 * the inner adapter, which picks the row name and the contact dialog labels from it.
 * Pull-to-refresh calls sendData again, building a fresh client and cache each time, and both
 * callbacks close that cache and hide the progress views.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rey.material.widget.ProgressView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.activities.LowOrganizationsActivity;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;
import uz.standart.shtrixcode.standartuzshtrixcode.objects.LowOrganization;
import uz.standart.shtrixcode.standartuzshtrixcode.serives.LowOrganizationsAPI;

public class RegionalDepartmentsFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the tab position.
     */
    private final static String TAB_POSITION = "tab_position";
    /**
     * Language code read from SharedPreferences in onCreateView; it picks the branch in the
     * response switch and the text the adapter shows, so it must be set before sendData runs.
     */
    private String lan;
    private LowOrganizationsActivity activity;
    /**
     * Application context kept for the connectivity checks made inside the cache interceptor;
     * unlike activity, it is not cleared in onDetach.
     */
    private Context appContext;
    private ProgressView progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView regionalRecyclerView;

    /**
     * Puts the position in the arguments bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static RegionalDepartmentsFragment newInstance(int position) {
        RegionalDepartmentsFragment fragment = new RegionalDepartmentsFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity type.
        activity = (LowOrganizationsActivity) context;
        appContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regional_organizations_layout, container, false);
        SharedPreferences preferences = activity.getSharedPreferences(LANGUAGE.NAME, activity.MODE_PRIVATE);
        // Falls back to LANGUAGE.UZBEK_LOTIN when no language has been saved yet.
        lan = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
        regionalRecyclerView = (RecyclerView) view.findViewById(R.id.reg_organizations_recycler_view);
        progressBar = (ProgressView) view.findViewById(R.id.reg_organizations_progressbar);
        // The indicator stays visible until one of the two network callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.reg_swipeToRefresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        regionalRecyclerView.setHasFixedSize(true);
        regionalRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A swipe repeats the whole fetch; the callbacks stop the refresh animation.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendData();
            }
        });
        // The first load starts as soon as the view is built, before it is returned.
        sendData();
        return view;
    }

    /**
     * True only when there is an active network that reports itself connected; null network info
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void sendData() {
        // This is registered as an application interceptor, where an offline request is asked of
        // the cache alone, and as a network interceptor, where it rewrites the responses that come
        // from the network before they are cached.
        Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Offline, the request is marked only-if-cached with max-stale 60*60*24*28 =
                // 2,419,200 seconds (28 days), so a cached copy up to four weeks past expiry can
                // be served; with no cached copy OkHttp answers 504 instead of using the network.
                if (!isNetworkAvailable())
                    request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28).build();
                Response originalResponse = chain.proceed(request);
                // Connectivity is checked again after proceeding, so the header set here follows
                // the state at response time. Online, responses get max-age=60, keeping the cached
                // copy fresh for 60 seconds.
                if (isNetworkAvailable()) {
                    int maxAge = 60;
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .build();
                } else {
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .build();
                }
            }
        };

        // The cache gets its own directory under the app cache dir; mkdir just returns false when
        // it already exists.
        File httpCacheDirectory = new File(activity.getCacheDir(), "responses_region");
        httpCacheDirectory.mkdir();
        // 1024 * 1024 = 1,048,576 bytes, the most the cache holds before OkHttp evicts entries.
        int cacheSize = 1024 * 1024;
        final Cache cache = new Cache(httpCacheDirectory, cacheSize);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .cache(cache)
                .build();
        // Gson turns the JSON body into the ArrayList<LowOrganization> that RegDisplay declares.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        LowOrganizationsAPI lowOrganizationsAPI = retrofit.create(LowOrganizationsAPI.class);
        Call<ArrayList<LowOrganization>> call = lowOrganizationsAPI.RegDisplay();
        // enqueue runs the call off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<ArrayList<LowOrganization>>() {
            @Override
            public void onResponse(Call<ArrayList<LowOrganization>> call, final retrofit2.Response<ArrayList<LowOrganization>> response) {
                // The cache is closed first because each sendData call builds its own; a failed
                // close is only logged.
                try {
                    cache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                progressBar.setVisibility(View.GONE);
                // Only a pull-to-refresh turns the animation on, so it is stopped here only if it
                // is running.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A null body covers unsuccessful responses, including the 504 for an offline
                // cache miss, so the same no-internet message is shown as on failure.
                if (response.body() == null) {
                    Toast.makeText(progressBar.getContext(), R.string.internet_yoq, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each branch keeps the items whose Cyrillic name is non-empty and sets a new
                // adapter: for three items with Cyrillic names "A", "" and "B", the adapter gets
                // the first and third. If lan matches none of the three case labels, no adapter is
                // set and the list is left as it was.
                switch (lan) {
                    case "ru":
                        ArrayList<LowOrganization> organizationsRu = new ArrayList<>();
                        for (int i = 0; i < response.body().size(); i++) {
                            if (!response.body().get(i).getName_cyrl().equals("")) {
                                LowOrganization organization = response.body().get(i);
                                if (!organization.getName_cyrl().equals("")) {
                                    organizationsRu.add(organization);
                                }
                            }
                        }
                        regionalRecyclerView.setAdapter(new RecyclerViewAdapter(organizationsRu));
                        break;
                    case "KIRIL":
                        ArrayList<LowOrganization> organizationsKiril = new ArrayList<>();
                        for (int i = 0; i < response.body().size(); i++) {
                            if (!response.body().get(i).getName_cyrl().equals("")) {
                                LowOrganization organization = response.body().get(i);
                                if (!organization.getName_cyrl().equals("")) {
                                    organizationsKiril.add(organization);
                                }
                            }
                        }
                        regionalRecyclerView.setAdapter(new RecyclerViewAdapter(organizationsKiril));
                        break;
                    case "uz":
                        ArrayList<LowOrganization> organizationsLotin = new ArrayList<>();
                        for (int i = 0; i < response.body().size(); i++) {
                            if (!response.body().get(i).getName_cyrl().equals("")) {
                                LowOrganization organization = response.body().get(i);
                                if (!organization.getName_cyrl().equals("")) {
                                    organizationsLotin.add(organization);
                                }
                            }
                        }
                        regionalRecyclerView.setAdapter(new RecyclerViewAdapter(organizationsLotin));
                        break;
                }

            }

            @Override
            public void onFailure(Call<ArrayList<LowOrganization>> call, Throwable t) {
                try {
                    cache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
                // Unlike onResponse, the refresh animation is stopped here without checking
                // isRefreshing first.
                swipeRefreshLayout.setRefreshing(false);
                // The toast takes its context from the progress view, not from activity, which
                // onDetach clears.
                Toast.makeText(progressBar.getContext(), R.string.internet_yoq, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the adapter's Glide call and the dialog use activity, so they need
        // the fragment attached.
        activity = null;
    }

    /**
     * Binds each organization to a row with a thumbnail and a name in the current language;
     * tapping a row shows its contact details in a dialog.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.OrganizationViewHolder> {

        /**
         * A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing.
         */
        RecyclerViewAdapter(ArrayList<LowOrganization> organizations) {
            organizationList = organizations;
            if (organizations == null) organizationList = new ArrayList<>();
        }

        @Override
        public OrganizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_low_organization, parent, false);
            return new OrganizationViewHolder(view);
        }

        @Override
        public String toString() {
            return super.toString();
        }

        @Override
        public void onBindViewHolder(OrganizationViewHolder holder, int position) {
            final LowOrganization organization = organizationList.get(position);
            // The thumbnail URL is the fixed map image path followed by getImg_thumb(); Glide
            // loads it asynchronously and center-crops it into the row image.
            Glide.with(activity).load("http://admin.service.example/files/img/map/" + organization.getImg_thumb()).centerCrop().crossFade().into(holder.image);
            // The name follows lan: Cyrillic for UZBEK_KIRIL, Russian for RUSSIAN, Latin Uzbek for
            // any other value.
            if (lan.equals(LANGUAGE.UZBEK_KIRIL)) {
                holder.organization_name.setText(organization.getName_cyrl());
            } else if (lan.equals(LANGUAGE.RUSSIAN)) {
                holder.organization_name.setText(organization.getName_ru());
            } else {
                holder.organization_name.setText(organization.getName_uz());
            }
            // The listener is replaced on every bind, so a recycled row opens the dialog for the
            // organization now bound to it; organization is final so the anonymous class can
            // capture it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same language choice as the row name: the director name and all labels
                    // change with lan, while phone, fax, helpline and email are passed unchanged
                    // in every branch.
                    if (lan.equals(LANGUAGE.UZBEK_KIRIL)) {
                        ShowDialog(organization.getDirector_cyrl(),
                                "Бошқарма бошлиғи: ", organization.getPhone(), "Телефон: ", organization.getFax(), "Факс: ", organization.getHelpline(), "Ишонч телефони: ", organization.getEmail(), "Электрон почта манзили: ");
                    } else if (lan.equals(LANGUAGE.RUSSIAN)) {
                        ShowDialog(organization.getDirector_ru(),
                                "Начальник отдела: ", organization.getPhone(), "Телефон: ", organization.getFax(), "Факс: ", organization.getHelpline(), "Телефон доверия: ", organization.getEmail(), "Электронная почта: ");
                    } else {
                        ShowDialog(organization.getDirector_uz(),
                                "Boshqarma boshlig'i: ", organization.getPhone(), "telefon: ", organization.getFax(), "Faks: ", organization.getHelpline(), "Ishonch telefoni: ", organization.getEmail(), "Elektron pochta manzili: ");
                    }
                }
            });
        }

        /**
         * Each value comes paired with its label; the five pairs fill the label and value
         * TextViews of the dialog layout.
         */
        private void ShowDialog(String direktor, String direktor_lan, String phone, String phone_lan, String fax, String fax_lan, String trust, String trust_lan, String email, String email_lan) {
            final AlertDialog showDataDialog = new AlertDialog.Builder(activity).create();
            // Inflated with a null parent because the dialog supplies its own container through
            // setView.
            View v = LayoutInflater.from(activity).inflate(R.layout.item_low_dialog_layout, null);
            v.setBackgroundColor(Color.WHITE);
            TextView v_direktor_lan = (TextView) v.findViewById(R.id.item_low_direktor_lan);
            TextView v_direktor = (TextView) v.findViewById(R.id.item_low_direktor);
            TextView v_phone_lan = (TextView) v.findViewById(R.id.item_low_phone_lan);
            TextView v_phone = (TextView) v.findViewById(R.id.item_low_phone);
            TextView v_fax_lan = (TextView) v.findViewById(R.id.item_low_fax_lan);
            TextView v_fax = (TextView) v.findViewById(R.id.item_low_fax);
            TextView v_trust_lan = (TextView) v.findViewById(R.id.item_low_trust_lan);
            TextView v_trust = (TextView) v.findViewById(R.id.item_low_trust);
            TextView v_email_lan = (TextView) v.findViewById(R.id.item_low_email_lan);
            TextView v_email = (TextView) v.findViewById(R.id.item_low_email);
            Button ok = (Button) v.findViewById(R.id.low_dialog_button);
            // The custom title is a styled TextView: primary-color background, white centered text
            // at size 20, 10 px padding.
            TextView title = new TextView(activity);
            title.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            showDataDialog.setView(v);
            v_direktor_lan.setText(direktor_lan);
            v_phone_lan.setText(phone_lan);
            v_fax_lan.setText(fax_lan);
            v_trust_lan.setText(trust_lan);
            v_email_lan.setText(email_lan);
            v_direktor.setText(direktor);
            v_phone.setText(phone);
            v_fax.setText(fax);
            v_trust.setText(trust);
            v_email.setText(email);
            showDataDialog.setCustomTitle(title);
            showDataDialog.setCancelable(true);
            // A transparent decor background leaves the white custom view as the dialog's visible
            // area.
            showDataDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // The window is sized from the screen with integer math: on a 1080 x 1920 screen,
            // 1080*95/100 = 1026 px wide and 1920*60/100 = 1152 px high.
            showDataDialog.getWindow().setLayout(width * 95 / 100, height * 60 / 100);
            showDataDialog.show();
            // The OK button only dismisses; setCancelable(true) above also lets the back key close
            // the dialog.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDataDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return organizationList.size();
        }

        /**
         * Never null after construction; backs both getItemCount and onBindViewHolder.
         */
        private ArrayList<LowOrganization> organizationList;

        /**
         * Looks up the image and name views once per row, so binding does not search the layout
         * again.
         */
        class OrganizationViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView organization_name;

            OrganizationViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.item_low_image);
                organization_name = (TextView) itemView.findViewById(R.id.item_low_name);
            }
        }
    }

}
