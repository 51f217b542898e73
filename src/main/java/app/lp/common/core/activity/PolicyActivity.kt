package app.lp.common.core.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/**
 * The privacy-policy page: shows the page at the "url" extra under a toolbar titled by the "title"
 * extra; "color" tints the toolbar.
 */
open class PolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        toolbar.title = intent.getStringExtra("title")
        if (intent.hasExtra("color")) toolbar.setBackgroundColor(intent.getIntExtra("color", -1))
        val webView = findViewById<WebView>(R.id.web_view)!!
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
