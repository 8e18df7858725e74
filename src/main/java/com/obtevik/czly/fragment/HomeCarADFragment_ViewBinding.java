/*
 * Looks up the fragment's three views by id in the source view and assigns them to its fields;
 * unbind clears those fields again. A call to unbind is allowed only once per binding.
 */
package com.obtevik.czly.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevik.czly.R;
import com.obtevik.czly.views.tablayout.SlidingTabLayout;

public class HomeCarADFragment_ViewBinding implements Unbinder {
    private HomeCarADFragment target;

    @UiThread
    public HomeCarADFragment_ViewBinding(HomeCarADFragment target, View source) {
        this.target = target;

        // If the id is missing, the required-view lookups throw with the field name in the
        // message; the AsType variants also check the view's class.
        target.statusLine = Utils.findRequiredView(source, R.id.statusLine, "field 'statusLine'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeCarADFragment target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusLine = null;
        target.tabLayout = null;
        target.mPager = null;
    }
}
