/*
 * Shows, inside a WebView, the page whose URL arrives in the launching intent's "url" extra. A
 * toolbar back button is provided, and interstitial ads are requested on entry and on back.
 */
package com.ixvalio.myapplication;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixvalio.myapplication.Ads.AppController;

public class NewsActivity extends AppCompatActivity {
    Toolbar toolbar;
    String url;
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        AppController.showInterstitialAd(this);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.tool_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This is null when the launching intent has no "url" extra.
        url=getIntent().getStringExtra("url");

        webView=findViewById(R.id.newsWeb);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
    }


    @Override
    public void onBackPressed() {
        // Neither super nor the WebView's page history handles back; AppController handles it.
        AppController.showInterstitialAdBackPress(NewsActivity.this,"true");
    }
}
