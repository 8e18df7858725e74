/*
 * Binds MyTaskActivity's tab strip, pager and status-bar spacer, from the window's decor view or
 * from a given root, and nulls them again on unbind, which throws if called a second time.
 */
package com.obtevik.czly.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.obtevik.czly.views.HackyViewPager;
import com.obtevik.czly.views.tablayout.SlidingTabLayout;

public class MyTaskActivity_ViewBinding implements Unbinder {
  private MyTaskActivity target;

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mPager'", HackyViewPager.class);
    // statusLine is bound as a plain View, so any widget type in the layout is accepted.
    target.statusLine = Utils.findRequiredView(source, R.id.statusLine, "field 'statusLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mPager = null;
    target.statusLine = null;
  }
}
