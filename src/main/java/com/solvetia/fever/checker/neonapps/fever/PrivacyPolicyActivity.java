/*
 * Shows the privacy policy web page in a WebView fitted to the screen width, with zoom enabled and
 * no window title. PolicyWebViewClient keeps every link inside the WebView. It covers each page
 * load with a loading dialog that is shown when a page starts and dismissed when it finishes. The
 * dialog and its message view are held in static fields shared by all instances. The back key
 * closes the screen without the slide transition used on entry.
 */
package com.solvetia.fever.checker.neonapps.fever;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.ui.click.AnimationConstants;

import com.solvetia.fever.body.temperature.neonapps.R;

public class PrivacyPolicyActivity extends Activity {

    public WebView webView;

    public String loadingMessage = "Fetching Privacy & Policy";

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int transitionStyle = AnimationConstants.transitionStyle;
        overridePendingTransition(R.anim.activity_slide_from_right,
                R.anim.activity_slide_to_left);

        // The platform requires window features to be requested before setContentView, so this
        // order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);


        webView = findViewById(R.id.privacy_web_view);
        webView.setWebViewClient(new PolicyWebViewClient());
        // A wide viewport with overview mode scales the page to fit the screen width. The zoom
        // settings let the user enlarge it.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("https://privacy-policy.example/home");
    }

    public static Dialog loadingDialog = null;
    public static TextView loadingMessageView = null;

    public class PolicyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true keeps navigation in this WebView rather than
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new dialog is made on every page start and replaces the static reference, so a
            // dialog still showing from an earlier start is dismissed first.
            if (loadingDialog != null) {
                PrivacyPolicyActivity.loadingDialog.dismiss();
            }
            PrivacyPolicyActivity.loadingDialog = new Dialog(PrivacyPolicyActivity.this, R.style.TransparentBackground);
            PrivacyPolicyActivity.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            PrivacyPolicyActivity.loadingDialog.setContentView(R.layout.dialog_loading);
            PrivacyPolicyActivity.loadingMessageView = PrivacyPolicyActivity.loadingDialog.findViewById(R.id.dialog_loading_txt_message);
            // The dialog text comes from loadingMessage, so changing that field changes what the
            // dialog says.
            PrivacyPolicyActivity.loadingMessageView.setText(loadingMessage);
            PrivacyPolicyActivity.loadingDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This only dismisses the dialog; the static reference stays set. The next page start
            // dismisses it again before replacing it.
            if (loadingDialog != null) {
                PrivacyPolicyActivity.loadingDialog.dismiss();
            }
        }
    }
}
