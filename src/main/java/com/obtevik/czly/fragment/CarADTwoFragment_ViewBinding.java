/*
 * Connects CarADTwoFragment to its inflated layout. The constructor fills the fragment's refresh
 * layout and recycler view fields from the source view, and unbind clears them. Both fields stay
 * null until the constructor has run.
 */
package com.obtevik.czly.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the view fields of CarADTwoFragment to views by id.
 * unbind clears the fields again.
 */
public class CarADTwoFragment_ViewBinding implements Unbinder {
  private CarADTwoFragment target;

  @UiThread
  public CarADTwoFragment_ViewBinding(CarADTwoFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, because the first call set this.target to null
    // before clearing the fragment's fields.
    CarADTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
