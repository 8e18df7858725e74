// Replacement for HiPermission (me.weyye.hipermission): a small working version of the members this app calls.
package me.weyye.hipermission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevik.czly.R;

/**
 * Transparent host for one HiPermission request: explanation dialog, then the system request,
 * then the callback. Closing the dialog or leaving before the answer reports onClose.
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    static final String EXTRA_ID = "hipermission_id";
    private static final String STATE_REQUESTED = "requested";
    private static final int REQUEST_CODE = 0x4850;

    private static final SparseArray<HiPermission> PENDING = new SparseArray<>();
    private static int nextId;

    private HiPermission request;
    private int id;
    private boolean requested;
    private Dialog dialog;

    static synchronized int register(HiPermission request) {
        int id = ++nextId;
        PENDING.put(id, request);
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        synchronized (PermissionActivity.class) {
            request = PENDING.get(id);
        }
        if (request == null) {
            finish();
            return;
        }
        requested = savedInstanceState != null && savedInstanceState.getBoolean(STATE_REQUESTED);
        if (!requested) {
            showExplanation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_REQUESTED, requested);
    }

    private void showExplanation() {
        int titleColor = 0xFF333333;
        int msgColor = 0xFF666666;
        int itemColor = 0xFF333333;
        int buttonTextColor = Color.WHITE;
        int iconFilter = 0;
        Drawable background = null;
        Drawable buttonBackground = null;
        if (request.styleRes != 0) {
            TypedArray a = obtainStyledAttributes(request.styleRes, R.styleable.HiPermissionStyle);
            titleColor = a.getColor(R.styleable.HiPermissionStyle_PermissionTitleColor, titleColor);
            msgColor = a.getColor(R.styleable.HiPermissionStyle_PermissionMsgColor, msgColor);
            itemColor = a.getColor(R.styleable.HiPermissionStyle_PermissionItemTextColor, itemColor);
            buttonTextColor = a.getColor(R.styleable.HiPermissionStyle_PermissionButtonTextColor, buttonTextColor);
            iconFilter = a.getColor(R.styleable.HiPermissionStyle_PermissionIconFilterColor, 0);
            background = a.getDrawable(R.styleable.HiPermissionStyle_PermissionBackround);
            buttonBackground = a.getDrawable(R.styleable.HiPermissionStyle_PermissionButtonBackground);
            a.recycle();
        }
        if (request.filterColorRes != 0) {
            iconFilter = ContextCompat.getColor(this, request.filterColorRes);
        }
        if (background == null) {
            GradientDrawable round = new GradientDrawable();
            round.setColor(Color.WHITE);
            round.setCornerRadius(dp(8));
            background = round;
        }
        if (buttonBackground == null) {
            GradientDrawable round = new GradientDrawable();
            round.setColor(iconFilter != 0 ? iconFilter : 0xFF3F51B5);
            round.setCornerRadius(dp(4));
            buttonBackground = round;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(16));
        root.setBackground(background);

        if (!TextUtils.isEmpty(request.title)) {
            TextView title = new TextView(this);
            title.setText(request.title);
            title.setTextSize(18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(titleColor);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        if (!TextUtils.isEmpty(request.msg)) {
            TextView msg = new TextView(this);
            msg.setText(request.msg);
            msg.setTextSize(14);
            msg.setTextColor(msgColor);
            msg.setPadding(0, dp(10), 0, dp(6));
            root.addView(msg);
        }

        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (PermissionItem item : request.asked) {
            if (item.permissionIconRes == 0 && TextUtils.isEmpty(item.permissionName)) {
                continue;
            }
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, dp(10), 0, dp(10));
            if (item.permissionIconRes != 0) {
                ImageView icon = new ImageView(this);
                Drawable d = ContextCompat.getDrawable(this, item.permissionIconRes);
                if (d != null && iconFilter != 0) {
                    d = d.mutate();
                    d.setColorFilter(iconFilter, PorterDuff.Mode.SRC_IN);
                }
                icon.setImageDrawable(d);
                cell.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
            }
            if (!TextUtils.isEmpty(item.permissionName)) {
                TextView name = new TextView(this);
                name.setText(item.permissionName);
                name.setTextSize(12);
                name.setTextColor(itemColor);
                name.setGravity(Gravity.CENTER);
                name.setPadding(0, dp(6), 0, 0);
                cell.addView(name);
            }
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row.getChildCount() > 0) {
            root.addView(row);
        }

        Button next = new Button(this);
        next.setText("下一步");
        next.setTextColor(buttonTextColor);
        next.setBackground(buttonBackground);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(44));
        lp.topMargin = dp(12);
        root.addView(next, lp);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setOnCancelListener(null);
                dialog.dismiss();
                askSystem();
            }
        });

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                close();
                finish();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        if (window != null) {
            window.setLayout(getResources().getDisplayMetrics().widthPixels * 85 / 100,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private void askSystem() {
        requested = true;
        String[] permissions = new String[request.asked.size()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = request.asked.get(i).permission;
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        HiPermission r = take();
        if (r == null) {
            return;
        }
        boolean all = true;
        for (int i = 0; i < r.asked.size(); i++) {
            String permission = r.asked.get(i).permission;
            // An interrupted request comes back with no results: read the current state instead.
            boolean granted = grantResults.length == r.asked.size()
                    ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                    : HiPermission.checkPermission(this, permission);
            if (granted) {
                r.callback.onGuarantee(permission, i);
            } else {
                all = false;
                r.callback.onDeny(permission, i);
            }
        }
        if (all) {
            r.callback.onFinish();
        }
        finish();
    }

    /** Reports onClose unless the request was already answered. */
    private void close() {
        HiPermission r = take();
        if (r != null) {
            r.callback.onClose();
        }
    }

    /** Removes this activity's request from the pending ones; null if it was already answered. */
    private HiPermission take() {
        synchronized (PermissionActivity.class) {
            HiPermission r = PENDING.get(id);
            PENDING.remove(id);
            return r;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnCancelListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
        if (isFinishing()) {
            close();
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
