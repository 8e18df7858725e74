/*
 * Wires LoginActivity's inputs, layouts and buttons to its fields and routes every click to its
 * single onViewClicked method. The two-argument constructor looks up each id under source in a
 * fixed order. For clickable views it also keeps the view in a private field here, and unbind
 * later uses those kept views to detach the listeners. The one-argument form passes the window's
 * decor view, so it must run after setContentView.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.obtevik.czly.views.CustomEditText;
import com.obtevik.czly.views.KeyboardLayout;

/**
 * Binds the view fields of LoginActivity to views by id and sends their clicks to onViewClicked.
 * unbind clears the fields and listeners again.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners. They are held here
   * rather than read back from target, because registerTv has no field on target.
   */
  private View getSMSCodeTvView;
  private View forgetPwdTvView;
  private View wechatIBtnView;
  private View loginSwitchBtnView;
  private View loginBtnView;
  private View registerTvView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once with findRequiredView and then cast
    // into the field, so the field and the listener are on the same object.
    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", CustomEditText.class);
    target.smsEt = Utils.findRequiredViewAsType(source, R.id.smsEt, "field 'smsEt'", CustomEditText.class);
    // The description names both the field and the method, so a missing id fails with an
    // IllegalStateException that says which binding broke.
    view = Utils.findRequiredView(source, R.id.getSMSCodeTv, "field 'getSMSCodeTv' and method 'onViewClicked'");
    target.getSMSCodeTv = Utils.castView(view, R.id.getSMSCodeTv, "field 'getSMSCodeTv'", TextView.class);
    getSMSCodeTvView = view;
    // DebouncingOnClickListener drops further clicks on these views until the main thread has
    // finished with the current one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six handlers pass the clicked view, so onViewClicked must tell them apart by its id.
        target.onViewClicked(p0);
      }
    });
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'pwdEt'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.forgetPwdTv, "field 'forgetPwdTv' and method 'onViewClicked'");
    target.forgetPwdTv = Utils.castView(view, R.id.forgetPwdTv, "field 'forgetPwdTv'", TextView.class);
    forgetPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wechatIBtn, "field 'wechatIBtn' and method 'onViewClicked'");
    target.wechatIBtn = Utils.castView(view, R.id.wechatIBtn, "field 'wechatIBtn'", ImageButton.class);
    wechatIBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smsLoginLay = Utils.findRequiredViewAsType(source, R.id.smsLoginLay, "field 'smsLoginLay'", LinearLayout.class);
    target.pwdLoginLay = Utils.findRequiredViewAsType(source, R.id.pwdLoginLay, "field 'pwdLoginLay'", LinearLayout.class);
    target.pwdShowBtn = Utils.findRequiredViewAsType(source, R.id.pwdShowBtn, "field 'pwdShowBtn'", ImageButton.class);
    // The layout id login_desc1 fills the field loginDesc1, and renaming either side breaks this
    // lookup.
    target.loginDesc1 = Utils.findRequiredViewAsType(source, R.id.login_desc1, "field 'loginDesc1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loginSwitchBtn, "field 'loginSwitchBtn' and method 'onViewClicked'");
    target.loginSwitchBtn = Utils.castView(view, R.id.loginSwitchBtn, "field 'loginSwitchBtn'", Button.class);
    loginSwitchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rootLayout must be a KeyboardLayout from the app's views package; the cast fails if the
    // layout has a plain view under that id.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", KeyboardLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // registerTv is bound only for its click. The activity has no field for it, so only
    // registerTvView holds it.
    view = Utils.findRequiredView(source, R.id.registerTv, "method 'onViewClicked'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of running the body again.
    this.target = null;

    target.phoneEt = null;
    target.smsEt = null;
    target.getSMSCodeTv = null;
    target.pwdEt = null;
    target.forgetPwdTv = null;
    target.contentLayout = null;
    target.wechatIBtn = null;
    target.smsLoginLay = null;
    target.pwdLoginLay = null;
    target.pwdShowBtn = null;
    target.loginDesc1 = null;
    target.loginSwitchBtn = null;
    target.loginBtn = null;
    target.rootLayout = null;
    target.scrollView = null;

    // Setting each listener to null drops the anonymous listener, and with it that listener's
    // reference to target, which the view would otherwise keep.
    getSMSCodeTvView.setOnClickListener(null);
    getSMSCodeTvView = null;
    forgetPwdTvView.setOnClickListener(null);
    forgetPwdTvView = null;
    wechatIBtnView.setOnClickListener(null);
    wechatIBtnView = null;
    loginSwitchBtnView.setOnClickListener(null);
    loginSwitchBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
  }
}
