/*
 * Connects CarADOneFragment to its inflated layout. The constructor looks up the recycler view and
 * the refresh layout by id and stores them in the fragment, and unbind undoes that exactly once.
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
 * Binds the view fields of CarADOneFragment to views by id.
 * unbind clears the fields again.
 */
public class CarADOneFragment_ViewBinding implements Unbinder {
  private CarADOneFragment target;

  @UiThread
  public CarADOneFragment_ViewBinding(CarADOneFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarADOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
