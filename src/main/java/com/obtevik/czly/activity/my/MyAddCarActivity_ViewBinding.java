/*
 * Binds the views of MyAddCarActivity's layout into the activity's fields and sends clicks on six
 * views to its single onViewClicked method. The one-argument constructor binds against the
 * window's decor view. The two-argument constructor looks up each id under the given root and
 * throws if a required view is missing or has the wrong type. It keeps each clickable view in a
 * private field so that unbind can remove its listener. unbind clears all of this and may run only
 * once, because a second call throws.
 */
package com.obtevik.czly.activity.my;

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

public class MyAddCarActivity_ViewBinding implements Unbinder {
  private MyAddCarActivity target;

  /**
   * The six View fields hold the views that were given click listeners, kept only so unbind can
   * detach them. numberTv, numberEt and submitBtn are also stored as typed fields on the activity;
   * the three layout rows are not.
   */
  private View view2131296683;

  private View view2131296681;

  private View view2131297068;

  private View view2131296369;

  private View view2131296652;

  private View view2131297189;

  @UiThread
  public MyAddCarActivity_ViewBinding(MyAddCarActivity target) {
    // The ids are searched across the whole window, so this constructor works only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddCarActivity_ViewBinding(final MyAddCarActivity target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brandTv, "field 'brandTv'", TextView.class);
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.modelTv, "field 'modelTv'", TextView.class);
    target.colorEt = Utils.findRequiredViewAsType(source, R.id.colorEt, "field 'colorEt'", EditText.class);
    // The view is fetched as a plain View first because it serves both as a field and as a click
    // source; castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.numberTv, "field 'numberTv' and method 'onViewClicked'");
    target.numberTv = Utils.castView(view, R.id.numberTv, "field 'numberTv'", TextView.class);
    view2131296683 = view;
    // Every clickable view forwards to the same onViewClicked, so that method must tell the views
    // apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.numberEt, "field 'numberEt' and method 'onViewClicked'");
    // numberEt is cast to TextView, not EditText. Any layout widget that is not a TextView would
    // make castView throw.
    target.numberEt = Utils.castView(view, R.id.numberEt, "field 'numberEt'", TextView.class);
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    // brandLayout, modelLayout and typeLayout are bound only for their clicks; the activity keeps
    // no field for them.
    view = Utils.findRequiredView(source, R.id.brandLayout, "method 'onViewClicked'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modelLayout, "method 'onViewClicked'");
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeLayout, "method 'onViewClicked'");
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddCarActivity target = this.target;
    // target is nulled straight after the check, so a repeated unbind fails here instead of
    // clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.brandTv = null;
    target.modelTv = null;
    target.colorEt = null;
    target.numberTv = null;
    target.numberEt = null;
    target.typeTv = null;
    target.recyclerView = null;
    target.submitBtn = null;
    target.contentLayout = null;
    target.scrollView = null;
    target.rootLayout = null;

    // The anonymous listeners capture the final target, so detaching them stops these views from
    // keeping the activity reachable.
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
  }
}
