/*
 * Screen for attaching tags to the users whose ids arrive in the intent extra "select_userids". On
 * creation it asks the presenter for recommended tags, and setSpaceTags fills the flow layout with
 * one toggle view per tag. Each click adds or removes that text in selectTagVector and rebuilds
 * the strip of selected tags at the top. Submit joins the URL-encoded selected tags and any typed
 * tag with commas and hands them to presenter.pasteTag. handleResult closes the screen with result
 * code 1 once the presenter reports success.
 */
package com.zenlanor.uping.main.add;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenlanor.quick.mvp.MvpActivity;
import com.zenlanor.quick.mvp.MvpPresenter;
import com.zenlanor.quick.ui.FlowLayout;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;
import com.zenlanor.uping.model.Tag;
import com.zenlanor.uping.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PasteTagActivity extends MvpActivity implements PasteTagView, View.OnClickListener {

    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.hsv_tag)
    HorizontalScrollView hsv_tag;
    @Bind(R.id.ll_tag_selected)
    LinearLayout ll_tag_selected;

    private String userIds;

    @Bind(R.id.et_tag)
    EditText etTag;
    @Bind(R.id.et_names)
    EditText et_names;
    @Bind(R.id.fl_tags)
    FlowLayout fl_tags;

    /**
     * On every layout pass, places et_names at the same left offset as etTag, clamped so etTag's
     * width still fits inside the window minus the parent's horizontal padding. Example: window
     * 1080, etTag width 300, paddings 20 and 20 give a limit of 740, so a left of 800 becomes 740
     * while a left of 500 stays 500. Reads mWidth_win, which onCreate sets before the first layout
     * pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int parentPaddingLeft = ((ViewGroup) hsv_tag.getParent()).getPaddingLeft();
            int parentPaddingRight = ((ViewGroup) hsv_tag.getParent()).getPaddingRight();
            int mFlowWidth = etTag.getWidth();
            int left = etTag.getLeft();
            // The cast requires et_names to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) et_names.getLayoutParams();
            if (mWidth_win - mFlowWidth - parentPaddingLeft - parentPaddingRight < left)
                left = mWidth_win - mFlowWidth - parentPaddingLeft - parentPaddingRight;
            lp.leftMargin = left;
            et_names.setLayoutParams(lp);
        }
    };
    private String tags;
    /**
     * Texts of the chosen recommended tags, in click order. onClick reads them to build the
     * submission, and UpdateSelectTagView reads them to draw the selected strip.
     */
    private Vector<String> selectTagVector = new Vector<String>();
    /**
     * Index 0 is the unselected drawable and index 1 the selected one. The same resource id is
     * stored as each tag view's tag and serves as its selection state.
     */
    private final int[] tagBackgroundResource = {R.drawable.textview_border_unselected, R.drawable.textview_border_selected};
    private PasteTagPresenter presenter = new PasteTagPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pastetag);
        ButterKnife.bind(this);
        // Passed unchanged to pasteTag on submit, and null if the extra is absent.
        userIds = getIntent().getStringExtra("select_userids");

        initView();

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Window width in pixels, used only by the layout listener's clamp.
        mWidth_win = wm.getDefaultDisplay().getWidth();
        presenter.loadRecommendTagList(AppProvide.dataCenter().getUserID());
    }

    @Override
    public MvpPresenter createPresenter() {
        return presenter;
    }

    private void initView() {
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_title.setText(R.string.submit_tag);
        // At this point no tag is chosen, so the call only strips ll_tag_selected down to its last
        // child.
        UpdateSelectTagView();
        etTag.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);//填标签
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // A typed tag in etTag takes priority, and et_names is read only when etTag is
                // empty after trimming. etTag is then cleared, but selectTagVector keeps its
                // entries.
                String tag = etTag.getText().toString().trim();
                if (TextUtils.isEmpty(tag))
                    tag = et_names.getText().toString().trim();
                etTag.setText("");
                StringBuffer buffer = new StringBuffer();
                // Each selected tag is URL-encoded as UTF-8 and followed by a comma. The submit
                // event is tracked once per selected tag, not once per click.
                for (Iterator ir = selectTagVector.iterator(); ir.hasNext(); ) {
                    try {
                        AppProvide.trackUtils().onEvent("Personal_tag_submit");
                        buffer.append(URLEncoder.encode(ir.next().toString(),"utf-8") + ",");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // The typed tag goes last with no trailing comma. Example: selected "a" and "b"
                // with typed "c" give "a,b,c", selected "a" alone gives "a,", and typed "c" alone
                // gives "c".
                if (!TextUtils.isEmpty(tag)) {
                    try {
                        // 数据埋点
                        AppProvide.trackUtils().onEvent("Personal_tag_write");
                        buffer.append(URLEncoder.encode(tag,"utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                String tags = buffer.toString();
                // An empty string means nothing was selected or typed, so a warning toast is shown
                // instead of a request.
                if (tags != null && !tags.equals("")) {
                    presenter.pasteTag(userIds, tags);
                } else {
                    Toast.makeText(AppProvide.applicationContext(), R.string.submit_tag_null_warn, Toast.LENGTH_SHORT) .show();
                }
                break;
        }
    }

    //产生网络数据后要动态添加标签到流失布局中
    @Override
    public void setSpaceTags(List<Tag> tags) {
        // Appends one unselected TextView per recommended tag to fl_tags without clearing it
        // first, so a second call adds the tags again. Clicks on these views go to
        // viewOnClickListener.
        LogUtils.e("size =" + tags.size());
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i).getTag();
            TextView tagView = (TextView) inflater.inflate(R.layout.item_addtag, fl_tags, false);
            tagView.setBackgroundResource(tagBackgroundResource[0]);
            tagView.setTag(tagBackgroundResource[0]);
            tagView.setText(tag);
            tagView.setOnClickListener(viewOnClickListener);
            fl_tags.addView(tagView);
        }
    }

    /**
     * Toggles one recommended tag. A view whose tag equals the unselected drawable id has its text
     * added to selectTagVector and switches to the selected drawable. Any other view has its text
     * removed and switches back. The selected strip is rebuilt after every toggle.
     */
    View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = ((TextView) v).getText().toString();
            if (v.getTag().equals(tagBackgroundResource[0])) {
                selectTagVector.add(text);
                v.setBackgroundResource(tagBackgroundResource[1]);
                v.setTag(tagBackgroundResource[1]);
            } else {
                selectTagVector.remove(text);
                v.setBackgroundResource(tagBackgroundResource[0]);
                v.setTag(tagBackgroundResource[0]);
            }
            UpdateSelectTagView();
        }
    };


    /**
     * Built from the application context when the activity object is constructed, so it is ready
     * before setSpaceTags or UpdateSelectTagView runs.
     */
    LayoutInflater inflater = LayoutInflater.from(AppProvide.applicationContext());
    private void UpdateSelectTagView() {
        // The last child of ll_tag_selected is kept as a fixed tail and every other child is
        // replaced. This relies on the layout supplying at least that one child.
        View flowView = ll_tag_selected.getChildAt(ll_tag_selected.getChildCount() - 1);
        ll_tag_selected.removeAllViews();
        ll_tag_selected.addView(flowView);
        TextView selectTagView;
        for (Iterator ir = selectTagVector.iterator(); ir.hasNext(); ) {
            String string = ir.next().toString();
            LogUtils.e("", "UpdateSelectTagView " + string);
            selectTagView = (TextView) inflater.inflate(R.layout.item_selecttag, ll_tag_selected, false);
            selectTagView.setText(string);
            selectTagView.setTag(string);
            // Inserting at childCount - 1 places each selected tag just before the kept tail, so
            // the tags appear in selection order to its left.
            ll_tag_selected.addView(selectTagView, ll_tag_selected.getChildCount() - 1);
        }
        // Posted to the current thread's queue instead of called directly, so fullScroll runs
        // after the current click or setup finishes. It then scrolls hsv_tag to its right end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hsv_tag.fullScroll(View.FOCUS_RIGHT);
            }
        }, 0L);
    }

    /**
     * The loading and error callbacks are empty, so this screen shows nothing while requests run
     * or when they fail.
     */
    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public void showError(int errorCode, String message) {}

    //提交标签结果
    @Override
    public void handleResult() {
        // Result code 1 tells the caller that tags were pasted. Only the presenter's success path
        // reaches this method.
        setResult(1);
        finish();
    }

    /**
     * Zero until onCreate reads the display width.
     */
    int mWidth_win;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen without setting a result. False is returned for every key, and
        // super is never called.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 识别back按钮回弹
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so each visit is reported as a start and an end of the
        // "PasteTagActivity" page.
        AppProvide.trackUtils().onResume(this);
        AppProvide.trackUtils().onPageStart("PasteTagActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppProvide.trackUtils().onPause(this);
        AppProvide.trackUtils().onPageEnd("PasteTagActivity");
    }
}
