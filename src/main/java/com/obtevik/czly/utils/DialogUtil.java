/*
 * Shows two kinds of modal dialogs over an Activity: a loading dialog kept in waitDialog, and a
 * message dialog kept in customDialog with up to three text lines and two buttons. Each show
 * method first dismisses the earlier dialog of its kind, so only one of each is tracked. It then
 * shows a new AlertDialog and only afterwards puts its own layout in the window and fills the
 * views. Empty text hides the matching text view, and twoButton=false hides btn1. btn1 cancels the
 * dialog unless a cancel listener is given, while btn2 runs the caller's listener. The variants
 * differ mainly in how the back key and outside touches close the dialog.
 */
package com.obtevik.czly.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.obtevik.czly.R;

import java.util.Objects;

/**
 * 弹窗
 */
@SuppressLint("ClickableViewAccessibility")
public class DialogUtil {

    /**
     * Set by activityWaitDialog, read by setProgressTv, and cleared by disWaitDialog.
     */
    private static AlertDialog waitDialog;//loading对话框
    /**
     * Shared by every showDialog variant and by showAgreementDialog. The default button handlers
     * read this field when clicked, so they act on whichever dialog it holds at that moment.
     */
    private static AlertDialog customDialog; //自定义对话框

    /**
     * 耗时操作等待**********************************************************
     */

    /**
     * 进度
     *
     * @param context
     */
    public static void activityWaitDialog(final Context context) {
        // Uses the loading string resource as the default tip.
        String tip = context.getResources().getString(R.string.loading);
        activityWaitDialog(context, tip);
    }

    /**
     * 进度
     *
     * @param context
     * @param string
     */
    public static void activityWaitDialog(final Context context, int string) {
        // string is a resource id, resolved here before delegating to the String overload.
        String tip = context.getResources().getString(string);
        activityWaitDialog(context, tip);
    }

