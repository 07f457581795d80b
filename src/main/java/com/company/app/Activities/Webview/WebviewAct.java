/*
 * Shows one web page in the layout's WebView, taking the address from the launching intent's "URL"
 * extra; a missing extra only shows a short toast. Each address actually handed to the view is
 * kept in order in urls.
 */
package com.company.app.Activities.Webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.company.app.R;

import java.util.LinkedList;
import java.util.List;

public class WebviewAct extends AppCompatActivity {
    WebView webView;
    List<String> urls=new LinkedList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        getExtras();
    }

    private void getExtras() {
        Intent intent= getIntent();
        if(intent!=null){
            String URL=intent.getStringExtra("URL");
            if(URL!=null)
                goTo(URL);
            else Toast.makeText(this, "There's something wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks the WebView up again if it is still null. The URL is recorded only when a view exists,
     * so urls never lists an address that was not loaded.
     */
    private void goTo(String url){
        if(webView==null)
            webView = findViewById(R.id.webview);
        if(webView!=null) {
            webView.loadUrl(url);
            urls.add(url);
        }
    }

}
