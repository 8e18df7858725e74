/*
 * Finds the five views the fragment's layout has to contain and assigns them to the fragment's
 * fields, then clears those fields again on unbind. A missing id or a view of another type fails
 * during construction, and the field name given as text appears in that error. unbind can run only
 * once per instance.
 */
package com.obtevik.czly.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtevik.czly.R;

public class HomeToolsFragment_ViewBinding implements Unbinder {
  private HomeToolsFragment target;

  @UiThread
  public HomeToolsFragment_ViewBinding(HomeToolsFragment target, View source) {
    this.target = target;

    target.leftIBtn = Utils.findRequiredViewAsType(source, R.id.leftIBtn, "field 'leftIBtn'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeToolsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the null check above
    // rather than clearing the fields again.
    this.target = null;

    target.leftIBtn = null;
    target.titleTv = null;
    target.mToolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
