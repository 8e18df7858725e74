/*
 * Connects ActionListActivity's refreshLayout and recyclerView fields to the views with the
 * matching ids. The one-argument constructor passes the window's decor view to the two-argument
 * one, so the content view must already be set. unbind then detaches by nulling both fields.
 */
package com.obtevik.czly.activity.action;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the view fields of ActionListActivity to views by id.
 * unbind clears the fields again.
 */
public class ActionListActivity_ViewBinding implements Unbinder {
  private ActionListActivity target;

  @UiThread
  public ActionListActivity_ViewBinding(ActionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionListActivity_ViewBinding(ActionListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field named in the string, if the id
    // is absent or the view has another class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
