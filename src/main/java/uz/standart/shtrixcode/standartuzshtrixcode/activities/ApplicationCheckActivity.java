/*
 * Lists the records returned by ApplicationHistory.getAllDatas() in a vertical RecyclerView, and
 * shows every detail of one record in a dialog when its row is tapped. onCreate sets up the
 * toolbar with an up arrow and hands the list to the inner adapter, which keeps it for the life of
 * the screen. The adapter binds a title, send time, ID and attachment icon to each row. The click
 * listener it attaches captures that row's record and builds an AlertDialog sized to a share of
 * the screen. Both the up arrow and the back key leave with a fade animation.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.models.ApplicationHistory;

public class ApplicationCheckActivity extends AppCompatActivity {

    private RecyclerView appRecyclerView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_check);
        toolbar = (Toolbar) findViewById(R.id.toolbar_reception_check);
        toolbar.setTitle(R.string.virtual_qabulxona_yuborilgan_arizalar);
        // setSupportActionBar must come before the getSupportActionBar calls below, because those
        // calls configure the action bar that this toolbar becomes.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        appRecyclerView = (RecyclerView) findViewById(R.id.application_recycler_view);
        // Tells RecyclerView that item changes never alter its own size, so it can skip a full
        // re-layout when rows change.
        appRecyclerView.setHasFixedSize(true);
        appRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is fetched once, at creation, and nothing here calls a notify method, so the
        // rows show the store as it was when the screen opened.
        appRecyclerView.setAdapter(new ApplicationAdapter(ApplicationHistory.getAllDatas()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the fade replaces the default exit animation of the
        // finishing activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is routed through onBackPressed so that it gets the same fade as
                // the hardware back key.
                onBackPressed();
                break;

            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Adapts the fetched ApplicationHistory list to rows; each position maps directly to the list
     * index.
     */
    class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ApplicationViewHolder> {

        List<ApplicationHistory> appList;

        ApplicationAdapter(List<ApplicationHistory> appList) {
            this.appList = appList;
        }

        @Override
        public ApplicationAdapter.ApplicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ApplicationCheckActivity.this).inflate(R.layout.item_history_application, parent, false);
            return new ApplicationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ApplicationViewHolder holder, int position) {
            // Held in a final local so the click listener below can capture the record for this
            // position; a recycled holder gets a new listener for its new record on each bind.
            final ApplicationHistory history =  appList.get(position);
            holder.app_title.setText(appList.get(position).getApplication_text());
            holder.app_time.setText(appList.get(position).getSend_time());
            holder.app_id.setText("ID : " + String.valueOf(appList.get(position).getSent_application_id()));
            // An empty file name means no file was attached, and getFile_name() must not return
            // null here. The else branch clears the image because holders are recycled; without
            // it, a row with no file could keep the folder icon from an earlier row.
            if (!appList.get(position).getFile_name().isEmpty())
                holder.app_image.setImageResource(R.drawable.folder_exists);
            else
                holder.app_image.setImageDrawable(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // create alert dialog
                    AlertDialog alertDialog = new AlertDialog.Builder(ApplicationCheckActivity.this).create();
                    // Inflated with a null parent because the dialog, not the list, hosts this
                    // view.
                    View view = LayoutInflater.from(ApplicationCheckActivity.this).inflate(R.layout.application_history_dialog_layout, null);
                    TextView familya = (TextView) view.findViewById(R.id.dialog_familya);
                    TextView hudud = (TextView) view.findViewById(R.id.dialog_hudud);
                    TextView tuman = (TextView) view.findViewById(R.id.dialog_tuman);
                    TextView mahalla = (TextView) view.findViewById(R.id.dialog_mahalla);
                    TextView uy_manzili = (TextView) view.findViewById(R.id.dialog_uy_manzil);
                    TextView email = (TextView) view.findViewById(R.id.dialog_email);
                    TextView telephone = (TextView) view.findViewById(R.id.dialog_tel_nomer);
                    TextView murojat_matni = (TextView) view.findViewById(R.id.dialog_murojat_matni);
                    TextView fayl_nomi = (TextView) view.findViewById(R.id.dialog_yuborilgan_fayl_nomi);
                    familya.setText(history.getName_person());
                    hudud.setText(history.getProvince_person());
                    tuman.setText(history.getRegion_person());
                    mahalla.setText(history.getNeighborhood_person());
                    uy_manzili.setText(history.getAddress_person());
                    email.setText(history.getEmail_person());
                    telephone.setText(history.getPhone_number());
                    murojat_matni.setText(history.getApplication_text());
                    fayl_nomi.setText(history.getFile_name());
                    Button ok_button = (Button) view.findViewById(R.id.dialog_application_ok);

                    // The content gets a white background because the dialog's decor view is made
                    // transparent just below, so only this view supplies the visible backing.
                    view.setBackgroundColor(Color.WHITE);
                    alertDialog.setView(view);
                    // make the background view to transparent
                    alertDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                    // get phone dimensions
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int width = dm.widthPixels;
                    int height = dm.heightPixels;
                    // set the width and height for alert dialog
                    alertDialog.getWindow().setLayout(width * 95 / 100, height * 60 / 100);
                    // display the alert dialog on interface
                    alertDialog.show();
                    // Dismisses only the dialog built for this click; each tap on a row creates a
                    // fresh dialog and a fresh listener.
                    ok_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list gives zero rows, and onBindViewHolder is then never called.
            return appList.size();
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding only sets their
         * values.
         */
        class ApplicationViewHolder extends RecyclerView.ViewHolder {
            TextView app_title, app_time, app_id;
            ImageView app_image;

            ApplicationViewHolder(View itemView) {
                super(itemView);
                app_title = (TextView) itemView.findViewById(R.id.application_data_title);
                app_time = (TextView) itemView.findViewById(R.id.application_data_time_show);
                app_image = (ImageView) itemView.findViewById(R.id.application_data_image);
                app_id = (TextView) itemView.findViewById(R.id.application_id);

            }
        }
    }
}
