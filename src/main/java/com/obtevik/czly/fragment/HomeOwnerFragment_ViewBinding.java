/*
 * Puts three views from the fragment's inflated layout into its toolbar, left-button and title
 * fields, and clears them again. The constructor looks up each id under source and casts it to the
 * field's type, failing at once if a view is missing or of another type. unbind is meant to run
 * once, when the fragment's view goes away.
 */
package com.obtevik.czly.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;

/**
 * Binds the view fields of HomeOwnerFragment to views by id.
 * unbind clears the fields again.
 */
public class HomeOwnerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null means the bindings are already cleared.
   */
  private HomeOwnerFragment target;

  @UiThread
  public HomeOwnerFragment_ViewBinding(HomeOwnerFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.leftIBtn = Utils.findRequiredViewAsType(source, R.id.leftIBtn, "field 'leftIBtn'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOwnerFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.leftIBtn = null;
    target.titleTv = null;
  }
}
