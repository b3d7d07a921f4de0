/*
 * Dialog that shows a web page in a WebView, with a close icon that dismisses it. newInstance
 * stores the URL in the arguments under URL. onCreateView inflates the layout and wires the close
 * button, and only when arguments exist does it configure the WebView and load that URL.
 */
package com.norsara.app.community.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.norsara.app.community.R

class WebViewDialogFragment: DialogFragment() {

    private var viewFrag: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style must be set here, before onCreateView and the dialog itself are
        // created, or it does not apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_normal)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewFrag = inflater.inflate(R.layout.dialogfragment_dialog, container, false)
        val webView: WebView? = viewFrag?.findViewById(R.id.webView)
        val ivClose: ImageView? = viewFrag?.findViewById(R.id.ivClose)
        ivClose?.setOnClickListener { dismiss() }
        // A fragment built without newInstance has no arguments, so the WebView stays blank while
        // the close button still works.
        arguments?.let {
            val url = it.getString(URL)
            setSettings(webView)
            webView?.webChromeClient = WebChromeClient()
            webView?.loadUrl(url)
        }
        return viewFrag
    }

    private fun setSettings(webView: WebView?) {
        val webSettings: WebSettings? = webView?.settings
        webSettings?.apply {
            javaScriptEnabled = true
            defaultTextEncodingName = "utf-8"
            domStorageEnabled = true
            builtInZoomControls = true
            pluginState = WebSettings.PluginState.ON
            userAgentString = "User-Agent"
        }
    }

    companion object {

        /**
         * Shared key for writing and reading the URL argument; the private setter keeps other
         * classes from changing it.
         */
        var URL = "url"
            private set

        var DIALOG_TAG = "WebViewDialogFragment"
            private set

        @JvmStatic
        fun newInstance(url: String): WebViewDialogFragment {
            val frag = WebViewDialogFragment()
            val bundle = Bundle()
            bundle.putString(URL, url)
            frag.arguments = bundle
            return frag
        }
    }
}
