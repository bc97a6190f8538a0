/*
 * Loads a list of organizations from a web service through Retrofit with an OkHttp disk cache,
 * shows them in a RecyclerView, and opens a detail dialog when a row is tapped. onCreateView reads
 * the saved interface language into lan, wires the views and calls sendData, which
 * swipe-to-refresh also calls again. sendData builds a fresh client and cache on each call; its
 * callback hides the progress indicator, stops the refresh animation, filters the response and
 * installs a new adapter. The adapter and its dialog choose names, director and label texts from
 * lan, so all parts share that field and the host activity set in onAttach.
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

public class SubsidiaryOrganizationsFragment extends Fragment {
    /**
     * Language code read from preferences in onCreateView; the response callback and the adapter
     * both branch on it, so it must be set before sendData runs.
     */
    private String lan;
    public RecyclerView subsidiaryRecyclerView;
    private Context appContext;
    private ProgressView progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LowOrganizationsActivity activity;
    private static final String TAB_POSITION = "tab_position";
    public static String number;

    public SubsidiaryOrganizationsFragment() {
    }

    /**
     * Stores the page index in the arguments bundle, which the framework keeps when it re-creates
     * the fragment, unlike constructor parameters.
     */
    public static SubsidiaryOrganizationsFragment newInstance(int page) {
        SubsidiaryOrganizationsFragment tab = new SubsidiaryOrganizationsFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_POSITION, page);
        tab.setArguments(args);
        return tab;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a LowOrganizationsActivity host; the application context is kept
        // separately for the connectivity check, which runs inside the OkHttp interceptor and is
        // not cleared in onDetach.
        this.activity = (LowOrganizationsActivity) context;
        appContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_subsidaiary_organizations_layout, container, false);
        SharedPreferences preferences = activity.getSharedPreferences(LANGUAGE.NAME, Context.MODE_PRIVATE);
        lan = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);

        subsidiaryRecyclerView = (RecyclerView) view.findViewById(R.id.low_organizations_recycler_view);
        progressBar = (ProgressView) view.findViewById(R.id.low_organizations_progressbar);
        // Stays visible until the first response or failure arrives; both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.low_swipeToRefresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));
        subsidiaryRecyclerView.setHasFixedSize(true);
        subsidiaryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Pulling down starts another full request; both callbacks stop the refresh animation.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendData();
            }
        });

        sendData();

        return view;
    }

    /**
     * Returns true only when an active network exists and reports connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each call creates a new cache over the same directory, plus a new client and Retrofit
     * instance, then enqueues one asynchronous request whose callbacks update the views on the
     * main thread.
     */
    private void sendData() {
        // Rewrites caching headers in both directions. Offline, the outgoing request asks for a
        // cached copy only and accepts one up to 60*60*24*28 = 2,419,200 seconds (28 days) stale.
        // Online, the response is marked cacheable for 60 seconds, so a refresh within a minute
        // can be served from disk.
        Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!isNetworkAvailable())
                    request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28).build();
                Response originalResponse = chain.proceed(request);
                // Connectivity is checked again after the call, so the header chosen depends on
                // the state when the response returns, not when the request was sent.
                if (isNetworkAvailable()) {
                    int maxAge = 60;
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge).build();
                } else {
                    int maxStale = 60 * 60 * 24 * 28;
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached," +
                                    " max-stale=" + maxStale).build();
                }
            }
        };

        // The cache lives in its own subfolder of the app cache directory; mkdir simply returns
        // false when the folder already exists.
        File httpCacheDirectory = new File(activity.getCacheDir(), "responses_subsidiary");
        httpCacheDirectory.mkdir();
        int cacheSize = 1024 * 1024; // 1 MiB
        final Cache cache = new Cache(httpCacheDirectory, cacheSize);
        // The interceptor is registered both as an application and as a network interceptor. The
        // application pass can mark an offline request cache-only before the cache is consulted,
        // and the network pass rewrites server headers before the response is stored.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .cache(cache)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://registry.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        LowOrganizationsAPI lowOrganizationsAPI = retrofit.create(LowOrganizationsAPI.class);
        Call<ArrayList<LowOrganization>> displayData = lowOrganizationsAPI.Display();
        displayData.enqueue(new Callback<ArrayList<LowOrganization>>() {
            @Override
            public void onResponse(Call<ArrayList<LowOrganization>> call, retrofit2.Response<ArrayList<LowOrganization>> response) {
                try {
                    // The cache is closed when the call ends, whether it succeeded or failed; the
                    // next sendData opens a new one over the same directory.
                    cache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // A null body, which Retrofit gives for a non-2xx status, shows the same toast
                // string as onFailure and leaves the current list in place.
                if (response.body() == null) {
                    Toast.makeText(progressBar.getContext(), R.string.internet_yoq, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Branches on literal codes; if lan equals none of the three, no adapter is set
                // and the list stays as it was. Every branch keeps only entries whose
                // getName_cyrl() is non-empty, so a body of five items with two empty Cyrillic
                // names gives the adapter three.
                switch (lan) {
                    case "uz":
                        ArrayList<LowOrganization> organizationsLotin = new ArrayList<>();
                        for (int i = 0; i < response.body().size(); i++)
                            if (!response.body().get(i).getName_cyrl().equals(""))
                                organizationsLotin.add(response.body().get(i));
                        subsidiaryRecyclerView.setAdapter(new RecyclerViewAdapter(organizationsLotin));
                        break;

                    case "KIRIL":
                        ArrayList<LowOrganization> organizationsKiril = new ArrayList<>();
                        for (int i = 0; i < response.body().size(); i++)
                            if (!response.body().get(i).getName_cyrl().equals(""))
                                organizationsKiril.add(response.body().get(i));

                        subsidiaryRecyclerView.setAdapter(new RecyclerViewAdapter(organizationsKiril));
                        break;

                    case "ru":
                        ArrayList<LowOrganization> organizationsRu = new ArrayList<>();
                        for (int i = 0; i < response.body().size(); i++)
                            if (!response.body().get(i).getName_cyrl().equals(""))
                                organizationsRu.add(response.body().get(i));
                        subsidiaryRecyclerView.setAdapter(new RecyclerViewAdapter(organizationsRu));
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
                // Unlike onResponse, this clears refreshing unconditionally; setRefreshing(false)
                // on an idle layout has no visible effect.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(progressBar.getContext(), R.string.internet_yoq, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference; callbacks and dialogs that use activity expect the fragment
        // to still be attached.
        this.activity = null;
    }

    /**
     * Wraps one filtered list per response; a null list is replaced with an empty one, so
     * getItemCount returns 0 instead of throwing.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.OrganizationViewHolder> {
        private ArrayList<LowOrganization> organizationList;

        RecyclerViewAdapter(ArrayList<LowOrganization> organizationList) {
            this.organizationList = organizationList;
            if (organizationList == null)
                this.organizationList = new ArrayList<>();
        }

        class OrganizationViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView organization_name;

            OrganizationViewHolder(View v) {
                super(v);
                image = (ImageView) v.findViewById(R.id.item_low_image);
                organization_name = (TextView) v.findViewById(R.id.item_low_name);
            }
        }

        @Override
        public RecyclerViewAdapter.OrganizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_low_organization, parent, false);
            return new OrganizationViewHolder(v);
        }

        @Override
        public String toString() {
            return super.toString();
        }

        @Override
        public void onBindViewHolder(final OrganizationViewHolder holder, int position) {
            // The image URL is a fixed base path plus the item's thumbnail name; Glide is bound to
            // the host activity, so its loads follow that activity's lifecycle.
            final LowOrganization organization = organizationList.get(position);
            Glide.with(activity)
                    .load("http://admin.registry.example/files/img/map/" + organization.getImg_thumb())
                    .centerCrop()
                    .crossFade()
                    .into(holder.image);
            String name;
            // The Cyrillic and Russian constants select their own name fields; any other code,
            // including the Latin default, shows getName_uz().
            if (lan.equals(LANGUAGE.UZBEK_KIRIL)) {
                name = organization.getName_cyrl();
                holder.organization_name.setText(name);
            } else if (lan.equals(LANGUAGE.RUSSIAN)) {
                name = organization.getName_ru();
                holder.organization_name.setText(name);
            } else {
                name = organization.getName_uz();
                holder.organization_name.setText(name);
            }

            // Each bind replaces the listener, so a tap shows the organization last bound to this
            // row; labels are passed in the language chosen by the same rule as the name above.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //uz_kiril
                    if (lan.equals(LANGUAGE.UZBEK_KIRIL)) {
                        ShowDialog(organization.getDirector_cyrl(), "Марказ директори: ", organization.getPhone(), "Телефон: ", organization.getFax(),
                                "Факс: ", organization.getHelpline(), "Ишонч телефони: ", organization.getEmail(), "Электрон почта манзили: ");
                    }
                    //ru
                    else if (lan.equals(LANGUAGE.RUSSIAN)){
                        ShowDialog(organization.getDirector_ru(), "Директор Центра: ", organization.getPhone(), "Телефон: ", organization.getFax(),
                                "Факс: ", organization.getHelpline(), "Телефон доверия: ", organization.getEmail(), "Электронная почта: ");
                    //uz_lotin
                    }else {
                        ShowDialog(organization.getDirector_uz(), "Markaz direktori: ", organization.getPhone(), "telefon: ", organization.getFax(),
                                "Faks: ", organization.getHelpline(), "Ishonch telefoni: ", organization.getEmail(), "Elektron pochta manzili: ");
                    }
                }
            });
        }

        /**
         * Fills a custom layout with five label/value pairs, each label coming from the matching
         * *_lan argument, adds a styled title view, then shows the dialog sized to a fraction of
         * the screen; the OK button only dismisses it.
         */
        private void ShowDialog(String direktor, String direktor_lan, String phone, String phone_lan, String fax,
                                String fax_lan, String trust, String trust_lan, String email, String email_lan) {
            final AlertDialog showDataDialog = new AlertDialog.Builder(activity).create();
            final View view = LayoutInflater.from(activity).inflate(R.layout.item_low_dialog_layout, null);
            view.setBackgroundColor(Color.WHITE);

            TextView v_direktor_lan = (TextView) view.findViewById(R.id.item_low_direktor_lan);
            TextView v_direktor = (TextView) view.findViewById(R.id.item_low_direktor);
            TextView v_phone_lan = (TextView) view.findViewById(R.id.item_low_phone_lan);
            TextView v_phone = (TextView) view.findViewById(R.id.item_low_phone);
            TextView v_fax_lan = (TextView) view.findViewById(R.id.item_low_fax_lan);
            TextView v_fax = (TextView) view.findViewById(R.id.item_low_fax);
            TextView v_trust_lan = (TextView) view.findViewById(R.id.item_low_trust_lan);
            TextView v_trust = (TextView) view.findViewById(R.id.item_low_trust);
            TextView v_email_lan = (TextView) view.findViewById(R.id.item_low_email_lan);
            TextView v_email = (TextView) view.findViewById(R.id.item_low_email);
            Button ok = (Button) view.findViewById(R.id.low_dialog_button);

            final TextView title = new TextView(activity);
            title.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);

            showDataDialog.setView(view);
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
            // The transparent decor lets the white background set on the layout above be the
            // visible background.
            showDataDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int deviceWidth = displayMetrics.widthPixels;
            int deviceHeigth = displayMetrics.heightPixels;
            // Sizes the dialog to 95% of the width and 60% of the height with integer division; on
            // a 1080x1920 screen that gives 1080*95/100 = 1026 by 1920*60/100 = 1152 pixels.
            showDataDialog.getWindow().setLayout(deviceWidth * 95 / 100, deviceHeigth * 60 / 100);
            showDataDialog.show();

            // The listener is attached after show(); it needs only the dialog reference captured
            // as final.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDataDialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return organizationList.size();
        }
    }
}
