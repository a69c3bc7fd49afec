/*
 * Shows a page bundled with the app inside a WebView, under a toolbar whose arrow acts like the
 * back key. onCreate configures the WebView, shows the progress bar and starts the load, and
 * PageWebViewClient hides the bar once the page finishes. A back press, whether from the hardware
 * key reaching the WebView or from the toolbar arrow, first steps back through the WebView's
 * history and leaves the activity only when no earlier page remains.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solvetia.fever.body.temperature.neonapps.R;

public class Backup_Info extends AppCompatActivity {
    public WebView webView;

    /**
     * Read from the app's assets folder, so the first page loads without a network.
     */
    public String url ="file:///android_asset/info.html";
    public ProgressBar progressBar;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        // Set before setSupportActionBar, or the activity label replaces it.
        toolbar.setTitle("Backup Info");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.privacy_web_view);
        try {

            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            // Made visible before the load starts and stays up until
            // PageWebViewClient.onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webView.setOnKeyListener(new WebViewKeyListener());
            webView.setWebViewClient(new PageWebViewClient());
            webView.loadUrl(url);

        } catch (Exception ex) {
            // Any failure during WebView setup is printed and swallowed, so the activity stays
            // open without a loaded page.
            ex.printStackTrace();
        }
        // Replaces the finish() listener set above, so the arrow goes through onBackPressed and
        // walks the web history before closing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

    }

    public class WebViewKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down events are handled, so key-up passes through. Returning true after
            // goBack consumes the press so the activity does not also close; returning false lets
            // the key reach the activity's onBackPressed.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView = (WebView) v;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                        break;
                }
            }
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        // if the web view can go back
        try {
            // With no WebView there is no history to walk, and the method returns without closing
            // the activity.
            if(webView==null){
                return;
            }
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
