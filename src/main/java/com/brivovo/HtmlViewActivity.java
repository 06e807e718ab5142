/*
 * Shows the HTML string from the launching intent's "HTML" extra in the frag_faq layout's WebView,
 * with JavaScript enabled and no base URL or history URL.
 */
package com.brivovo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class HtmlViewActivity extends Activity
{
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_faq);
        WebView web=(WebView)findViewById(R.id.webView);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadDataWithBaseURL(null, getIntent().getExtras().getString("HTML"),"text/html", "UTF-8", null);
    }
}
