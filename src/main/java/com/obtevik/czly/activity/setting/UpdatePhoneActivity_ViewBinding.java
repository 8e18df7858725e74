/*
 * Looks up the eight view fields of UpdatePhoneActivity by id in a root view and assigns them,
 * then clears them again in unbind. The activity's BindView fields name the same ids as these
 * lookups.
 */
package com.obtevik.czly.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.obtevik.czly.views.CustomEditText;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or the view
    // has a different type.
    target.phoneProTv = Utils.findRequiredViewAsType(source, R.id.phoneProTv, "field 'phoneProTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", CustomEditText.class);
    target.getSMSCodeTv = Utils.findRequiredViewAsType(source, R.id.getSMSCodeTv, "field 'getSMSCodeTv'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
    target.forgetRootLay = Utils.findRequiredViewAsType(source, R.id.forgetRootLay, "field 'forgetRootLay'", LinearLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", CustomEditText.class);
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.smsCodeEt, "field 'smsCodeEt'", CustomEditText.class);
    target.getSMSCodeTv2 = Utils.findRequiredViewAsType(source, R.id.getSMSCodeTv2, "field 'getSMSCodeTv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // Unbinding works once; after that target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneProTv = null;
    target.contentEt = null;
    target.getSMSCodeTv = null;
    target.submitBtn = null;
    target.forgetRootLay = null;
    target.phoneEt = null;
    target.smsCodeEt = null;
    target.getSMSCodeTv2 = null;
  }
}
