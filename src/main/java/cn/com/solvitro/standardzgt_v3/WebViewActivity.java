/*
 * Hosts one WebView that loads the URL passed in the launching intent's "url" extra, and answers
 * the page's file-upload requests with a camera shot or a gallery pick. When the page asks for a
 * file, the chrome client stores the page's callback and shows a choice dialog. The chosen source
 * is started with one shared request code. onActivityResult then hands the resulting Uri to
 * whichever stored callback is set. If the user backs out of the dialog, null is sent instead, so
 * the page can open a chooser again.
 */
package cn.com.solvitro.standardzgt_v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import cn.com.solvitro.standardzgt_v3.file.FileManage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AppCompatActivity {

    String loadUrl = "";
    /**
     * Last URL whose load finished, written in onPageFinished.
     */
    String cururl = "";
    WebView webView;

    TextView progresstv;
    private ProgressBar progressbar;

    /**
     * Request code shared by the camera and gallery intents; onActivityResult ignores results with
     * any other code.
     */
    public static final int RESULT_CODE_CAMERA = 666;
    /**
     * Pending page callback for the single-Uri path; onActivityResult sets it to null after
     * delivering a value.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending page callback for the Uri-array path of onShowFileChooser; onActivityResult sets it
     * to null after delivering a value.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Where the camera is told to write. It becomes the result when the camera returns RESULT_OK
     * without a data Uri.
     */
    private Uri imgUri;//原图保存地址
    private String picPath;//原图路径
    /**
     * Set once the user picks an item, so the dismiss listener can tell a choice from a cancel.
     */
    private boolean isDialogClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        loadUrl = getIntent().getStringExtra("url");
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Inflates the dialog_download layout and adds it to the WebView's parent at index 1, so the
     * progress bar shares the page's container. It then configures the WebView and starts loading.
     */
    private void initView() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_download, null);
        progresstv = (TextView) view.findViewById(R.id.progresstv);
        progressbar = (ProgressBar) view.findViewById(R.id.progress);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.webview);
        ((ViewGroup) webView.getParent()).addView(view, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //初始化webview
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置localstorage
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        //允许使用属性content://url来访问本地文件
        webView.getSettings().setAllowContentAccess(true);
        //启用或禁用文件访问,默认true
        webView.getSettings().setAllowFileAccess(true);

        webView.setWebChromeClient(new WebChromeClientSelf(this));
        // When a load finishes, this resets and hides the progress bar and records the finished
        // URL in cururl.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressbar.setProgress(0);
                progressbar.setVisibility(View.GONE);
                cururl = url;
            }
        });

        // Exposes JavaScriptInterface to page scripts as window.Native; scripts can call only the
        // methods annotated @JavascriptInterface.
        webView.addJavascriptInterface(new JavaScriptInterface(), "Native");
        webView.loadUrl(loadUrl);

    }

    /**
     * Offers item 0 (camera) or item 1 (album) from R.array.img_selector. isDialogClick is reset
     * first, so closing the dialog by back or an outside touch sends null to the waiting
     * callbacks. After a real choice, the callbacks wait for onActivityResult instead.
     */
    private void showSelectDialog() {
        isDialogClick = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(R.array.img_selector, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                isDialogClick = true;
                if (item == 0) {
                    startCamera();
                } else if (item == 1) {
                    startAlbum();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isDialogClick) {
                    return;
                }
                if (mUploadCallbackBelow != null) {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
        });

        alert.show();
    }

    public class JavaScriptInterface {
        JavaScriptInterface() {
        }

        @JavascriptInterface
        public void handler(final String method, final String obj) {

        }
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //----------自设类
    public class WebChromeClientSelf extends WebChromeClient {

        Map<String, String> msTitle = new HashMap<>();
        Context context;

        public WebChromeClientSelf(Context ctx, Map<String, String> map) {
            this.context = ctx;
        }

        public WebChromeClientSelf(Context ctx) {
            this.context = ctx;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            progressbar.setProgress(newProgress);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadCallbackBelow = uploadMsg;
            showSelectDialog();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            showSelectDialog();
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RESULT_CODE_CAMERA) {
            return;
        }
        Uri result = null;
        if (resultCode == RESULT_OK) {
            result = (data != null && data.getData() != null) ? data.getData() : imgUri;
        }
        if (mUploadCallbackBelow != null) {
            mUploadCallbackBelow.onReceiveValue(result);
            mUploadCallbackBelow = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Builds a timestamped .jpg path in the app's picture folder, creates its parent folders, and
     * asks the camera app to write the full-size photo there through EXTRA_OUTPUT.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        picPath = FileManage.getPicDir(this) + System.currentTimeMillis() + ".jpg";

        File temp = new File(picPath);

        if (!temp.exists()) {
            //先建立其父路径
            File vDirPath = temp.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (temp.exists()) {
                temp.delete();
            }
        }
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            imgUri = FileProvider.getUriForFile(this, "cn.com.solvitro.cgt_hybrid.fileprovider", temp);
        } else {
            imgUri = Uri.fromFile(temp);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, RESULT_CODE_CAMERA);
    }

    private void startAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        albumIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, RESULT_CODE_CAMERA);
    }

}
