package com.example.ctiosumembershipportal.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;

/**
 * Shows a CTIOSU website page under the TITLE extra; the WebView shares the cookies of the
 * website session, so the page opens signed in.
 */
public class WebPortalActivity extends AppCompatActivity {

    private TextView title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_portal);

        title = findViewById(R.id.title);
        webView = findViewById(R.id.webView);

        // The caller supplies both the TITLE and the URL extras.
        title.setText(getIntent().getStringExtra("TITLE"));

        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // Cookies that WebSessionManager.keep stored for the website's address go with this
        // request.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
