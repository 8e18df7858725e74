/*
 * Binds the activity's annotated view fields to views from its layout and clears them again. The
 * one-argument constructor looks views up in the window's decor view, so it must run after the
 * content view is set; each lookup checks that the view exists and has the expected type. unbind
 * nulls the same fields and can be called only once.
 */
package com.obtevik.czly.activity.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.obtevik.czly.R;
import com.obtevik.czly.views.TranslucentScrollView;
import com.obtevik.czly.views.badgeview.BGABadgeTextView;

public class CarADSuccessDetailActivity_ViewBinding implements Unbinder {
    private CarADSuccessDetailActivity target;

    @UiThread
    public CarADSuccessDetailActivity_ViewBinding(CarADSuccessDetailActivity target) {
        // Delegates with the decor view as the search root, which covers the whole window,
        // including the base layout's toolbar area.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarADSuccessDetailActivity_ViewBinding(CarADSuccessDetailActivity target, View source) {
        this.target = target;

        // Each lookup uses ButterKnife's required-view helper, which throws when the id is absent
        // or the view has another class; the string names the field in that error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.homeAdBtn = Utils.findRequiredViewAsType(source, R.id.homeAdBtn, "field 'homeAdBtn'", TextView.class);
        target.adTitleTv = Utils.findRequiredViewAsType(source, R.id.adTitleTv, "field 'adTitleTv'", TextView.class);
        target.adRemarkLay = Utils.findRequiredViewAsType(source, R.id.adRemarkLay, "field 'adRemarkLay'", LinearLayout.class);
        target.moreTv = Utils.findRequiredViewAsType(source, R.id.moreTv, "field 'moreTv'", TextView.class);
        target.emptyCommentTv = Utils.findRequiredViewAsType(source, R.id.emptyCommentTv, "field 'emptyCommentTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.scrollerView = Utils.findRequiredViewAsType(source, R.id.scrollerView, "field 'scrollerView'", TranslucentScrollView.class);
        target.joinBtn = Utils.findRequiredViewAsType(source, R.id.joinBtn, "field 'joinBtn'", Button.class);
        target.favBtn = Utils.findRequiredViewAsType(source, R.id.favBtn, "field 'favBtn'", ImageButton.class);
        target.pjBtn = Utils.findRequiredViewAsType(source, R.id.pjBtn, "field 'pjBtn'", ImageButton.class);
        target.zanBtn = Utils.findRequiredViewAsType(source, R.id.zanBtn, "field 'zanBtn'", ImageButton.class);
        target.zanBTv = Utils.findRequiredViewAsType(source, R.id.zanBTv, "field 'zanBTv'", BGABadgeTextView.class);
        target.pjBTv = Utils.findRequiredViewAsType(source, R.id.pjBTv, "field 'pjBTv'", BGABadgeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarADSuccessDetailActivity target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.banner = null;
        target.homeAdBtn = null;
        target.adTitleTv = null;
        target.adRemarkLay = null;
        target.moreTv = null;
        target.emptyCommentTv = null;
        target.recyclerView = null;
        target.scrollerView = null;
        target.joinBtn = null;
        target.favBtn = null;
        target.pjBtn = null;
        target.zanBtn = null;
        target.zanBTv = null;
        target.pjBTv = null;
    }
}
