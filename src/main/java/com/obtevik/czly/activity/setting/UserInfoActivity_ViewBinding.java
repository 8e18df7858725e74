/*
 * Binds UserInfoActivity's four view fields, looked up from the activity's decor view or from a
 * given root, and clears them again on unbind.
 */
package com.obtevik.czly.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;

import org.raphets.roundimageview.RoundImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type. The
    // string names the field in that error.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", RoundImageView.class);
    target.itemLayout1 = Utils.findRequiredViewAsType(source, R.id.itemLayout1, "field 'itemLayout1'", LinearLayout.class);
    target.tv22 = Utils.findRequiredViewAsType(source, R.id.tv22, "field 'tv22'", TextView.class);
    target.itemLayout2 = Utils.findRequiredViewAsType(source, R.id.itemLayout2, "field 'itemLayout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is cleared before the fields are, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.itemLayout1 = null;
    target.tv22 = null;
    target.itemLayout2 = null;
  }
}
