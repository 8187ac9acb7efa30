/*
 * Activity that shows the page named by the "url" extra in a WebView placed below a header bar.
 * The optional "title" and "color" extras style that bar. When a page finishes loading, the
 * activity injects the app icon as a base64 PNG data URL and calls the page's showLogo if it is
 * defined. A file chooser request from the page opens a chooser offering a gallery pick and a
 * camera capture. onActivityResult then hands the chosen image back to the page. On finish, the
 * time since loading started is returned as the "life" extra.
 */
package com.seldalia.play68appsdk.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.seldalia.play68appsdk.R;
import com.seldalia.play68appsdk.classes.SdkLifecycle;
import com.seldalia.play68appsdk.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WebViewActivity extends Activity {

    /**
     * Set right after loadUrl. It stays 0 when onCreate returns early for an empty url, so finish
     * then sets no result.
     */
    private long startTime = 0;
    /**
     * Runs the delayed SdkLifecycle.refresh on the main thread. Its pending callbacks are removed
     * in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The page's pending chooser callback. It is cleared after receiving a value so each request
     * is answered once.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * Target file of the camera capture. launchFilePicker sets it, and onActivityResult reads it
     * when no data Uri is returned.
     */
    private String imagePath;
    private WebView webView;

    @Override
    public void finish() {
        // For example, a start of 1000 and a finish at 4000 give "life" 3000, in Util.timestamp
        // units.
        if (startTime > 0) {
            Intent intent = new Intent();
            intent.putExtra("life", Util.timestamp() - startTime);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10023 is the request code that launchFilePicker passes to startActivityForResult.
        if (requestCode == 10023) {
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            // A camera capture written to EXTRA_OUTPUT may return no data Uri. In that case the
            // file at imagePath is used if it exists, and a media scan is broadcast for it.
            if (result == null) {
                File img = new File(imagePath);
                if (img.exists()) {
                    result = Uri.fromFile(img);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(result);
                    this.sendBroadcast(mediaScanIntent);
                }
            }
            if (this.fileCallback != null) {
                // Null tells the WebView that nothing was chosen, for example after a cancel with
                // no captured file.
                this.fileCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                this.fileCallback = null;
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_support_activity);

        findViewById(R.id.support_back).setOnClickListener(v -> {
            finish();
        });
        String url = getIntent().getStringExtra("url");
        // A missing or empty url shows a toast and finishes after 2000 ms, leaving startTime at 0.
        if (TextUtils.isEmpty(url)) {
            Util.toast(WebViewActivity.this, "Url is empty, can not open view.");
            Util.getMainHandler().postDelayed(this::finish, 2000);
            return;
        }

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            TextView titleTextView = findViewById(R.id.support_title);
            titleTextView.setText(title);
        }
        String logo = getString(R.string.pp_support_nav_logo);
        // The logo is hidden unless both the title extra and the pp_support_nav_logo string are
        // non-empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(logo)) {
            findViewById(R.id.support_logo).setVisibility(View.INVISIBLE);
        }

        int color = getIntent().getIntExtra("color", 0);
        // 0 is also the default when the extra is absent, so 0 leaves the header background
        // unchanged.
        if (color != 0) {
            findViewById(R.id.support_layout).setBackgroundColor(color);
        }

        // Computed once before loading. A null value means the logo script below is skipped on
        // every page finish.
        String pp_base64 = getAppIconBase64();

        webView = new WebView(this);

        // enable Java Script
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages loaded from file URLs may not read other origins or other file URLs.
        // setAllowFileAccess below still permits loading files.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(false);
        // Each load comes from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Runs 100 ms after every page finish. onDestroy removes any pending run.
                handler.postDelayed(() -> SdkLifecycle.refresh(WebViewActivity.this), 100);
                // show the app icon as logo
                if (pp_base64 != null) {
                    // Base64 text and the data: prefix contain no quote or newline, so the
                    // single-quoted JavaScript literal stays intact. The value is assigned before
                    // showLogo runs, so that function can read it.
                    String logoJavaScript = "window.pp_logo_base64='" +pp_base64+  "';" +
                            "if(typeof showLogo!='undefined'){showLogo();}";

                    webView.evaluateJavascript(logoJavaScript, null);
                }
            }
        });
        // Remote debugging only for debuggable builds of the app.
        WebView.setWebContentsDebuggingEnabled(Util.isDebug(this));
        Util.log("Support url: " + url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept for onActivityResult. Returning true tells the WebView that
                // this activity will answer it.
                fileCallback = filePathCallback;
                launchFilePicker();
                return true;
            }

        });
        webView.loadUrl(url);
        // The start is taken when the load is issued, not when the page finishes.
        startTime = Util.timestamp();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The header's layout-param height becomes the WebView's top margin, so the page starts
        // below the header bar.
        layoutParams.topMargin = findViewById(R.id.support_layout).getLayoutParams().height;
        addContentView(webView, layoutParams);

        SdkLifecycle.setup(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkLifecycle.refresh(this);
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // Releases the WebView's resources once the activity is gone.
            webView.destroy();
        }
    }

    private void launchFilePicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
        // The gallery pick is limited to images from the external MediaStore images collection.
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        //capture
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Null when shared storage is unavailable; the picker is then not shown and the page gets
        // null.
        File path = getExternalFilesDir("share");
        if (path == null) {
            Util.toast(WebViewActivity.this, "Your device not support upload.");
            // The page's callback is answered with null at once, because no chooser will return a
            // result.
            fileCallback.onReceiveValue(null);
            fileCallback = null;
            return;
        }
        // The name is the current millisecond time, for example a time of 1234 gives
        // share/1234.jpg under the app's external files directory.
        imagePath = path.getPath() + "/" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getPackageName() + ".fp";
            Uri photoURI = FileProvider.getUriForFile(this, authority, new File(imagePath));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        }

        //Create a chooser
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Please select your screenshot");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, photoPickerIntent);
        // The gallery pick is the chooser's main intent, and the camera capture is added as an
        // extra option. Either result comes back with code 10023.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        startActivityForResult(chooserIntent, 10023);
    }

    private String getAppIconBase64() {
        // Any exception while loading, drawing or encoding the icon ends in null, so the page just
        // gets no logo.
        try {
            Drawable drawable = Util.getAppIcon(this);
            Bitmap bitmap = drawableToBitmap(drawable);
            String iconBase64 = bitmapToBase64(bitmap);
            if (!TextUtils.isEmpty(iconBase64)) {
                return "data:image/png;base64," + iconBase64;
            }

        } catch (Exception e) {
        }
        return null;
    }
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is reused. Other drawables are drawn onto a new ARGB_8888
        // bitmap at their intrinsic width and height.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }else {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    private String bitmapToBase64(Bitmap bitmap){
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. NO_WRAP keeps the base64 on a
        // single line so it can sit inside a JavaScript string literal.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

}
