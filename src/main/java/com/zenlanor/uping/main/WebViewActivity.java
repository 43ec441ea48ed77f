package com.zenlanor.uping.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenlanor.quick.QuickActivity;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.HotAsk;
import com.zenlanor.uping.rest.RestUtils;
import com.zenlanor.uping.rest.api.HotAskApi;
import com.zenlanor.uping.share.ShareAppActivity;
import com.zenlanor.uping.util.LogUtils;
import com.zenlanor.uping.util.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class WebViewActivity extends QuickActivity {

    String title;
    String url;

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.errorView)
    LinearLayout errorView;
    @Bind(R.id.loadingView)
    ProgressBar progressBar;
    @Bind(R.id.errorTextView) TextView errorTextView;

    private WebView webView;

    /**
     * mIsReqing is true from the moment a hot ask request starts until it completes, fails or
     * delivers a value, and blocks new requests meanwhile.
     */
    HotAskApi mHotAskApi = RestUtils.createApi(HotAskApi.class);
    boolean mIsReqing = false;
    private Subscription mHotAskSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传递过来的参数
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        LogUtils.i("关于我们", "url= " + url);
        //初始化界面控件
        View view = LayoutInflater.from(this).inflate(R.layout.activity_problem, null);
        // The @Bind fields are first used right after setContentView, so binding must already have
        // run by then.
        setContentView(view);
        tv_title.setText(title);
        webView = (WebView) view.findViewById(R.id.wv_view);
        //初始化事件
        init();
        webView.loadUrl(url);
    }

    private void init() {
        WebSettings ws = webView.getSettings();
        errorTextView.setText("无网络连接");
        ws.setJavaScriptEnabled(true);//允许JS
        ws.setCacheMode(ws.LOAD_NO_CACHE);//每次都从网上拿数据
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("school", "school url : " + url);
                if (url.contains("calltayatag://")) {
                    String id = url.substring(url.indexOf("calltayatag://") + "calltayatag://".length());
                    doShowHotAsk(id);
                } else if (url.contains("calltaya://")) {
                    String params = url.substring(url.indexOf("calltaya://") + "calltaya://".length());
                    String[] paramsArr = params.split(":");
                    int t = Integer.parseInt(paramsArr[0]);
                    LogUtils.d("school", "school params t : " + t);
                    if (t == 2) {
                        for (int i = 0; i < paramsArr.length; i++) {
                            LogUtils.d("school", "school params : " + paramsArr[i]);
                        }
                    }
                    final int shareType;
                    int schoolId = -1;
                    int tabId = -1;
                    if (t == 1) {
                        shareType = ShareAppActivity.SHARE_HOTASK_TYPE_1;
                    } else if (t == 2) {
                        shareType = ShareAppActivity.SHARE_HOTASK_TYPE_2;
                        schoolId = Integer.parseInt(paramsArr[1]);
                        tabId = Integer.parseInt(paramsArr[2]);
                    } else {
                        shareType = ShareAppActivity.SHARE_HOTASK_TYPE_1;
                    }
                    // Shares the activity's own starting url, not the link that was clicked.
                    AppProvide.intentStarter().showShare(WebViewActivity.this, shareType, schoolId, tabId, WebViewActivity.this.url, (byte)106);
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the link was handled here, which is why
                // ordinary links are loaded explicitly above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!progressBar.isShown()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Offline, the WebView is hidden at page start; onPageFinished then decides
                // between page and error panel.
                if (NetWorkUtils.isNetConnected(WebViewActivity.this)) {
                    errorView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                }
                if (NetWorkUtils.isNetConnected(WebViewActivity.this)) {
                    webView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only arms the error panel: tapping it reloads the current page and hides the
                // panel, while its visibility is set by onPageFinished.
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webView.reload();//重新加载页面
                        errorView.setVisibility(View.GONE);
                    }
                });
            }


        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles back on key release only while WebView history exists; returning false
                // lets the activity's own back handling finish it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    private void doShowHotAsk(String id) {
        if(mIsReqing) {
            LogUtils.d("school", "want to hot ask ,but request is still !");
            return;
        }
        mIsReqing = true;
        // The request id is the parsed id plus 99, e.g. "5" becomes "104"; a non-numeric id makes
        // parseInt throw before the flag's request is sent.
        String num = String.valueOf(Integer.parseInt(id) + 99);
        Observable<HotAsk> ob = mHotAskApi.getHotAskById(num);
        mHotAskSubscription = AppProvide.applyScheduler(ob).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                mIsReqing = false;
            }

            @Override
            public void onError(Throwable e) {
                mIsReqing = false;
                Log.i("school", "get hot ask by id failed! " + e.getMessage());
            }

            @Override
            public void onNext(Object object) {
                Log.i("school", "get hot ask success! " + object);
                mIsReqing = false;
                // Only a HotAsk payload opens the detail screen; any other value is just logged.
                if (object != null && object instanceof HotAsk) {
                    HotAsk hotAsk = (HotAsk) object;
                    AppProvide.intentStarter().showHotAsk(WebViewActivity.this, hotAsk);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume/pause tracking calls come in pairs keyed by the page name "WebViewActivity".
        AppProvide.trackUtils().onResume(this);
        AppProvide.trackUtils().onPageStart("WebViewActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
        AppProvide.trackUtils().onPageEnd("WebViewActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any load in progress once the activity is no longer visible.
        webView.stopLoading();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late response from opening a screen after the activity is
        // destroyed.
        if (mHotAskSubscription != null && !mHotAskSubscription.isUnsubscribed()) {
            mHotAskSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's history and page state in the same bundle.
        webView.saveState(outState);
    }

    @OnClick({
            R.id.iv_back
    })
    public void onClick(View view) {
        int i = view.getId();
        AppProvide.intentStarter();
        switch (i) {
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
