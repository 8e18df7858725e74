/*
 * Binds the four views of a SafeActivity by id with ButterKnife and nulls them again on unbind. It
 * attaches no listeners, since SafeActivity sets its own click handlers in initListener.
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

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  @UiThread
  public SafeActivity_ViewBinding(SafeActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeActivity_ViewBinding(SafeActivity target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.itemLayout1 = Utils.findRequiredViewAsType(source, R.id.itemLayout1, "field 'itemLayout1'", LinearLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.itemLayout2 = Utils.findRequiredViewAsType(source, R.id.itemLayout2, "field 'itemLayout2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.itemLayout1 = null;
    target.tv2 = null;
    target.itemLayout2 = null;
  }
}
