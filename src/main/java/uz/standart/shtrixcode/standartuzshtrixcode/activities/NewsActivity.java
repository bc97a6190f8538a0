/*
 * Loads the news list with Retrofit and shows each item's title in a RecyclerView; tapping a row
 * fetches that item's content and shows it in a dialog. setLocale stores the language code in lan,
 * and title() and showContent use it to pick the _cyrl, _ru or _uz field. Both requests share the
 * one Retrofit built in onCreate and the one progress bar, which every callback hides. A failed
 * call shows the internet_yoq toast, while a response without a body only hides the progress bar.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.activities;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;
import uz.standart.shtrixcode.standartuzshtrixcode.objects.News;
import uz.standart.shtrixcode.standartuzshtrixcode.objects.newsContent;
import uz.standart.shtrixcode.standartuzshtrixcode.serives.newsAPI;
import uz.standart.shtrixcode.standartuzshtrixcode.serives.newsContentAPI;

/**
 * The agency's news in the chosen language; a tap shows the item's text.
 */
public class NewsActivity extends AppCompatActivity {

    /**
     * Language code set by setLocale and read by title and showContent, so setLocale has to run
     * before either of them, as onCreate ensures.
     */
    private String lan;
    private ProgressBar progressBar;
    private RecyclerView newsRecyclerView;
    /**
     * Built once in onCreate; showContent creates its service from this same instance.
     */
    private Retrofit retrofit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLocale();
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.news_toolbar);
        toolbar.setTitle(R.string.yangiliklar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.news_progressbar);
        newsRecyclerView = (RecyclerView) findViewById(R.id.news_recycler_view);
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The Gson converter turns the JSON array of the reply into the ArrayList that the
        // callbacks receive.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://portal.example/")
                .build();
        // enqueue runs the call in the background and delivers the callbacks on the main thread.
        // The list has no adapter, and so shows nothing, until a body arrives.
        retrofit.create(newsAPI.class).newsDisplay().enqueue(new Callback<ArrayList<News>>() {
            @Override
            public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {
                progressBar.setVisibility(View.GONE);
                // An error status gives a null body: the progress bar is hidden, but no adapter is
                // set and no toast is shown.
                if (response.body() != null)
                    newsRecyclerView.setAdapter(new NewsAdapter(response.body()));
            }

            @Override
            public void onFailure(Call<ArrayList<News>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(NewsActivity.this, getString(R.string.internet_yoq), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setLocale() {
        SharedPreferences preferences = getSharedPreferences(LANGUAGE.NAME, MODE_PRIVATE);
        lan = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
        Locale locale = new Locale(lan);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Cyrillic Uzbek and Russian have their own fields; every other code, including the default
     * UZBEK_LOTIN, falls through to title_uz. For example, a lan of LANGUAGE.RUSSIAN returns
     * getTitle_ru().
     */
    private String title(News news) {
        if (lan.equals(LANGUAGE.UZBEK_KIRIL))
            return news.getTitle_cyrl();
        else if (lan.equals(LANGUAGE.RUSSIAN))
            return news.getTitle_ru();
        return news.getTitle_uz();
    }

    /**
     * Shows the progress bar, asks for the content of this item by its id, and opens a dialog that
     * takes its title from title(news) and its message from the first returned element, in the
     * same language.
     */
    private void showContent(final News news) {
        progressBar.setVisibility(View.VISIBLE);
        retrofit.create(newsContentAPI.class).newsContentDisplay(news.getId()).enqueue(new Callback<ArrayList<newsContent>>() {
            @Override
            public void onResponse(Call<ArrayList<newsContent>> call, Response<ArrayList<newsContent>> response) {
                progressBar.setVisibility(View.GONE);
                // A null or empty list ends the callback quietly; the progress bar has already
                // been hidden above.
                if (response.body() == null || response.body().isEmpty())
                    return;
                // Only the first element is read; any further elements are ignored.
                newsContent content = response.body().get(0);
                String text;
                // This is the same three-way choice as in title(), applied to the content fields.
                if (lan.equals(LANGUAGE.UZBEK_KIRIL))
                    text = content.getContent_cyrl();
                else if (lan.equals(LANGUAGE.RUSSIAN))
                    text = content.getContent_ru();
                else
                    text = content.getContent_uz();
                // A positive button with a null listener simply dismisses the dialog.
                new AlertDialog.Builder(NewsActivity.this)
                        .setTitle(title(news))
                        .setMessage(text)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }

            @Override
            public void onFailure(Call<ArrayList<newsContent>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(NewsActivity.this, getString(R.string.internet_yoq), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Holds the list from the response. Each row is the platform's simple_list_item_1, whose text1
     * shows title(news), and a tap on the row passes that item to showContent.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

        private ArrayList<News> newsList;

        NewsAdapter(ArrayList<News> newsList) {
            this.newsList = newsList;
        }

        @Override
        public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(NewsViewHolder holder, int position) {
            // The item is captured as a final local at bind time, so the click listener keeps the
            // item it was bound to even when the holder is later rebound.
            final News news = newsList.get(position);
            holder.title.setText(title(news));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap sends its own content request and shows the progress bar again.
                    showContent(news);
                }
            });
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }

        class NewsViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            NewsViewHolder(View itemView) {
                super(itemView);
                // android.R.id.text1 is the TextView inside simple_list_item_1.
                title = (TextView) itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
