/*
 * Looks up MyFavActivity's tab strip and pager by id, under the window's decor view unless another
 * root is given, and stores them in the activity's fields; unbind clears those fields and throws
 * if called twice.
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

public class MyFavActivity_ViewBinding implements Unbinder {
  private MyFavActivity target;

  @UiThread
  public MyFavActivity_ViewBinding(MyFavActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFavActivity_ViewBinding(MyFavActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    // The lookup throws unless the layout's vPager is a HackyViewPager.
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vPager = null;
  }
}
