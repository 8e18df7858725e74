/*
 * Binds the views of a WeiZhangActivity to its fields with ButterKnife and routes taps on
 * numberTv, numberEt and submitBtn to the activity's onViewClicked. The constructor looks each
 * view up by id under a source view, casts it, stores it on the target, and keeps the three
 * clickable views in its own fields. unbind reverses this: it nulls every bound field on the
 * activity and removes the three click listeners. It may run only once per binding.
 */
package com.obtevik.czly.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.obtevik.czly.views.KeyboardLayout;

public class WeiZhangActivity_ViewBinding implements Unbinder {
  private WeiZhangActivity target;

  /**
   * These three fields hold the clickable views so that unbind can detach their listeners after
   * the activity's fields are cleared.
   */
  private View view2131296683;

  private View view2131296681;

  private View view2131297068;

  @UiThread
  public WeiZhangActivity_ViewBinding(WeiZhangActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeiZhangActivity_ViewBinding(final WeiZhangActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.numberTv, "field 'numberTv' and method 'onViewClicked'");
    target.numberTv = Utils.castView(view, R.id.numberTv, "field 'numberTv'", TextView.class);
    view2131296683 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous bound click has
    // been handled, so a quick double tap reaches onViewClicked once. Each listener passes the
    // tapped view so the activity can tell the three apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.numberEt, "field 'numberEt' and method 'onViewClicked'");
    // Bound as a TextView like numberTv, unlike sbmEt and fdjEt below, which must be EditText.
    target.numberEt = Utils.castView(view, R.id.numberEt, "field 'numberEt'", TextView.class);
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbmEt = Utils.findRequiredViewAsType(source, R.id.sbmEt, "field 'sbmEt'", EditText.class);
    target.fdjEt = Utils.findRequiredViewAsType(source, R.id.fdjEt, "field 'fdjEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", KeyboardLayout.class);
    target.numberLayout = Utils.findRequiredViewAsType(source, R.id.numberLayout, "field 'numberLayout'", LinearLayout.class);
    target.sbmLayout = Utils.findRequiredViewAsType(source, R.id.sbmLayout, "field 'sbmLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiZhangActivity target = this.target;
    // A second call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberTv = null;
    target.numberEt = null;
    target.sbmEt = null;
    target.fdjEt = null;
    target.submitBtn = null;
    target.contentLayout = null;
    target.scrollView = null;
    target.rootLayout = null;
    target.numberLayout = null;
    target.sbmLayout = null;
    target.recyclerView = null;

    // Removing the listeners drops their reference to the old activity.
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
  }
}
