/*
 * Static helpers show app dialogs. There is one shared loading spinner, a gallery-or-camera
 * chooser, a confirm dialog that resets two preference values, and a sync prompt whose buttons go
 * to the caller's callback. The spinner lives in a static field, so hideLoading can close what
 * showLoading opened. Opening a new spinner dismisses the previous one first.
 */
package com.zenlanor.uping.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenlanor.uping.AppProvide;
import com.zenlanor.uping.R;

public class DialogUtils {

    static MaterialDialog loading;
    static MaterialDialog mDialog;

    /**
     * loading
     */
    public static void showLoading(Activity activity, int content) {
        CharSequence message = activity.getText(content);
        showLoading(activity, message);
    }

    /**
     * It cannot be cancelled and does not dismiss itself on button actions, so it stays until
     * hideLoading or the next showLoading.
     */
    public static void showLoading(Activity activity, CharSequence content) {
        if (loading != null) {
            loading.dismiss();
        }
        loading = null;

        loading = new MaterialDialog.Builder(activity)
                .content(content)
                .progress(true, 0)
                .autoDismiss(false)
                .cancelable(false)
                .build();
        loading.setContent(content);
        loading.show();
    }

    /**
     * Dismisses the spinner but keeps the reference; the next showLoading dismisses it again
     * before replacing it.
     */
    public static void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public static void showSwitchPicDlg(final SwitchPicOnResult switchPicOnResult) {
        // mDialog is shared with showQuXuanSureCloseDialog. Click handlers dismiss the dialog
        // built here.
        mDialog = null;
        // A one-element array lets the click listeners, created before build(), reach the dialog
        // stored at the end.
        final MaterialDialog[] picDialog = new MaterialDialog[1];
        View view;
        Context context = switchPicOnResult.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.dialog_gallery_camera,null);
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(view, false).cancelable(true);

        view.findViewById(R.id.dlg_gallery_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPicOnResult.switchPhoto();
                // Runs the chosen action first, then closes the chooser.
                picDialog[0].dismiss();
            }
        });
        view.findViewById(R.id.dlg_camera_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPicOnResult.startCamera();
                picDialog[0].dismiss();
            }
        });
        mDialog = builder.build();
        picDialog[0] = mDialog;
        mDialog.show();
    }


    /**
     * The positive button stores "2" under the show key and resets the count to 0; the negative
     * button changes nothing.
     */
    public static void showQuXuanSureCloseDialog(Context context) {
        mDialog = null;
        mDialog = new MaterialDialog.Builder(context)
                .title(R.string.quxuan_everyday_dialog_title)
                .content(R.string.quxuan_everyday_dialog_content)
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.STRRING,"key_everyday_quxuan_show","2");
                        AppProvide.sharedPreferencesUtil().setParam(SharedPreferencesUtils.Type.INTEGER,"key_everyday_quxuan_count",0);
                    }
                })
                .build();
        mDialog.show();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must press a button,
     * which the caller's callback handles.
     */
    public static void showSyncContactsDialog(Context context, MaterialDialog.ButtonCallback callback) {
        final MaterialDialog syncContactsDialog = new MaterialDialog.Builder(context)
                .title("同步通讯录")
                .content("通讯录差异过大，是否同步通讯录？")
                .positiveText("确定")
                .negativeText("取消")
                .callback(callback)
                .cancelable(false)
                .build();
        syncContactsDialog.show();
    }
}
