/*
 * Hosts a WebView that loads the intent's URL, with a progress bar while a page loads and an empty
 * view when the main page fails. The WebViewClient callbacks share the isError flag. An error sets
 * it and shows the empty view, and the next onPageFinished reads it to decide whether to hide that
 * view and hand over the token, then clears it for the next load. Tapping the empty view reloads
 * and runs the same cycle again. The activity's resume, pause and destroy are passed on to the
 * WebView.
 */
package com.team.makeupdot.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;
import com.team.makeupdot.entity.AppConfig;
import com.team.makeupdot.utils.config.LocalConfig;

/**
 * In-app web page: loads H5URL under the TITLE, with a refresh/copy-link menu unless SHOWMENU is
 * false. Pages on the app's own H5 domain receive the login token through their saveAuthKey
 * function once loaded. Back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {

    public static final String H5URL = "h5Url";
    public static final String TITLE = "title";
    /**
     * Intent extra keys that callers use to set the URL, the header text and whether the menu
     * shows.
     */
    public static final String SHOWMENU = "showMenu";

    private WebView webView;
    private ProgressBar progress;
    private View layEmpty;
    /**
     * The URL from the intent, kept so the copy-link item has something to copy before the WebView
     * reports a URL of its own.
     */
    private String url;
    /**
     * Set by either error callback so the following onPageFinished keeps the error view.
     */
    private boolean isError = false;

    @Override
    public int getResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        url = getIntent().getStringExtra(H5URL);
        webView = findViewById(R.id.webView);
        progress = findViewById(R.id.progress);
        layEmpty = findViewById(R.id.lay_empty);
        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra(TITLE));
        View menu = findViewById(R.id.menu);
        // A missing SHOWMENU extra reads as true, so the menu is hidden only when a caller passes
        // false.
        menu.setVisibility(getIntent().getBooleanExtra(SHOWMENU, true) ? View.VISIBLE : View.GONE);
        menu.setOnClickListener(this::showMenu);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // Reloading from the error view goes through the same callbacks; a successful retry hides
        // this view again in onPageFinished.
        layEmpty.setOnClickListener(v -> webView.reload());

        WebSettings settings = webView.getSettings();
        // JavaScript must be on, or the saveAuthKey call made after loading has no effect.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
                if (!isError) {
                    layEmpty.setVisibility(View.GONE);
                    if (isAppPage(url)) {
                        // Runs the page's own saveAuthKey with the stored token as a quoted string
                        // argument; the call does something only if the loaded page defines that
                        // function.
                        webView.loadUrl("javascript:saveAuthKey('" + LocalConfig.getInstance().getToken() + "')");
                    }
                }
                // Cleared after every finished load, good or failed, so one failure does not hide
                // the content of a later successful load.
                isError = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed page counts; a failed image or script inside it does not.
                if (request.isForMainFrame()) {
                    isError = true;
                    layEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100 and the value goes straight into the bar.
                progress.setProgress(newProgress);
            }
        });
        // With no URL extra nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void showMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        // Item id 0 is refresh and id 1 is copy link; the click listener treats any id other than
        // 0 as copy.
        popupMenu.getMenu().add(0, 0, 0, "刷新");
        popupMenu.getMenu().add(0, 1, 1, "复制链接");
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                webView.reload();
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // getUrl reflects redirects and links followed inside the page, so the copied link
                // is the page now shown; it is empty only before anything has loaded.
                String current = TextUtils.isEmpty(webView.getUrl()) ? url : webView.getUrl();
                clipboard.setPrimaryClip(ClipData.newPlainText("url", current));
                toast("链接已复制");
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * True for pages on the configured H5 domain (same scheme, host and port).
     */
    private boolean isAppPage(String pageUrl) {
        AppConfig appConfig = LocalConfig.getInstance().getAppConfig();
        if (appConfig == null || TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(appConfig.h5Domain)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(appConfig.h5Domain);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the activity closes only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the activity's own teardown and must not be touched
        // after destroy.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
