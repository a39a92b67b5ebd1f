/*
 * Shows an information screen whose six buttons each launch another screen. Five of them open the
 * Arrhythmia activity, passing a title and a web address in the "strTitle" and "strSite" extras;
 * the sixth opens the system settings page for this app. The device language decides whether an
 * address is used as it is or wrapped in a Google Translate request that targets that language.
 * The language is read once from the default locale when the activity object is built. onCreate
 * wires every button to one shared click listener, which picks the action by view id.
 */
package com.sdk.cardiac_diagnosis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.Locale;

public class Info extends Activity {


    public static CheckBox checkbox;
    /**
     * Language code of the default locale, such as "en" or "ko". It is read once when this
     * activity instance is constructed and is compared in every click case below.
     */
    String language = Locale.getDefault().getLanguage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);


        getSharedPreferences("Filter",
                Activity.MODE_PRIVATE);

        Button policy = findViewById(R.id.Policy);
        Button permission = findViewById(R.id.permission);
        Button arrhyth = findViewById(R.id.arrhyth);
        Button brady = findViewById(R.id.brady);
        Button tachy = findViewById(R.id.tachy);
        Button waf = findViewById(R.id.waf);


        // All six buttons share one listener that tells them apart by view id. A new button
        // therefore needs both a registration here and a matching case in onClick.
        policy.setOnClickListener(mClickListener);
        permission.setOnClickListener(mClickListener);
        arrhyth.setOnClickListener(mClickListener);
        brady.setOnClickListener(mClickListener);
        tachy.setOnClickListener(mClickListener);
        waf.setOnClickListener(mClickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One click handler serves the whole screen, and a view id without a case falls through the
     * switch and does nothing. Each launch is wrapped in try/catch, so a failed start only prints
     * a stack trace and the screen stays open.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Policy:
                    try {
                        // Every info button targets the same Arrhythmia activity. The buttons
                        // differ only in the title and address extras they put on the intent.
                        Intent intent_show = new Intent(getApplicationContext(), Arrhythmia.class);
                        intent_show.putExtra("strTitle", "Cardiac Diagnosis Android App Privacy Policy");
                        // The policy page is treated as Korean (sl=ko), so Korean devices load it
                        // directly. Any other language gets it through the translation service
                        // with tl set to the device language; for example, a German device sends
                        // tl=de.
                        if (language.equals("ko")) {
                            intent_show.putExtra("strSite", "http://blog.example/privacy-policy");

                        } else {
                            String sUrl = "https://translate.google.com/translate?hl=ko&sl=ko&tl=" + language + "&u=http://blog.example/privacy-policy";
                            intent_show.putExtra("strSite", sUrl);

                        }
                        startActivity(intent_show);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    break;

                case R.id.permission:
                    try {
                        Intent intent = new Intent();
                        // API 9 and later offer a public action for the app-details screen. That
                        // action takes the package as a "package:" URI followed by this app's
                        // package name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                        } else {
                            // Older releases have no public action, so the settings app's
                            // InstalledAppDetails activity is started by class name. The extra key
                            // that names the package depends on the release: "pkg" on API 8 and
                            // the longer key on earlier ones.
                            String appPkgName = (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings",
                                    "com.android.settings.InstalledAppDetails");
                            intent.putExtra(appPkgName, getApplicationContext().getPackageName());
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        // If the details screen cannot be started, the handler falls back to the
                        // general list of installed applications.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                        e.printStackTrace();
                    }
                    break;
                case R.id.arrhyth:
                    try {
                        Intent arrhyth_show = new Intent(getApplicationContext(), Arrhythmia.class);
                        arrhyth_show.putExtra("strTitle", "Arrhythmia?");
                        // The articles are treated as English, so English devices open the
                        // original address, keeping its # fragment. Other languages get a
                        // translation request with sl=en and tl set to the device language. The
                        // article address is percent-encoded inside the u parameter so its own
                        // characters don't break the outer query.
                        if (language.equals("en")) {
                            arrhyth_show.putExtra("strSite", "http://www.heart.org/HEARTORG/Conditions/Arrhythmia/UnderstandYourRiskforArrhythmia/Understand-Your-Risk-for-Arrhythmia_UCM_002024_Article.jsp#.WABsV_mLSHs");

                        } else {
                            String sUrl = "https://translate.google.com/translate?hl=en&sl=en&tl=" + language + "&u=http%3A%2F%2Fwww.heart.org%2FHEARTORG%2FConditions%2FArrhythmia%2FUnderstandYourRiskforArrhythmia%2FUnderstand-Your-Risk-for-Arrhythmia_UCM_002024_Article.jsp";
                            arrhyth_show.putExtra("strSite", sUrl);
                        }

                        startActivity(arrhyth_show);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.brady:
                    try {
                        Intent brady_show = new Intent(getApplicationContext(), Arrhythmia.class);
                        brady_show.putExtra("strTitle", "Bradycardia?");
                        // Same pattern as the arrhythmia case: the direct address for English, a
                        // translated address otherwise. The fragment is encoded as %23 so it stays
                        // part of the inner address.
                        if (language.equals("en")) {
                            brady_show.putExtra("strSite", "http://www.heart.org/HEARTORG/Conditions/Arrhythmia/AboutArrhythmia/Bradycardia-Slow-Heart-Rate_UCM_302016_Article.jsp#.WAnUrPmLSUk");

                        } else {
                            String sUrl = "https://translate.google.com/translate?hl=en&sl=en&tl=" + language + "&u=http%3A%2F%2Fwww.heart.org%2FHEARTORG%2FConditions%2FArrhythmia%2FAboutArrhythmia%2FBradycardia-Slow-Heart-Rate_UCM_302016_Article.jsp%23.WAnElvmLSHs";
                            brady_show.putExtra("strSite", sUrl);
                        }

                        startActivity(brady_show);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tachy:
                    try {
                        Intent tachy_show = new Intent(getApplicationContext(), Arrhythmia.class);
                        tachy_show.putExtra("strTitle", "Tachycardia?");
                        // Same English-versus-translated choice as the cases above, applied to the
                        // tachycardia article.
                        if (language.equals("en")) {
                            tachy_show.putExtra("strSite", "http://www.heart.org/HEARTORG/Conditions/Arrhythmia/AboutArrhythmia/Tachycardia-Fast-Heart-Rate_UCM_302018_Article.jsp#.WAnVAvmLSUk");

                        } else {
                            String sUrl = "https://translate.google.com/translate?hl=en&sl=en&tl=" + language + "&u=http%3A%2F%2Fwww.heart.org%2FHEARTORG%2FConditions%2FArrhythmia%2FAboutArrhythmia%2FTachycardia-Fast-Heart-Rate_UCM_302018_Article.jsp%23.WAnFN_mLSHs";
                            tachy_show.putExtra("strSite", sUrl);
                        }

                        startActivity(tachy_show);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.waf:
                    try {
                        Intent waf_show = new Intent(getApplicationContext(), Arrhythmia.class);
                        waf_show.putExtra("strTitle", "What is Atrial Fibrillation (AFib or AF)?");
                        // Same choice again for the atrial fibrillation article. Only the title
                        // and the inner address differ from the other cases.
                        if (language.equals("en")) {
                            waf_show.putExtra("strSite", "http://www.heart.org/HEARTORG/Conditions/Arrhythmia/AboutArrhythmia/What-is-Atrial-Fibrillation-AFib-or-AF_UCM_423748_Article.jsp#.WcoSb7JJaUk");

                        } else {
                            String sUrl = "https://translate.google.com/translate?hl=en&sl=en&tl=" + language + "&u=http%3A%2F%2Fwww.heart.org%2FHEARTORG%2FConditions%2FArrhythmia%2FAboutArrhythmia%2FWhat-is-Atrial-Fibrillation-AFib-or-AF_UCM_423748_Article.jsp%23.WcoSb7JJaUk";
                            waf_show.putExtra("strSite", sUrl);
                        }

                        startActivity(waf_show);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

}
