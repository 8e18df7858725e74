/*
 * Configures RecyclerViews with vertical list or grid layouts, and gives BaseQuickAdapter a
 * load-more view and an empty view. Each method works only on the view or adapter passed in and
 * keeps no state.
 */
package com.obtevik.czly.utils;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.obtevik.czly.R;
import com.obtevik.czly.views.CustomLoadMoreView;

import java.util.Objects;

public class RecyclerViewUtils {
    /**
     * 设置竖向线性布局
     */
    public static void setLinearLayoutManager(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // New items animate in over 100 ms.
        itemAnimator.setAddDuration(100);
        recyclerView.setItemAnimator(itemAnimator);
        // Nested scrolling is off, so a list inside another scrolling container moves with that
        // container.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 设置竖向网格布局
     */
    public static void setGridLayoutManager(Context context, RecyclerView recyclerView, int spanCount) {
        // The following cast requires the current item animator to be a SimpleItemAnimator.
        // Turning off change animations stops updated items from cross-fading.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        // Each call adds another 5 dp spacing decoration, so calling this twice on one view
        // doubles the gaps.
        recyclerView.addItemDecoration(new SpaceItemDecoration.Builder()
                .setVSpace(DensityUtil.dp2px(5))
                .setHSpace(DensityUtil.dp2px(5)).build());
    }

    //设置加载更多样式和空数据布局
    public static void setBaseQuickAdapter(Context context, BaseQuickAdapter adapter, String empty) {
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The empty string passed in becomes the empty view's prompt text.
        adapter.setEmptyView(getEmptyView(context, empty));
    }

    /**
     * 获取空布局
     */
    private static View getEmptyView(Context context, String empty) {
        View contentView = View.inflate(context, R.layout.view_empty_data, null);
        TextView textView = contentView.findViewById(R.id.refreshTv);
        //设置空数据提示文字
        textView.setText(empty);
        return contentView;
    }
}
