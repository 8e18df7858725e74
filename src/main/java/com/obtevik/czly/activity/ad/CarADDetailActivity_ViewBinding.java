/*
 * Copies the views of the activity's inflated layout into the activity's fields when constructed,
 * and sets those fields back to null when unbind runs. unbind works only once: it clears the
 * stored target, so a second call throws. Every field set in the constructor is cleared in unbind,
 * so the two lists must be kept in step when a view is added or removed.
 */
package com.obtevik.czly.activity.ad;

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

public class CarADDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which sets it to null to mark the bindings as
   * cleared.
   */
  private CarADDetailActivity target;

  @UiThread
  public CarADDetailActivity_ViewBinding(CarADDetailActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content layout
    // must already be set when this constructor runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarADDetailActivity_ViewBinding(CarADDetailActivity target, View source) {
    // Stored so that unbind can later reach the same activity and clear its fields.
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing id
    // or a view of another type makes Butter Knife throw, and the quoted field name goes into that
    // error message, so the layout ids and the field types must match.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.homeAdBtn = Utils.findRequiredViewAsType(source, R.id.homeAdBtn, "field 'homeAdBtn'", TextView.class);
    target.adTitleTv = Utils.findRequiredViewAsType(source, R.id.adTitleTv, "field 'adTitleTv'", TextView.class);
    target.adMoneyTv = Utils.findRequiredViewAsType(source, R.id.adMoneyTv, "field 'adMoneyTv'", TextView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brandTv, "field 'brandTv'", TextView.class);
    target.adTypeTv = Utils.findRequiredViewAsType(source, R.id.adTypeTv, "field 'adTypeTv'", TextView.class);
    target.carNumberTv = Utils.findRequiredViewAsType(source, R.id.carNumberTv, "field 'carNumberTv'", TextView.class);
    target.adTimeTv = Utils.findRequiredViewAsType(source, R.id.adTimeTv, "field 'adTimeTv'", TextView.class);
    target.adCityTv = Utils.findRequiredViewAsType(source, R.id.adCityTv, "field 'adCityTv'", TextView.class);
    target.ownerLayout = Utils.findRequiredViewAsType(source, R.id.ownerLayout, "field 'ownerLayout'", LinearLayout.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.moreTv, "field 'moreTv'", TextView.class);
    // The layout must declare this view as TranslucentScrollView itself or a subclass, since the
    // cast is to that type.
    target.scrollerView = Utils.findRequiredViewAsType(source, R.id.scrollerView, "field 'scrollerView'", TranslucentScrollView.class);
    target.joinBtn = Utils.findRequiredViewAsType(source, R.id.joinBtn, "field 'joinBtn'", Button.class);
    target.pjBtn = Utils.findRequiredViewAsType(source, R.id.pjBtn, "field 'pjBtn'", TextView.class);
    target.zanBtn = Utils.findRequiredViewAsType(source, R.id.zanBtn, "field 'zanBtn'", TextView.class);
    target.adPayTv = Utils.findRequiredViewAsType(source, R.id.adPayTv, "field 'adPayTv'", TextView.class);
    target.adMaterialTv = Utils.findRequiredViewAsType(source, R.id.adMaterialTv, "field 'adMaterialTv'", TextView.class);
    target.adEndTimeTv = Utils.findRequiredViewAsType(source, R.id.adEndTimeTv, "field 'adEndTimeTv'", TextView.class);
    target.adBrandDescTv = Utils.findRequiredViewAsType(source, R.id.adBrandDescTv, "field 'adBrandDescTv'", TextView.class);
    target.emptyCommentTv = Utils.findRequiredViewAsType(source, R.id.emptyCommentTv, "field 'emptyCommentTv'", TextView.class);
    target.adTermTv = Utils.findRequiredViewAsType(source, R.id.adTermTv, "field 'adTermTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.adRemarkLay = Utils.findRequiredViewAsType(source, R.id.adRemarkLay, "field 'adRemarkLay'", LinearLayout.class);
    // zanBTv and pjBTv are separate badge views with their own ids, distinct from the plain zanBtn
    // and pjBtn TextViews bound above.
    target.zanBTv = Utils.findRequiredViewAsType(source, R.id.zanBTv, "field 'zanBTv'", BGABadgeTextView.class);
    target.pjBTv = Utils.findRequiredViewAsType(source, R.id.pjBTv, "field 'pjBTv'", BGABadgeTextView.class);
    target.favBtn = Utils.findRequiredViewAsType(source, R.id.favBtn, "field 'favBtn'", TextView.class);
    target.chatBtn = Utils.findRequiredViewAsType(source, R.id.chatBtn, "field 'chatBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the rest of the method can
    // still null out the activity's views while the binding is already marked as cleared.
    CarADDetailActivity target = this.target;
    // Guards against a second unbind: after the first call the stored target is null, and that is
    // reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds the views after unbind, so any
    // use of them afterwards meets null.
    target.banner = null;
    target.homeAdBtn = null;
    target.adTitleTv = null;
    target.adMoneyTv = null;
    target.brandTv = null;
    target.adTypeTv = null;
    target.carNumberTv = null;
    target.adTimeTv = null;
    target.adCityTv = null;
    target.ownerLayout = null;
    target.moreTv = null;
    target.scrollerView = null;
    target.joinBtn = null;
    target.pjBtn = null;
    target.zanBtn = null;
    target.adPayTv = null;
    target.adMaterialTv = null;
    target.adEndTimeTv = null;
    target.adBrandDescTv = null;
    target.emptyCommentTv = null;
    target.adTermTv = null;
    target.recyclerView = null;
    target.adRemarkLay = null;
    target.zanBTv = null;
    target.pjBTv = null;
    target.favBtn = null;
    target.chatBtn = null;
  }
}
