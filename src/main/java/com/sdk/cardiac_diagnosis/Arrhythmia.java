/*
 * Shows a web page in the app. The launching Intent supplies the address in the "strSite" extra
 * and the title in "strTitle". The WebView runs the page's JavaScript, keeps links in the same
 * view and turns alert() calls into native dialogs.
 */
package com.sdk.cardiac_diagnosis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Arrhythmia extends Activity {

    private WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrhythmia);

        Intent intent = getIntent();

        String strSite = intent.getStringExtra("strSite");
        String strTitle = intent.getStringExtra("strTitle");

        // 타이틀 추가
        setTitle(strTitle);

        mWebView = findViewById(R.id.WebView1);

        // 자바 스트립터 허용
        mWebView.getSettings().setJavaScriptEnabled(true);

        // 인터넷 접속 URL 주소로 변경
        mWebView.loadUrl(strSite);

        // 새창 열기 방지
        mWebView.setWebViewClient(new WebViewClientClass());
        // alert 메시지창 출력
        mWebView.setWebChromeClient(new MyWebChromeClient());


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //back button
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    // 새창 열기 방지 메소드
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    // alert 메시지창 출력 메소드
    private class MyWebChromeClient extends WebChromeClient {
        @Override public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setCancelable(true)
                    .show();
            // The alert is confirmed at once rather than when the dialog closes, so the page's
            // script resumes immediately; returning true stops WebView from showing its own
            // dialog.
            result.confirm();
            return true;
        }
    }


}
