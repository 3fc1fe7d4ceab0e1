/*
 * Shows the page at the URL given to newInstance in a WebView and puts the given title in the
 * action bar each time the view is built.
 */
package net.lanranor.appgrade.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.lanranor.framework.app.BaseFragment;

/**
 * A web page inside the app, with its title in the action bar.
 */
public class WebViewFragment extends BaseFragment {

    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        webViewFragment.setArguments(args);

        return webViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBaseActivity().configureActionBar(getArguments().getString("title"));
        WebView webView = new WebView(getActivity());
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
