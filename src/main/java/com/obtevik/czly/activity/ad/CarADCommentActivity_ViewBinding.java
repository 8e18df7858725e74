/*
 * Connects CarADCommentActivity's mRefreshLayout and mRecyclerView to the views with ids
 * refreshLayout and recyclerView, so here the field names and the id names differ. The
 * one-argument form searches the whole decor view and needs the layout already set.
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
 * Binds the view fields of CarADCommentActivity to views by id.
 * unbind clears the fields again.
 */
public class CarADCommentActivity_ViewBinding implements Unbinder {
  private CarADCommentActivity target;

  @UiThread
  public CarADCommentActivity_ViewBinding(CarADCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarADCommentActivity_ViewBinding(CarADCommentActivity target, View source) {
    this.target = target;

    // A missing view, or one of another class, fails here with an exception that names
    // mRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarADCommentActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
