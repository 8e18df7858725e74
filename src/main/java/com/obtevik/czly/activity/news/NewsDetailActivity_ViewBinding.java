/*
 * Binds the news detail screen's views into fields of the activity and clears them again. The
 * one-argument constructor searches from the window's decor view, so the activity's layout must
 * already be set; the two-argument one looks up each id under the given root, casts it to the
 * field's type and stores it. unbind nulls the same fields and may run only once per binding.
 */
package com.obtevik.czly.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.obtevik.czly.views.badgeview.BGABadgeTextView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.moreTv, "field 'moreTv'", TextView.class);
    target.emptyCommentTv = Utils.findRequiredViewAsType(source, R.id.emptyCommentTv, "field 'emptyCommentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.joinBtn = Utils.findRequiredViewAsType(source, R.id.joinBtn, "field 'joinBtn'", Button.class);
    target.favBtn = Utils.findRequiredViewAsType(source, R.id.favBtn, "field 'favBtn'", TextView.class);
    target.pjBtn = Utils.findRequiredViewAsType(source, R.id.pjBtn, "field 'pjBtn'", TextView.class);
    target.pjBTv = Utils.findRequiredViewAsType(source, R.id.pjBTv, "field 'pjBTv'", BGABadgeTextView.class);
    target.zanBtn = Utils.findRequiredViewAsType(source, R.id.zanBtn, "field 'zanBtn'", TextView.class);
    target.zanBTv = Utils.findRequiredViewAsType(source, R.id.zanBTv, "field 'zanBTv'", BGABadgeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding its views after unbinding.
    target.mRecyclerView = null;
    target.moreTv = null;
    target.emptyCommentTv = null;
    target.recyclerView = null;
    target.joinBtn = null;
    target.favBtn = null;
    target.pjBtn = null;
    target.pjBTv = null;
    target.zanBtn = null;
    target.zanBTv = null;
  }
}
