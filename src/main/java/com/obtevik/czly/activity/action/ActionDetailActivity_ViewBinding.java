/*
 * Binds the views of the ActionDetailActivity layout to the activity's fields, and later clears
 * them. The one-argument constructor passes the window's decor view to the two-argument one as the
 * search root. That constructor looks up each view by id, casts it to the field's type and assigns
 * it. unbind() nulls every bound field so the activity no longer holds the views. It is meant to
 * run once per binding; a second call throws.
 */
package com.obtevik.czly.activity.action;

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

public class ActionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. It is set in the constructor and nulled by unbind(),
   * which uses that null to detect a repeated unbind.
   */
  private ActionDetailActivity target;

  @UiThread
  public ActionDetailActivity_ViewBinding(ActionDetailActivity target) {
    // Searching from the decor view covers the whole window, so this only finds the views after
    // the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionDetailActivity_ViewBinding(ActionDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name appears in that error message, so it should match the field being
    // assigned.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recTv = Utils.findRequiredViewAsType(source, R.id.recTv, "field 'recTv'", TextView.class);
    target.adTitleTv = Utils.findRequiredViewAsType(source, R.id.adTitleTv, "field 'adTitleTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.localTv = Utils.findRequiredViewAsType(source, R.id.localTv, "field 'localTv'", TextView.class);
    target.adPayTv = Utils.findRequiredViewAsType(source, R.id.adPayTv, "field 'adPayTv'", TextView.class);
    target.adMaterialTv = Utils.findRequiredViewAsType(source, R.id.adMaterialTv, "field 'adMaterialTv'", TextView.class);
    target.remarkLay = Utils.findRequiredViewAsType(source, R.id.remarkLay, "field 'remarkLay'", LinearLayout.class);
    target.ownerLayout = Utils.findRequiredViewAsType(source, R.id.ownerLayout, "field 'ownerLayout'", LinearLayout.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.moreTv, "field 'moreTv'", TextView.class);
    target.emptyCommentTv = Utils.findRequiredViewAsType(source, R.id.emptyCommentTv, "field 'emptyCommentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollerView = Utils.findRequiredViewAsType(source, R.id.scrollerView, "field 'scrollerView'", TranslucentScrollView.class);
    target.joinBtn = Utils.findRequiredViewAsType(source, R.id.joinBtn, "field 'joinBtn'", Button.class);
    target.favBtn = Utils.findRequiredViewAsType(source, R.id.favBtn, "field 'favBtn'", TextView.class);
    target.pjBtn = Utils.findRequiredViewAsType(source, R.id.pjBtn, "field 'pjBtn'", TextView.class);
    target.pjBTv = Utils.findRequiredViewAsType(source, R.id.pjBTv, "field 'pjBTv'", BGABadgeTextView.class);
    target.zanBtn = Utils.findRequiredViewAsType(source, R.id.zanBtn, "field 'zanBtn'", TextView.class);
    target.zanBTv = Utils.findRequiredViewAsType(source, R.id.zanBTv, "field 'zanBTv'", BGABadgeTextView.class);
    target.chatBtn = Utils.findRequiredViewAsType(source, R.id.chatBtn, "field 'chatBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionDetailActivity target = this.target;
    // Because target is nulled just below, a second unbind() reaches this branch and fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so a field added to the constructor
    // needs a matching line in this list.
    target.banner = null;
    target.recTv = null;
    target.adTitleTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.localTv = null;
    target.adPayTv = null;
    target.adMaterialTv = null;
    target.remarkLay = null;
    target.ownerLayout = null;
    target.moreTv = null;
    target.emptyCommentTv = null;
    target.recyclerView = null;
    target.scrollerView = null;
    target.joinBtn = null;
    target.favBtn = null;
    target.pjBtn = null;
    target.pjBTv = null;
    target.zanBtn = null;
    target.zanBTv = null;
    target.chatBtn = null;
  }
}
