/*
 * Shows a toolbar above a WebView that loads the portal address with JavaScript turned on. As on
 * the other screens, the saved language is applied before the layout is inflated, and both the up
 * arrow and the back key close the screen with the fade animations.
 */
package uz.standart.shtrixcode.standartuzshtrixcode.activities;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import uz.standart.shtrixcode.standartuzshtrixcode.R;
import uz.standart.shtrixcode.standartuzshtrixcode.models.LANGUAGE;

/**
 * The agency's portal, for online advice.
 */
public class OnlineAdviceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLocale();
        setContentView(R.layout.activity_online_advice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.online_advice_toolbar);
        toolbar.setTitle(R.string.online_maslahat);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = (WebView) findViewById(R.id.online_advice_webview);
        // JavaScript is off by default in a WebView, so without this the page's scripts would not
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the user follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://portal.example");
    }

    private void setLocale() {
        SharedPreferences preferences = getSharedPreferences(LANGUAGE.NAME, MODE_PRIVATE);
        String languageToLoad = preferences.getString(LANGUAGE.NAME, LANGUAGE.UZBEK_LOTIN);
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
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
        // The transition is set after super.onBackPressed so that it applies to this activity's
        // exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
