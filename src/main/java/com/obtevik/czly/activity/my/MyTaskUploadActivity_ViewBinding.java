/*
 * Binds the recycler view and submit button of MyTaskUploadActivity to their fields by view id,
 * and clears those fields again on unbind.
 */
package com.obtevik.czly.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;

public class MyTaskUploadActivity_ViewBinding implements Unbinder {
  private MyTaskUploadActivity target;

  @UiThread
  public MyTaskUploadActivity_ViewBinding(MyTaskUploadActivity target) {
    // Views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskUploadActivity_ViewBinding(MyTaskUploadActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes the lookup throw, with the field named in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskUploadActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.submitBtn = null;
  }
}
