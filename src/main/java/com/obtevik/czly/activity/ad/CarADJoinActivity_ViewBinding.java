/*
 * Connects CarADJoinActivity's mRecyclerView and mRefreshLayout to the views with ids recyclerView
 * and refreshLayout. The one-argument constructor searches the window's decor view, so it must run
 * after the content view is set. unbind nulls the fields and marks the binding as used.
 */
package com.obtevik.czly.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the view fields of CarADJoinActivity to views by id.
 * unbind clears the fields again.
 */
public class CarADJoinActivity_ViewBinding implements Unbinder {
  private CarADJoinActivity target;

  @UiThread
  public CarADJoinActivity_ViewBinding(CarADJoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarADJoinActivity_ViewBinding(CarADJoinActivity target, View source) {
    this.target = target;

    // If both ids are missing, the exception names mRecyclerView, because it is looked up first.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarADJoinActivity target = this.target;
    // A second unbind stops here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
