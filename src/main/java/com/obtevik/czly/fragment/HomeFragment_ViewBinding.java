/*
 * Wires HomeFragment to its inflated layout. The constructor looks up each view by id and stores
 * typed references in the fragment's fields. For each clickable view it also installs a
 * DebouncingOnClickListener that forwards the click to the single target.onViewClicked(View),
 * which can tell the sources apart only by the view it receives. Clickable views are kept in this
 * class's own fields as well, because four of them fill no fragment field and unbind needs every
 * one to detach its listener. Unbind must run at most once and leaves every bound field null.
 */
package com.obtevik.czly.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.obtevik.czly.views.TranslucentScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.panpf.sketch.SketchImageView;

/**
 * Binds the view fields of HomeFragment to views by id and sends their clicks to onViewClicked.
 * unbind clears the fields and listeners again.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind detects a second call.
   */
  private HomeFragment target;

  /**
   * Each of these holds a clicked view only so that unbind can remove its listener. They are
   * separate from the fragment's fields, which unbind has already nulled by that point.
   */
  private View homeAdIvView;
  private View homeBtn1View;
  private View homeBtn2View;
  private View homeBtn3View;
  private View homeBtn4View;
  private View homeBtn5View;
  private View homeAdLay1View;
  private View homeAdBtn1View;
  private View homeAdLay2View;
  private View homeAdBtn2View;
  private View carADMoreTvView;
  private View headNewsLayout1View;
  private View headNewsLayout2View;
  private View headNewsMoreTvView;
  private View keepAdIv1View;
  private View keepAdIv2View;
  private View keepAdIv3View;
  private View keepFitMoreTvView;
  private View homeLocalTvView;
  private View homeSettingIBtnView;
  private View headNewsTitleLayView;
  private View keepFitTitleLayView;

  /**
   * target is final because every anonymous listener below captures it, so while a listener stays
   * attached, the clicked view keeps the fragment reachable.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // view is reused as scratch: each clickable view is first found untyped, then cast, then given
    // its listener.
    View view;
    // Display-only views go through findRequiredViewAsType, which finds the view and checks its
    // type in one step. It throws IllegalStateException, naming the field from the quoted text,
    // when the id is missing or the class differs.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", TranslucentScrollView.class);
    target.goTopIv = Utils.findRequiredViewAsType(source, R.id.goTopIv, "field 'goTopIv'", ImageButton.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Views that both fill a field and take a click are found with findRequiredView and cast
    // separately, so the same untyped View can receive the listener; the quoted text names both
    // the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.homeAdIv, "field 'homeAdIv' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not a SketchImageView, so a type
    // change in the layout fails at bind time rather than at first use.
    target.homeAdIv = Utils.castView(view, R.id.homeAdIv, "field 'homeAdIv'", SketchImageView.class);
    // Kept so that unbind can detach this listener.
    homeAdIvView = view;
    // DebouncingOnClickListener drops clicks while its shared enabled flag is off. A click turns
    // the flag off, and a post to the main thread turns it back on, so a fast double tap reaches
    // onViewClicked once, even when it lands on two different bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, for example the homeAdIv view with id R.id.homeAdIv, so
        // this view is all onViewClicked receives to tell the sources apart.
        target.onViewClicked(p0);
      }
    });
    // homeAdTitleTv is bound for display only and gets no listener here.
    target.homeAdTitleTv = Utils.findRequiredViewAsType(source, R.id.homeAdTitleTv, "field 'homeAdTitleTv'", TextView.class);
    // The five homeBtn views follow the same pattern, and all of them forward to the same
    // onViewClicked, differing only in id.
    view = Utils.findRequiredView(source, R.id.homeBtn1, "field 'homeBtn1' and method 'onViewClicked'");
    target.homeBtn1 = Utils.castView(view, R.id.homeBtn1, "field 'homeBtn1'", TextView.class);
    homeBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeBtn2, "field 'homeBtn2' and method 'onViewClicked'");
    target.homeBtn2 = Utils.castView(view, R.id.homeBtn2, "field 'homeBtn2'", TextView.class);
    homeBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeBtn3, "field 'homeBtn3' and method 'onViewClicked'");
    target.homeBtn3 = Utils.castView(view, R.id.homeBtn3, "field 'homeBtn3'", TextView.class);
    homeBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeBtn4, "field 'homeBtn4' and method 'onViewClicked'");
    target.homeBtn4 = Utils.castView(view, R.id.homeBtn4, "field 'homeBtn4'", TextView.class);
    homeBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // homeBtn5 is typed as TextView like the others, so swapping it for a Button in the layout
    // still passes castView, because Button extends TextView.
    view = Utils.findRequiredView(source, R.id.homeBtn5, "field 'homeBtn5' and method 'onViewClicked'");
    target.homeBtn5 = Utils.castView(view, R.id.homeBtn5, "field 'homeBtn5'", TextView.class);
    homeBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // homeAdLay1 is clickable as a whole and typed as LinearLayout; its image, title and
    // description below are bound for display only.
    view = Utils.findRequiredView(source, R.id.homeAdLay1, "field 'homeAdLay1' and method 'onViewClicked'");
    target.homeAdLay1 = Utils.castView(view, R.id.homeAdLay1, "field 'homeAdLay1'", LinearLayout.class);
    homeAdLay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeAdIv1 = Utils.findRequiredViewAsType(source, R.id.homeAdIv1, "field 'homeAdIv1'", SketchImageView.class);
    target.homeAdTitleTv1 = Utils.findRequiredViewAsType(source, R.id.homeAdTitleTv1, "field 'homeAdTitleTv1'", TextView.class);
    target.homeAdDescTv1 = Utils.findRequiredViewAsType(source, R.id.homeAdDescTv1, "field 'homeAdDescTv1'", TextView.class);
    // homeAdBtn is a display-only TextView, unlike homeAdBtn1 and homeAdBtn2, which are clickable
    // Buttons; castView would reject a plain TextView for those two.
    target.homeAdBtn = Utils.findRequiredViewAsType(source, R.id.homeAdBtn, "field 'homeAdBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homeAdBtn1, "field 'homeAdBtn1' and method 'onViewClicked'");
    target.homeAdBtn1 = Utils.castView(view, R.id.homeAdBtn1, "field 'homeAdBtn1'", Button.class);
    homeAdBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second ad block repeats the first: a clickable homeAdLay2, three display fields, then a
    // clickable homeAdBtn2.
    view = Utils.findRequiredView(source, R.id.homeAdLay2, "field 'homeAdLay2' and method 'onViewClicked'");
    target.homeAdLay2 = Utils.castView(view, R.id.homeAdLay2, "field 'homeAdLay2'", LinearLayout.class);
    homeAdLay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeAdIv2 = Utils.findRequiredViewAsType(source, R.id.homeAdIv2, "field 'homeAdIv2'", SketchImageView.class);
    target.homeAdTitleTv2 = Utils.findRequiredViewAsType(source, R.id.homeAdTitleTv2, "field 'homeAdTitleTv2'", TextView.class);
    target.homeAdDescTv2 = Utils.findRequiredViewAsType(source, R.id.homeAdDescTv2, "field 'homeAdDescTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homeAdBtn2, "field 'homeAdBtn2' and method 'onViewClicked'");
    target.homeAdBtn2 = Utils.castView(view, R.id.homeAdBtn2, "field 'homeAdBtn2'", Button.class);
    homeAdBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // carADMoreTv forwards to the same onViewClicked. Any clickable view added here needs a
    // matching field above and a matching detach in unbind, or its listener stays attached.
    view = Utils.findRequiredView(source, R.id.carADMoreTv, "field 'carADMoreTv' and method 'onViewClicked'");
    target.carADMoreTv = Utils.castView(view, R.id.carADMoreTv, "field 'carADMoreTv'", TextView.class);
    carADMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two head-news rows are clickable as layouts, while their title, time and image children
    // are display-only fields.
    view = Utils.findRequiredView(source, R.id.headNewsLayout1, "field 'headNewsLayout1' and method 'onViewClicked'");
    target.headNewsLayout1 = Utils.castView(view, R.id.headNewsLayout1, "field 'headNewsLayout1'", LinearLayout.class);
    headNewsLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitleTv1 = Utils.findRequiredViewAsType(source, R.id.headTitleTv1, "field 'headTitleTv1'", TextView.class);
    target.headTimeTv1 = Utils.findRequiredViewAsType(source, R.id.headTimeTv1, "field 'headTimeTv1'", TextView.class);
    target.headIv1 = Utils.findRequiredViewAsType(source, R.id.headIv1, "field 'headIv1'", SketchImageView.class);
    view = Utils.findRequiredView(source, R.id.headNewsLayout2, "field 'headNewsLayout2' and method 'onViewClicked'");
    target.headNewsLayout2 = Utils.castView(view, R.id.headNewsLayout2, "field 'headNewsLayout2'", LinearLayout.class);
    headNewsLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headTitleTv2 = Utils.findRequiredViewAsType(source, R.id.headTitleTv2, "field 'headTitleTv2'", TextView.class);
    target.headTimeTv2 = Utils.findRequiredViewAsType(source, R.id.headTimeTv2, "field 'headTimeTv2'", TextView.class);
    target.headIv2 = Utils.findRequiredViewAsType(source, R.id.headIv2, "field 'headIv2'", SketchImageView.class);
    // headNewsMoreTv has its own listener, separate from the row layouts and from
    // headNewsTitleLay, which is bound further down.
    view = Utils.findRequiredView(source, R.id.headNewsMoreTv, "field 'headNewsMoreTv' and method 'onViewClicked'");
    target.headNewsMoreTv = Utils.castView(view, R.id.headNewsMoreTv, "field 'headNewsMoreTv'", TextView.class);
    headNewsMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // keepAdIv1 to keepAdIv3 are cast to plain ImageView, unlike the SketchImageView images
    // elsewhere in this binding.
    view = Utils.findRequiredView(source, R.id.keepAdIv1, "field 'keepAdIv1' and method 'onViewClicked'");
    target.keepAdIv1 = Utils.castView(view, R.id.keepAdIv1, "field 'keepAdIv1'", ImageView.class);
    keepAdIv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keepAdIv2, "field 'keepAdIv2' and method 'onViewClicked'");
    target.keepAdIv2 = Utils.castView(view, R.id.keepAdIv2, "field 'keepAdIv2'", ImageView.class);
    keepAdIv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keepAdIv3, "field 'keepAdIv3' and method 'onViewClicked'");
    target.keepAdIv3 = Utils.castView(view, R.id.keepAdIv3, "field 'keepAdIv3'", ImageView.class);
    keepAdIv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // keepFitMoreTv is the last view that is both a field and clickable. After it come two
    // display-only list views and then four click-only views.
    view = Utils.findRequiredView(source, R.id.keepFitMoreTv, "field 'keepFitMoreTv' and method 'onViewClicked'");
    target.keepFitMoreTv = Utils.castView(view, R.id.keepFitMoreTv, "field 'keepFitMoreTv'", TextView.class);
    keepFitMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refreshLayout and recyclerView are display-only and get no listener, so this class keeps no
    // View field for them.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // From here on the quoted text mentions only the method: these views get a listener but no
    // fragment field is set for them, so the binding's own field is the only reference kept to
    // each.
    view = Utils.findRequiredView(source, R.id.homeLocalTv, "method 'onViewClicked'");
    homeLocalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeSettingIBtn, "method 'onViewClicked'");
    homeSettingIBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // headNewsTitleLay has its own listener apart from headNewsMoreTv; both arrive at
    // onViewClicked and are distinguished only by the view passed in.
    view = Utils.findRequiredView(source, R.id.headNewsTitleLay, "method 'onViewClicked'");
    headNewsTitleLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keepFitTitleLay, "method 'onViewClicked'");
    keepFitTitleLayView = view;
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
    HomeFragment target = this.target;
    // A second call throws IllegalStateException, because the first one left this.target null, so
    // each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is nulled, so after unbind any use of them in
    // the fragment throws NullPointerException.
    target.scrollView = null;
    target.goTopIv = null;
    target.mToolbar = null;
    target.homeAdIv = null;
    target.homeAdTitleTv = null;
    target.homeBtn1 = null;
    target.homeBtn2 = null;
    target.homeBtn3 = null;
    target.homeBtn4 = null;
    target.homeBtn5 = null;
    target.homeAdLay1 = null;
    target.homeAdIv1 = null;
    target.homeAdTitleTv1 = null;
    target.homeAdDescTv1 = null;
    target.homeAdBtn = null;
    target.homeAdBtn1 = null;
    target.homeAdLay2 = null;
    target.homeAdIv2 = null;
    target.homeAdTitleTv2 = null;
    target.homeAdDescTv2 = null;
    target.homeAdBtn2 = null;
    target.carADMoreTv = null;
    target.headNewsLayout1 = null;
    target.headTitleTv1 = null;
    target.headTimeTv1 = null;
    target.headIv1 = null;
    target.headNewsLayout2 = null;
    target.headTitleTv2 = null;
    target.headTimeTv2 = null;
    target.headIv2 = null;
    target.headNewsMoreTv = null;
    target.keepAdIv1 = null;
    target.keepAdIv2 = null;
    target.keepAdIv3 = null;
    target.keepFitMoreTv = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Detaching each listener drops the view's reference to the listener and, through its captured
    // target, to the fragment; nulling the field then drops this binding's reference to the view.
    homeAdIvView.setOnClickListener(null);
    homeAdIvView = null;
    homeBtn1View.setOnClickListener(null);
    homeBtn1View = null;
    homeBtn2View.setOnClickListener(null);
    homeBtn2View = null;
    homeBtn3View.setOnClickListener(null);
    homeBtn3View = null;
    homeBtn4View.setOnClickListener(null);
    homeBtn4View = null;
    homeBtn5View.setOnClickListener(null);
    homeBtn5View = null;
    homeAdLay1View.setOnClickListener(null);
    homeAdLay1View = null;
    homeAdBtn1View.setOnClickListener(null);
    homeAdBtn1View = null;
    homeAdLay2View.setOnClickListener(null);
    homeAdLay2View = null;
    homeAdBtn2View.setOnClickListener(null);
    homeAdBtn2View = null;
    carADMoreTvView.setOnClickListener(null);
    carADMoreTvView = null;
    headNewsLayout1View.setOnClickListener(null);
    headNewsLayout1View = null;
    headNewsLayout2View.setOnClickListener(null);
    headNewsLayout2View = null;
    headNewsMoreTvView.setOnClickListener(null);
    headNewsMoreTvView = null;
    keepAdIv1View.setOnClickListener(null);
    keepAdIv1View = null;
    keepAdIv2View.setOnClickListener(null);
    keepAdIv2View = null;
    keepAdIv3View.setOnClickListener(null);
    keepAdIv3View = null;
    keepFitMoreTvView.setOnClickListener(null);
    keepFitMoreTvView = null;
    // The four click-only views are detached here as well, since their listeners were the only
    // link between them and the fragment.
    homeLocalTvView.setOnClickListener(null);
    homeLocalTvView = null;
    homeSettingIBtnView.setOnClickListener(null);
    homeSettingIBtnView = null;
    headNewsTitleLayView.setOnClickListener(null);
    headNewsTitleLayView = null;
    // keepFitTitleLay is the last of the clicked views, so after this line every field and
    // listener set by the constructor has been cleared.
    keepFitTitleLayView.setOnClickListener(null);
    keepFitTitleLayView = null;
  }
}
