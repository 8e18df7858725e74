/*
 * Connects HomeMyCenterFragment to its inflated views. The constructor looks up 19 views in
 * source, stores 18 of them in the matching fragment fields after a type check, and gives 13 a
 * click listener that calls target.onViewClicked with the clicked view. Each of those 13 views is
 * also kept in one of this class's view fields. unbind() reverses this once: it nulls the
 * fragment's fields, removes the 13 listeners and drops its own references, and a second call
 * throws.
 */
package com.obtevik.czly.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevik.czly.R;

import me.panpf.sketch.SketchImageView;

import org.raphets.roundimageview.RoundImageView;

public class HomeMyCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null to reject a
   * second call.
   */
  private HomeMyCenterFragment target;

  private View view2131297029;

  private View view2131297206;

  private View view2131297205;

  private View view2131296347;

  /**
   * Holds carListLayout, which the fragment has no field for, so this is the only reference unbind
   * has for removing its listener.
   */
  private View view2131296390;

  private View view2131297204;

  private View view2131296633;

  private View view2131296661;

  private View view2131296663;

  private View view2131296664;

  private View view2131296665;

  private View view2131296660;

  private View view2131296662;

  @UiThread
  public HomeMyCenterFragment_ViewBinding(final HomeMyCenterFragment target, View source) {
    this.target = target;

    View view;
    target.statusLine = Utils.findRequiredView(source, R.id.statusLine, "field 'statusLine'");
    view = Utils.findRequiredView(source, R.id.settingIBtn, "field 'settingIBtn' and method 'onViewClicked'");
    target.settingIBtn = Utils.castView(view, R.id.settingIBtn, "field 'settingIBtn'", ImageButton.class);
    view2131297029 = view;
    // DebouncingOnClickListener drops a tap on any of these views that arrives before the previous
    // debounced click's posted re-enable has run, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the fragment's switch on its id chooses the action.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userIconIv, "field 'userIconIv' and method 'onViewClicked'");
    target.userIconIv = Utils.castView(view, R.id.userIconIv, "field 'userIconIv'", RoundImageView.class);
    view2131297204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userNickTv, "field 'userNickTv' and method 'onViewClicked'");
    target.userNickTv = Utils.castView(view, R.id.userNickTv, "field 'userNickTv'", TextView.class);
    view2131297206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userNameTv, "field 'userNameTv' and method 'onViewClicked'");
    target.userNameTv = Utils.castView(view, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    view2131297205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myFavTv, "field 'myFavTv' and method 'onViewClicked'");
    target.myFavTv = Utils.castView(view, R.id.myFavTv, "field 'myFavTv'", TextView.class);
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myJfTv, "field 'myJfTv' and method 'onViewClicked'");
    target.myJfTv = Utils.castView(view, R.id.myJfTv, "field 'myJfTv'", TextView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myOrderTv, "field 'myOrderTv' and method 'onViewClicked'");
    target.myOrderTv = Utils.castView(view, R.id.myOrderTv, "field 'myOrderTv'", TextView.class);
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myTaskTv, "field 'myTaskTv' and method 'onViewClicked'");
    target.myTaskTv = Utils.castView(view, R.id.myTaskTv, "field 'myTaskTv'", TextView.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myActTv, "field 'myActTv' and method 'onViewClicked'");
    target.myActTv = Utils.castView(view, R.id.myActTv, "field 'myActTv'", TextView.class);
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myHelpTv, "field 'myHelpTv' and method 'onViewClicked'");
    target.myHelpTv = Utils.castView(view, R.id.myHelpTv, "field 'myHelpTv'", TextView.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addCarBtn, "field 'addCarBtn' and method 'onViewClicked'");
    target.addCarBtn = Utils.castView(view, R.id.addCarBtn, "field 'addCarBtn'", Button.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five have no click method, so a single call both finds and type-checks each one.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.modelTv = Utils.findRequiredViewAsType(source, R.id.modelTv, "field 'modelTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", TextView.class);
    target.carIv = Utils.findRequiredViewAsType(source, R.id.carIv, "field 'carIv'", SketchImageView.class);
    target.carItemLayout = Utils.findRequiredViewAsType(source, R.id.carItemLayout, "field 'carItemLayout'", LinearLayout.class);
    // Looked up only to attach the click handler; the fragment does not store it.
    view = Utils.findRequiredView(source, R.id.carListLayout, "method 'onViewClicked'");
    view2131296390 = view;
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
    HomeMyCenterFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, the fragment no longer holds any of these views.
    target.statusLine = null;
    target.settingIBtn = null;
    target.userIconIv = null;
    target.userNickTv = null;
    target.userNameTv = null;
    target.myFavTv = null;
    target.myJfTv = null;
    target.myOrderTv = null;
    target.myTaskTv = null;
    target.myActTv = null;
    target.myHelpTv = null;
    target.addCarBtn = null;
    target.loginBtn = null;
    target.nameTv = null;
    target.modelTv = null;
    target.numberTv = null;
    target.carIv = null;
    target.carItemLayout = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that refer to the fragment.
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131297206.setOnClickListener(null);
    view2131297206 = null;
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
    view2131297204.setOnClickListener(null);
    view2131297204 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
  }
}
