/*
 * Fills the nineteen annotated view fields of GoodsDetailActivity by looking up each id under a
 * root view and casting it to the field's type; unbind clears the same fields again. A binding
 * serves one activity at a time, and calling unbind twice fails.
 */
package com.obtevik.czly.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.obtevik.czly.R;
import com.obtevik.czly.views.TranslucentScrollView;
import com.obtevik.czly.views.badgeview.BGABadgeTextView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; null means the bindings are already cleared.
   */
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing under source or
    // the view has a different type, so a layout without any one of these ids fails at once.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recTv = Utils.findRequiredViewAsType(source, R.id.recTv, "field 'recTv'", TextView.class);
    target.adTitleTv = Utils.findRequiredViewAsType(source, R.id.adTitleTv, "field 'adTitleTv'", TextView.class);
    target.localTv = Utils.findRequiredViewAsType(source, R.id.localTv, "field 'localTv'", TextView.class);
    target.adMoneyTv = Utils.findRequiredViewAsType(source, R.id.adMoneyTv, "field 'adMoneyTv'", TextView.class);
    target.lineMoneyTv = Utils.findRequiredViewAsType(source, R.id.lineMoneyTv, "field 'lineMoneyTv'", TextView.class);
    target.disCountTv = Utils.findRequiredViewAsType(source, R.id.disCountTv, "field 'disCountTv'", TextView.class);
    target.remarkLay = Utils.findRequiredViewAsType(source, R.id.remarkLay, "field 'remarkLay'", LinearLayout.class);
    target.ownerLayout = Utils.findRequiredViewAsType(source, R.id.ownerLayout, "field 'ownerLayout'", LinearLayout.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.moreTv, "field 'moreTv'", TextView.class);
    target.emptyCommentTv = Utils.findRequiredViewAsType(source, R.id.emptyCommentTv, "field 'emptyCommentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollerView = Utils.findRequiredViewAsType(source, R.id.scrollerView, "field 'scrollerView'", TranslucentScrollView.class);
    target.joinBtn = Utils.findRequiredViewAsType(source, R.id.joinBtn, "field 'joinBtn'", Button.class);
    target.pjBtn = Utils.findRequiredViewAsType(source, R.id.pjBtn, "field 'pjBtn'", TextView.class);
    target.pjBTv = Utils.findRequiredViewAsType(source, R.id.pjBTv, "field 'pjBTv'", BGABadgeTextView.class);
    target.zanBtn = Utils.findRequiredViewAsType(source, R.id.zanBtn, "field 'zanBtn'", TextView.class);
    target.zanBTv = Utils.findRequiredViewAsType(source, R.id.zanBTv, "field 'zanBTv'", BGABadgeTextView.class);
    target.chatBtn = Utils.findRequiredViewAsType(source, R.id.chatBtn, "field 'chatBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind throws rather than running quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once bindings are released.
    target.banner = null;
    target.recTv = null;
    target.adTitleTv = null;
    target.localTv = null;
    target.adMoneyTv = null;
    target.lineMoneyTv = null;
    target.disCountTv = null;
    target.remarkLay = null;
    target.ownerLayout = null;
    target.moreTv = null;
    target.emptyCommentTv = null;
    target.recyclerView = null;
    target.scrollerView = null;
    target.joinBtn = null;
    target.pjBtn = null;
    target.pjBTv = null;
    target.zanBtn = null;
    target.zanBTv = null;
    target.chatBtn = null;
  }
}
