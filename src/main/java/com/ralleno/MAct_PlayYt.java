/*
 * Shows the embed page for one video in a WebView that is built in code and used as the whole
 * content view.
 */
package com.ralleno;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video whose id comes in the extra "yid" in YouTube's embed player.
 */
public class MAct_PlayYt extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // A missing extra is concatenated as the text null.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("yid"));
    }
}
