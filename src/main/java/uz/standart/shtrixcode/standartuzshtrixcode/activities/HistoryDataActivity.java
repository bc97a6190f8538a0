/*
 * Shows the rated products returned by HistoryData.getAllDatas() in a RecyclerView. Each row has
 * the product name, scan time and a five-star rating. Tapping a row opens a details dialog titled
 * with the barcode. onCreate first applies the saved language to the resources, then inflates the
 * layout, sets up the toolbar with an up arrow and hands the list to the inner adapter. The
 * adapter copies six fields of each record into that row's click listener, which passes them to
 * setRatingShow to fill and size the dialog.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.models.HistoryData;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;

public class HistoryDataActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView historyDataRecyclerView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, so that the inflated layout and the toolbar title string
        // resolve in the stored language.
        setLocale();
        setContentView(R.layout.activity_history_data);
        toolbar = (Toolbar) findViewById(R.id.history_data_toolbar);
        toolbar.setTitle(R.string.baholangan_maxsulot_toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        historyDataRecyclerView = (RecyclerView) findViewById(R.id.history_data_recycler_view);
        historyDataRecyclerView.setHasFixedSize(true);
        historyDataRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyDataRecyclerView.setAdapter(new HistoryDataRecyclerViewAdapter(HistoryData.getAllDatas()));

    }

    /**
     * Reads a language code from the SharedPreferences file named LANGUAGE.NAME, under a key that
     * is also LANGUAGE.NAME. When nothing is stored it falls back to LANGUAGE.UZBEK_LOTIN. It
     * builds a Locale from that code and applies it both as the JVM default and to the base
     * context's resources.
     */
    private void setLocale() {
        SharedPreferences sharedPreferences = getSharedPreferences(LANGUAGE.NAME, MODE_PRIVATE);
        String languageToLoad = sharedPreferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
        Locale locale = new Locale(languageToLoad);
        // Locale.setDefault changes locale-sensitive formatting for the whole process, not just
        // this activity.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // Updating the base context's resources is what makes later getString and layout inflation
        // in this activity use the chosen locale.
        getBaseContext().getResources().updateConfiguration(configuration,
                getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow goes through onBackPressed so that it also gets the fade
                // transition.
                onBackPressed();
                break;
            }
            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The portal link of the details dialog, which shares MainActivity's layout.
     */
    public void murojatTextView(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example"));
        // resolveActivity returns null when no installed app can handle ACTION_VIEW for this URI;
        // the check stops startActivity from throwing ActivityNotFoundException in that case.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Binds HistoryData records to rows showing name, scan time and stars, and opens the details
     * dialog on tap; positions map directly to list indices.
     */
    class HistoryDataRecyclerViewAdapter extends RecyclerView.Adapter<HistoryDataRecyclerViewAdapter.HistoryDataViewHolder> {

        List<HistoryData> historyDatas;

        HistoryDataRecyclerViewAdapter(List<HistoryData> historyDatas) {
            this.historyDatas = historyDatas;
        }


        @Override
        public HistoryDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HistoryDataActivity.this).inflate(R.layout.item_history_data_layout, parent, false);
            return new HistoryDataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HistoryDataViewHolder holder, int position) {
            // Held in a final local so the values taken from it can be captured by the click
            // listener for this position.
            final HistoryData historyData = historyDatas.get(position);
            if(!historyDatas.isEmpty()) {
                // The six strings are copied at bind time into final locals, so the anonymous
                // listener shows the values this record had when the row was bound.
                final String mahsulot =  historyData.getNameProduct();
                final String client =  historyData.getClient();
                final String shtirxkod = historyData.getBar_code();
                final String registratsiya =   historyData.getReg_code_product();
                final String opisaniya =   historyData.getDesc_product();
                final String yili =  historyData.getDateProduct();
                holder.title.setText(historyData.getNameProduct());
                holder.timeShow.setText(historyData.getScannedTimeShow());
                // Each rating from 1 to 5 gives that many leading stars the starred drawable and
                // the rest the plain star. For example, a rating of 3 fills stars one to three and
                // leaves stars four and five plain.
                switch (historyData.getRatingProduct()) {
                    case 1: {
                        holder.img1.setBackgroundResource(R.drawable.starred);
                        holder.img2.setBackgroundResource(R.drawable.star);
                        holder.img3.setBackgroundResource(R.drawable.star);
                        holder.img4.setBackgroundResource(R.drawable.star);
                        holder.img5.setBackgroundResource(R.drawable.star);
                        break;
                    }
                    case 2: {
                        holder.img1.setBackgroundResource(R.drawable.starred);
                        holder.img2.setBackgroundResource(R.drawable.starred);
                        holder.img3.setBackgroundResource(R.drawable.star);
                        holder.img4.setBackgroundResource(R.drawable.star);
                        holder.img5.setBackgroundResource(R.drawable.star);
                        break;
                    }
                    case 3: {
                        holder.img1.setBackgroundResource(R.drawable.starred);
                        holder.img2.setBackgroundResource(R.drawable.starred);
                        holder.img3.setBackgroundResource(R.drawable.starred);
                        holder.img4.setBackgroundResource(R.drawable.star);
                        holder.img5.setBackgroundResource(R.drawable.star);
                        break;
                    }
                    case 4: {
                        holder.img1.setBackgroundResource(R.drawable.starred);
                        holder.img2.setBackgroundResource(R.drawable.starred);
                        holder.img3.setBackgroundResource(R.drawable.starred);
                        holder.img4.setBackgroundResource(R.drawable.starred);
                        holder.img5.setBackgroundResource(R.drawable.star);
                        break;
                    }
                    case 5: {
                        holder.img1.setBackgroundResource(R.drawable.starred);
                        holder.img2.setBackgroundResource(R.drawable.starred);
                        holder.img3.setBackgroundResource(R.drawable.starred);
                        holder.img4.setBackgroundResource(R.drawable.starred);
                        holder.img5.setBackgroundResource(R.drawable.starred);
                        break;
                    }
                    default:
                        break;
                }
                // Replaced on every bind, so a recycled row always opens the dialog for its
                // current record.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRatingShow(mahsulot, client, shtirxkod, registratsiya, opisaniya, yili);
                    }
                });
            }
        }

        /**
         * Builds, fills and shows a dialog for one product. The arguments are positional and map
         * in order to the name, owner, barcode, registration number, description and year fields.
         * The barcode appears twice: as the custom title and in the body.
         */
        private void setRatingShow(String mahsulot, String client, String shtrixcode, String registratsiya, String opisaniya, String yili) {
            final AlertDialog showDataDialog = new AlertDialog.Builder(HistoryDataActivity.this).create();
            // Inflated with a null parent because the dialog, not the list, hosts this view.
            View view = LayoutInflater.from(HistoryDataActivity.this).inflate(R.layout.item_rating_dialog_layout, null);
            view.setBackgroundColor(Color.WHITE);
            final TextView productName = (TextView) view.findViewById(R.id.product_name);
            final TextView productOwner = (TextView) view.findViewById(R.id.product_owner);
            final TextView productBarcode = (TextView) view.findViewById(R.id.product_barcode);
            final TextView reg_number = (TextView) view.findViewById(R.id.reg_number);
            final TextView description = (TextView) view.findViewById(R.id.description);
            final TextView years = (TextView) view.findViewById(R.id.years);
            final Button ok_button = (Button) view.findViewById(R.id.show_dialog_button);

            //custom title for alert dialog
            TextView title = new TextView(HistoryDataActivity.this);
            title.setText(shtrixcode);
            //set background for title
            title.setBackgroundColor(ContextCompat.getColor(HistoryDataActivity.this, R.color.colorPrimary));
            //set padding for title
            title.setPadding(10, 10, 10, 10);
            //set gravity for title
            title.setGravity(Gravity.CENTER);
            //set text color for title
            title.setTextColor(Color.WHITE);
            //set text size for title
            title.setTextSize(20);
            // The content view and the custom title are both set before show(), so the dialog is
            // built with them when it first appears.
            showDataDialog.setView(view);
            productName.setText(mahsulot);
            productOwner.setText(client);
            productBarcode.setText(shtrixcode);
            reg_number.setText(registratsiya);
            description.setText(opisaniya);
            years.setText(yili);
            showDataDialog.setCustomTitle(title);

            //make the background view to transparent
            showDataDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

            //get phone dimensions
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            //set the width and height for alert dialog
            showDataDialog.getWindow().setLayout((width * 95) / 100, (height * 60) / 100);

            //display the alert dialog on interface
            showDataDialog.show();

            // Dismisses only the dialog created by this call; every row tap builds a new one.
            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDataDialog.dismiss();
                }
            });
        }



        @Override
        public int getItemCount() {
            // An empty list gives zero rows, so onBindViewHolder is never reached.
            return this.historyDatas.size();
        }

        /**
         * Caches the row's title, time and five star views at creation, so binding only sets
         * backgrounds and text.
         */
        public class HistoryDataViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView timeShow;
            public ImageView img1, img2, img3, img4, img5;
            public TextView ratingProduct;

            public HistoryDataViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.history_data_title);
                img1 = (ImageView) itemView.findViewById(R.id.history_data_star_one);
                img2 = (ImageView) itemView.findViewById(R.id.history_data_star_two);
                img3 = (ImageView) itemView.findViewById(R.id.history_data_star_three);
                img4 = (ImageView) itemView.findViewById(R.id.history_data_star_four);
                img5 = (ImageView) itemView.findViewById(R.id.history_data_star_five);
                timeShow = (TextView) itemView.findViewById(R.id.history_data_time_show);

            }
        }
    }
}
