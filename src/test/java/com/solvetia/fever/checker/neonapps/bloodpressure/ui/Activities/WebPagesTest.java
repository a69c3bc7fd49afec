/*
 * Opens each web-page screen under Robolectric and checks one shared flow. The helper checks the
 * toolbar title and the URL loaded into the WebView. It checks that the progress view hides once
 * the page finishes, and that Back walks the WebView history before it closes the screen. Both
 * tests pass the same helper their screen class, title and URL.
 */
package com.solvetia.fever.checker.neonapps.bloodpressure.ui.Activities;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import com.solvetia.fever.body.temperature.neonapps.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Both screens are expected to use the same view ids (toolbar, privacy_web_view and progress),
     * so one helper can serve them.
     */
    private void pageOpensAndBackWalksTheHistory(Class<? extends AppCompatActivity> screen, String title, String url) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        WebView web = activity.findViewById(R.id.privacy_web_view);
        ShadowWebView page = shadowOf(web);
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
        // Robolectric loads nothing, so the client's finish callback is fired directly; that
        // callback alone should hide the progress view.
        page.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        // With two history entries, the first Back should go back inside the page and keep the
        // activity open. With one entry left, the second Back has nowhere to go and finishes the
        // screen.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(url + "#more"); // a link followed on the page
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backupInstructionsPage() {
        pageOpensAndBackWalksTheHistory(Backup_Info.class, "Backup Info", "file:///android_asset/info.html");
    }

    @Test
    public void privacyPolicyPage() {
        pageOpensAndBackWalksTheHistory(Privacy_policy_activity.class, "Privacy Policy", "https://policy.example/home");
    }
}
