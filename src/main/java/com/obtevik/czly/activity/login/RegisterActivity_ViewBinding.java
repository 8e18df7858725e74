/*
 * Wires the twelve annotated view fields of RegisterActivity by looking each id up under one root
 * view, and sets them all back to null when unbinding. A binding holds its activity until unbind()
 * is called, and it can be unbound only once.
 */
package com.obtevik.czly.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.obtevik.czly.views.CustomEditText;
import com.obtevik.czly.views.KeyboardLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root given, the lookup starts from the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or has another type; the quoted field name is
    // used in that error message.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", CustomEditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", CustomEditText.class);
    target.carNumEt = Utils.findRequiredViewAsType(source, R.id.carNumEt, "field 'carNumEt'", CustomEditText.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.registerBtn, "field 'registerBtn'", Button.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", KeyboardLayout.class);
    target.pwdShowBtn = Utils.findRequiredViewAsType(source, R.id.pwdShowBtn, "field 'pwdShowBtn'", ImageButton.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.loginTv, "field 'loginTv'", TextView.class);
    target.smsEt = Utils.findRequiredViewAsType(source, R.id.smsEt, "field 'smsEt'", CustomEditText.class);
    target.getSMSCodeTv = Utils.findRequiredViewAsType(source, R.id.getSMSCodeTv, "field 'getSMSCodeTv'", TextView.class);
    target.xieyiTv = Utils.findRequiredViewAsType(source, R.id.xieyiTv, "field 'xieyiTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind() finds target null and throws, so calls are not silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released so the activity no longer holds them after unbinding.
    target.phoneEt = null;
    target.pwdEt = null;
    target.carNumEt = null;
    target.registerBtn = null;
    target.contentLayout = null;
    target.scrollView = null;
    target.rootLayout = null;
    target.pwdShowBtn = null;
    target.loginTv = null;
    target.smsEt = null;
    target.getSMSCodeTv = null;
    target.xieyiTv = null;
  }
}
