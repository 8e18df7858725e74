/*
 * Connects ServiceListActivity to its layout. It finds each view by id under a root view, stores
 * it in the activity's field, and sends clicks on the three buttons to onViewClicked through
 * ButterKnife's debouncing listener. The button views are also kept here so that unbind can later
 * detach their listeners and clear the activity's fields.
 */
package com.obtevik.czly.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtevik.czly.R;

public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  /**
   * The button views are kept here, separate from the target's fields, so that unbind can still
   * reach them to remove listeners after those fields are set to null.
   */
  private View sBtn1View;
  private View sBtn2View;
  private View sBtn3View;

  @UiThread
  public ServiceListActivity_ViewBinding(ServiceListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceListActivity_ViewBinding(final ServiceListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sBtn1, "field 'sBtn1' and method 'onViewClicked'");
    target.sBtn1 = Utils.castView(view, R.id.sBtn1, "field 'sBtn1'", Button.class);
    sBtn1View = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so rapid double taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sBtn2, "field 'sBtn2' and method 'onViewClicked'");
    target.sBtn2 = Utils.castView(view, R.id.sBtn2, "field 'sBtn2'", Button.class);
    sBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sBtn3, "field 'sBtn3' and method 'onViewClicked'");
    target.sBtn3 = Utils.castView(view, R.id.sBtn3, "field 'sBtn3'", Button.class);
    sBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the bindings twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields are, so any later unbind call is detected by the check
    // above.
    this.target = null;

    target.sBtn1 = null;
    target.sBtn2 = null;
    target.sBtn3 = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    sBtn1View.setOnClickListener(null);
    sBtn1View = null;
    sBtn2View.setOnClickListener(null);
    sBtn2View = null;
    sBtn3View.setOnClickListener(null);
    sBtn3View = null;
  }
}
