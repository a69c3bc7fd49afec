/*
 * Checks that the privacy policy screen loads its page into the web view, and that the loading
 * dialog kept in a static field closes once loading ends, even after a second page start has
 * replaced it.
 */
package com.solvetia.fever.checker.neonapps.fever;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy policy page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void opensPolicyPage() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // setup alone triggers the load, and the web view's shadow records the last URL loaded.
        assertEquals("https://privacy-policy.example/home", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void aSecondPageStartClosesTheFirstLoadingDialog() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, "https://privacy-policy.example/home", null);
        // The static field is read after each start, so the first dialog is kept here before the
        // second start overwrites it.
        Dialog first = PrivacyPolicyActivity.loadingDialog;
        client.onPageStarted(activity.webView, "https://privacy-policy.example/home/", null);
        client.onPageFinished(activity.webView, "https://privacy-policy.example/home/");
        // Both the replaced dialog and the current one end up closed.
        assertFalse(first.isShowing());
        assertFalse(PrivacyPolicyActivity.loadingDialog.isShowing());
    }
}
