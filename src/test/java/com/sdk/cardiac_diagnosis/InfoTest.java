/*
 * Checks each Info button by the Intent it starts, taken from Robolectric's record of started
 * activities, and drives the Arrhythmia screen directly with an Intent carrying the title and
 * address extras that those buttons set. Article and policy buttons are tried in several device
 * languages, since the address they send depends on the language.
 */
package com.sdk.cardiac_diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    /**
     * The default locale is shared across the whole JVM, so it is kept here and put back after
     * each test; otherwise a language set by tap would leak into later tests.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Taps a button of the Info screen, in the given device language; returns what it opened. */
    private static Intent tap(String language, int button) {
        // The locale is set before the screen is built, so the screen sees it from the start.
        Locale.setDefault(new Locale(language));
        Info screen = Robolectric.buildActivity(Info.class).setup().get();
        screen.findViewById(button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void articleButtonsAndPolicyOpenTheirPageInTheDeviceLanguage() {
        Intent article = tap("en", R.id.brady);
        assertEquals(Arrhythmia.class.getName(), article.getComponent().getClassName());
        // In English the article address is the source page itself; in French it goes through
        // Google Translate from English to French.
        assertEquals("Bradycardia?", article.getStringExtra("strTitle"));
        assertTrue(article.getStringExtra("strSite").startsWith("http://www.heart.org/"));

        article = tap("fr", R.id.waf);
        assertEquals("What is Atrial Fibrillation (AFib or AF)?", article.getStringExtra("strTitle"));
        assertTrue(article.getStringExtra("strSite").startsWith(
                "https://translate.google.com/translate?hl=en&sl=en&tl=fr&u=http%3A%2F%2Fwww.heart.org"));

        // The policy page works the other way round: in Korean it opens directly, and in English
        // it is wrapped in a Korean-to-English translation.
        Intent policy = tap("ko", R.id.Policy);
        assertEquals(Arrhythmia.class.getName(), policy.getComponent().getClassName());
        assertEquals("http://blog.example/privacy-policy", policy.getStringExtra("strSite"));
        policy = tap("en", R.id.Policy);
        assertEquals("https://translate.google.com/translate?hl=ko&sl=ko&tl=en&u=http://blog.example/privacy-policy",
                policy.getStringExtra("strSite"));
    }

    @Test
    public void permissionButtonOpensThisAppsSettingsPage() {
        Intent settings = tap("en", R.id.permission);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package: URI names this app, so Settings opens this app's own details page.
        assertEquals("package:com.sdk.cardiac_diagnosis", settings.getDataString());
    }

    @Test
    public void arrhythmiaShowsThePageKeepsLinksInsideAndShowsAlerts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Arrhythmia.class)
                .putExtra("strTitle", "Tachycardia?").putExtra("strSite", "http://pages.example/a");
        Arrhythmia screen = Robolectric.buildActivity(Arrhythmia.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.WebView1);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("Tachycardia?", screen.getTitle().toString());
        assertEquals("http://pages.example/a", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Returning true, with the new address loaded in the same view, keeps links inside the
        // screen instead of handing them to a browser.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://pages.example/b"));
        assertEquals("http://pages.example/b", shadow.getLastLoadedUrl());

        boolean[] confirmed = {false};
        // The receiver records whether the page's alert was confirmed; the test expects it
        // confirmed by the time onJsAlert returns, with the dialog still showing the message.
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        assertTrue(shadow.getWebChromeClient().onJsAlert(web, "http://pages.example/b", "Hello", result));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Hello", shadowOf(alert).getMessage().toString());
        assertTrue(confirmed[0]);
    }
}