    /**
     * 进度
     *
     * @param context
     * @param tip
     */
    public static void activityWaitDialog(final Context context, String tip) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        // The context is cast, so this and every show method below require an Activity. An
        // Activity that is finishing gets no dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // Dismisses any earlier loading dialog first, so waitDialog tracks only one.
        disWaitDialog();
        waitDialog = new AlertDialog.Builder(context, R.style.CustomProgressDialog).create();
        waitDialog.setCanceledOnTouchOutside(false);
        // Outside touches and default back handling cannot close it; only the key listener below
        // or disWaitDialog can.
        waitDialog.setCancelable(false);
        if (waitDialog.getWindow() == null) {
            return;
        }
        waitDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // On back, the dialog is dismissed and OkGo requests tagged with this same context are
        // cancelled.
        waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 返回键关闭并取消该页面的请求
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    OkGo.getInstance().cancelTag(context);
                }
                // Returning true consumes every key, back included, so default key handling never
                // runs while it is shown.
                return true;
            }
        });
        // show() comes before getWindow use and setContentView, because showing builds the
        // AlertDialog's own content, which would replace a layout set earlier.
        waitDialog.show();
        Window window = waitDialog.getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_bg));
        window.setContentView(R.layout.dialog_progress);
        // Wrap content sizes the window to the loading layout, centered by the gravity set above.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView txtTip = window.findViewById(R.id.txt_progress);
        txtTip.setText(tip);
    }

    /**
     * 改变tv
     *
     * @param msg
     */
    public static void setProgressTv(String msg) {
        // Does nothing when no loading dialog exists. The tip view is looked up in the window
        // again on each call.
        if (waitDialog == null) {
            return;
        }
        // requireNonNull throws if the dialog has no window.
        TextView txtTip = Objects.requireNonNull(waitDialog.getWindow()).findViewById(R.id.txt_progress);
        txtTip.setText(msg);
    }

    /**
     * 移除dialog
     */
    public static void disWaitDialog() {
        if (waitDialog == null) {
            return;
        }
        // The reference is cleared only when the dialog was showing. A dialog that is not showing
        // keeps its reference until the next activityWaitDialog replaces it.
        if (waitDialog.isShowing()) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }


    /**
     * 普通消息提示框 确定按钮
     */

    public static void showPromptDialog(Context context, String title) {

        // Uses the nine-argument variant with an empty title and the message in the info line.
        // Both button texts are empty, so they keep their layout text. twoButton is false, so only
        // btn2 shows, and it closes the dialog. isCancel is true, so back closes it as well.
        showDialog(context, "", title, "", "",
                "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelCustomDialog();
                    }
                }, false, true);
    }

    public static void showDialog(Context context, int titleId, int infoId, int info1Id, int btn1TexId, int btn2TexId, View.OnClickListener listener1, boolean twoButton) {

        // An id of 0 means no text and becomes an empty string, which the String variant hides.
        // For example, titleId 0 hides tv1, and btn1TexId 0 keeps btn1's layout text.
        String title = (titleId != 0) ? context.getString(titleId) : "";
        String info = (infoId != 0) ? context.getString(infoId) : "";
        String info1 = (info1Id != 0) ? context.getString(info1Id) : "";
        String btn1Title = (btn1TexId != 0) ? context.getString(btn1TexId) : "";
        String btn2Title = (btn2TexId != 0) ? context.getString(btn2TexId) : "";

        showDialog(context, title, info, info1, btn1Title, btn2Title, listener1, twoButton);
    }

    /**
     * Cancelable, and closed by a touch outside the dialog.
     */
    public static void showDialog(Context context, String title, String info, String info1, String btn1Title, String btn2Title, View.OnClickListener listener, boolean twoButton) {
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        cancelDialog();
        customDialog = new AlertDialog.Builder(context).create();
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        // Back dismisses the dialog. Returning true also swallows every other key.
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        customDialog.show();
        Window window = customDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_bg));
        window.setContentView(R.layout.dialog_custom);
        // Full width, with the height fitted to the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView titleTv = window.findViewById(R.id.tv1);
        final TextView infoTv = window.findViewById(R.id.tv2);
        final TextView infoTv1 = window.findViewById(R.id.tv3);
        final Button btn1 = window.findViewById(R.id.btn1);
        final Button btn2 = window.findViewById(R.id.btn2);
        final View clineView = window.findViewById(R.id.cline);

        // StringUtil.isEmpty decides visibility. An empty title, info or info1 hides that view,
        // while an empty button text keeps the layout's own text.
        if (!StringUtil.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(info)) {
            infoTv.setText(info);
        } else {
            infoTv.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(info1)) {
            infoTv1.setText(info1);
        } else {
            infoTv1.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(btn1Title)) {
            btn1.setText(btn1Title);
        }

        if (!StringUtil.isEmpty(btn2Title)) {
            btn2.setText(btn2Title);
        }
        // With a single button only btn2 remains, and the cline view is hidden along with btn1.
        if (!twoButton) {
            btn1.setVisibility(View.GONE);
            clineView.setVisibility(View.GONE);
        }
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // btn1 only cancels here. btn2 does not close the dialog on its own; a listener
                // that needs that calls cancelCustomDialog, as showPromptDialog does.
                customDialog.cancel();
            }
        });
        btn2.setOnClickListener(listener);


        LinearLayout rootLayout = window.findViewById(R.id.rootLayout);
        // A touch that reaches the root layout itself cancels the dialog.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                customDialog.cancel();
                // Returning false leaves the touch event to the layout's normal handling.
                return false;
            }
        });

    }

    /**
     * 弹出框(返回键无效)
     */
    public static void showDialog(Context context, int titleId, int infoId, int info1Id, int btn1TexId, int btn2TexId, View.OnClickListener cancel, View.OnClickListener listener1, boolean twoButton) {

        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        cancelDialog();
        customDialog = new AlertDialog.Builder(context).create();
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        // Every key is consumed and nothing is dismissed, so back does nothing.
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // setCanceledOnTouchOutside(true) above still lets an outside touch close this
                // dialog.
                return true;
            }
        });
        customDialog.show();
        Window window = customDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_bg));
        window.setContentView(R.layout.dialog_custom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView titleTv = window.findViewById(R.id.tv1);
        final TextView infoTv = window.findViewById(R.id.tv2);
        final TextView infoTv1 = window.findViewById(R.id.tv3);
        final Button btn1 = window.findViewById(R.id.btn1);
        final Button btn2 = window.findViewById(R.id.btn2);
        // Ids are used directly. An id of 0 hides a text view and keeps a button's layout text;
        // any other id is resolved by setText.
        if (titleId != 0) {
            titleTv.setText(titleId);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (infoId != 0) {
            infoTv.setText(infoId);
        } else {
            infoTv.setVisibility(View.GONE);
        }
        if (info1Id != 0) {
            infoTv1.setText(info1Id);
        } else {
            infoTv1.setVisibility(View.GONE);
        }
        if (btn1TexId != 0) {
            btn1.setText(btn1TexId);
        }

        if (btn2TexId != 0) {
            btn2.setText(btn2TexId);
        }
        // For a single button, only btn1 is hidden here; this variant leaves the cline view
        // unchanged.
        if (!twoButton) {
            btn1.setVisibility(View.GONE);
        }
        // A null cancel listener falls back to cancelling the dialog.
        if (cancel != null) {
            btn1.setOnClickListener(cancel);
        } else {
            btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    customDialog.cancel();
                }
            });
        }
        btn2.setOnClickListener(listener1);
    }


    /**
     * 弹出框
     */
    public static void showDialog(Context context, String title, String info, String info1, String btn1Title, String btn2Title, View.OnClickListener cancel, View.OnClickListener listener1, boolean twoButton, boolean isCancel) {

        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        cancelDialog();
        customDialog = new AlertDialog.Builder(context).create();
        // Outside touches close it, and isCancel decides the back key as the listener below
        // describes.
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed, so with setCancelable(true) the system does not close the
                // dialog too; only isCancel lets back close it. Other keys go on to the system.
                if (keyCode == KeyEvent.KEYCODE_BACK && isCancel) {
                    dialog.dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        customDialog.show();
        Window window = customDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_bg));
        window.setContentView(R.layout.dialog_custom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView titleTv = window.findViewById(R.id.tv1);
        final TextView infoTv = window.findViewById(R.id.tv2);
        final TextView infoTv1 = window.findViewById(R.id.tv3);
        final Button btn1 = window.findViewById(R.id.btn1);
        final Button btn2 = window.findViewById(R.id.btn2);
        final View clineView = window.findViewById(R.id.cline);
        if (!StringUtil.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(info)) {
            infoTv.setText(info);
        } else {
            infoTv.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(info1)) {
            infoTv1.setText(info1);
            // VISIBLE is set explicitly, so tv3 shows whenever info1 has text, whatever its state
            // in the layout.
            infoTv1.setVisibility(View.VISIBLE);
        } else {
            infoTv1.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(btn1Title)) {
            btn1.setText(btn1Title);
        }

        if (!StringUtil.isEmpty(btn2Title)) {
            btn2.setText(btn2Title);
        }
        if (!twoButton) {
            btn1.setVisibility(View.GONE);
            clineView.setVisibility(View.GONE);
        }
        if (cancel != null) {
            btn1.setOnClickListener(cancel);
        } else {
            btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    customDialog.cancel();
                }
            });
        }
        // btn2 runs listener1 and does not close the dialog itself.
        btn2.setOnClickListener(listener1);
    }


    /**
     * 弹窗
     */
    public static void showDialog(Context context, String title, String info, String info1, String btn1Title, String btn2Title, View.OnClickListener cancel, boolean twoButton, boolean isCancel) {
        // title, info1, btn1Title and btn2Title must not be null, since equals is called on
        // them directly.
        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        cancelDialog();
        customDialog = new AlertDialog.Builder(context).create();
        // Outside touches cannot close it, and setCancelable keeps its default. Back dismisses
        // only when isCancel is true, and the listener consumes every key either way.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isCancel) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        customDialog.show();
        Window window = customDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_bg));
        window.setContentView(R.layout.dialog_custom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView titleTv = window.findViewById(R.id.tv1);
        final TextView infoTv = window.findViewById(R.id.tv2);
        final TextView infoTv1 = window.findViewById(R.id.tv3);
        final Button btn1 = window.findViewById(R.id.btn1);
        final Button btn2 = window.findViewById(R.id.btn2);
        final View clineView = window.findViewById(R.id.cline);

        if (!title.equals("")) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // info is set even when empty, so this variant never hides tv2.
        infoTv.setText(info);

        if (!info1.equals("")) {
            infoTv1.setText(info1);
            infoTv1.setVisibility(View.VISIBLE);
        } else {
            infoTv1.setVisibility(View.GONE);
        }
        if (!btn1Title.equals("")) {
            btn1.setText(btn1Title);
        }

        if (!btn2Title.equals("")) {
            btn2.setText(btn2Title);
        }
        if (!twoButton) {
            btn1.setVisibility(View.GONE);
            clineView.setVisibility(View.GONE);
        }
        // btn1 always cancels here, and the listener passed as cancel is attached to btn2 instead.
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                customDialog.cancel();
            }
        });
        btn2.setOnClickListener(cancel);
    }

    /**
     * 协议弹窗
     */
    public static void showAgreementDialog(Context context, String info, String info1, String btn1Title, String btn2Title, View.OnClickListener agreement, View.OnClickListener cancel, View.OnClickListener continueListener, boolean twoButton, boolean isCancel) {

        if (context == null) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        cancelDialog();
        customDialog = new AlertDialog.Builder(context).create();
        customDialog.setCanceledOnTouchOutside(false);
        // Neither outside touches nor default back handling close it.
        customDialog.setCancelable(false);
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && isCancel) {
                    dialog.dismiss();
                }
                // Returning false passes keys on to normal handling. Because the dialog is not
                // cancelable, back closes it only through the isCancel branch.
                return false;
            }
        });
        customDialog.show();
        Window window = customDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent_bg));
        window.setContentView(R.layout.dialog_agreement);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final TextView titleTv = window.findViewById(R.id.tv1);
        final TextView infoTv = window.findViewById(R.id.tv2);
        final Button btn1 = window.findViewById(R.id.btn1);
        final Button btn2 = window.findViewById(R.id.btn2);
        final View clineView = window.findViewById(R.id.cline);

        if (!StringUtil.isEmpty(info)) {
            // info goes into tv1, the view the other variants use for the title.
            titleTv.setText(info);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(info1)) {
            // info1 is parsed as HTML, and a tap on that text runs the agreement listener.
            infoTv.setText(HtmlUtil.fromHtml(info1));
            infoTv.setOnClickListener(agreement);
        } else {
            infoTv.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(btn1Title)) {
            btn1.setText(btn1Title);
        }

        if (!StringUtil.isEmpty(btn2Title)) {
            btn2.setText(btn2Title);
        }
        if (!twoButton) {
            btn1.setVisibility(View.GONE);
            clineView.setVisibility(View.GONE);
        }
        if (cancel != null) {
            btn1.setOnClickListener(cancel);
        } else {
            btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    customDialog.cancel();
                }
            });
        }
        // btn2 runs continueListener and does not close the dialog itself.
        btn2.setOnClickListener(continueListener);
    }


    /**
     * 取消dialog
     */
    public static void cancelDialog() {
        // Every show method calls this before building a new dialog. Like disWaitDialog, it clears
        // the field only when the dialog was showing.
        if (customDialog == null)
            return;
        if (customDialog.isShowing()) {
            customDialog.dismiss();
            customDialog = null;
        }
    }

    /**
     * 取消dialog
     */
    public static void cancelCustomDialog() {
        // Same effect as cancelDialog, and convenient as a close action inside button listeners.
        cancelDialog();
    }


}
