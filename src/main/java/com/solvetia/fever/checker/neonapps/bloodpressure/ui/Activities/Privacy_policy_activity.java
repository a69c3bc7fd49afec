/*
 * Shows a policy web page in an in-app WebView under a toolbar with a back arrow. onCreate
 * configures the WebView, makes the progress bar visible and starts the load, and the inner client
 * hides the progress bar once a page finishes. Back navigation steps back through the WebView's
 * history first and leaves the screen only when there is none. This holds for the toolbar arrow,
 * the back key while the WebView has focus, and the activity's back handler.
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

public class Privacy_policy_activity extends AppCompatActivity{

    public WebView webView ;
    /**
     * The address loaded once in onCreate; later pages are reached only through links and history.
     */
    public String url = "https://policy.example/home" ;
    public Toolbar toolbar ;
    public ProgressBar progress ;
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        toolbar = findViewById(R.id.toolbar) ;
        toolbar.setTitle("Privacy Policy");
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar) ;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Privacy_policy_activity.this.finish();
            }
        });

        progress = findViewById(R.id.progress);
        webView = findViewById(R.id.privacy_web_view);
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // The progress bar stays visible from here until onPageFinished in PolicyWebViewClient
            // hides it.
            progress.setVisibility(View.VISIBLE);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // While the WebView has focus, this listener takes the back key first, so history
            // navigation happens before the activity handles back.
            webView.setOnKeyListener(new BackKeyListener());
            webView.setWebViewClient(new PolicyWebViewClient());
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This listener replaces the one set above, so the toolbar arrow goes through
        // onBackPressed and therefore through the WebView history first.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public class PolicyWebViewClient extends WebViewClient {
        PolicyWebViewClient() {
        }

        /**
         * Runs for every finished page, including pages reached by going back, so after the first
         * load the progress bar stays hidden.
         */
        public void onPageFinished(WebView view, String url) {
            progress.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        /**
         * The empty body means the superclass handling of an HTTP authentication request is not
         * run.
         */
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        }
    }

    public class BackKeyListener implements View.OnKeyListener {
        public BackKeyListener() {
        }

        /**
         * Only key-down events are handled. The back key moves back in
         * WebView history while there is history, and is consumed only then.
         */
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            WebView webView = (WebView) view;
            if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) {
                return false;
            }
            webView.goBack();
            return true;
        }
    }

    public void onBackPressed() {
        try {
            // If the WebView was never found, back presses do nothing and the activity stays open.
            if (webView == null) {
                return;
            }
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
