/*
 * Binds SettingBean rows in a settings list. Each row may show a spacer on top and either an image
 * or a secondary text, never both. The title and description are written on every bind, even into
 * a hidden tv2, and the whole row is one click target.
 */
package com.obtevik.czly.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.SettingBean;
import com.obtevik.czly.utils.StringUtil;

import org.raphets.roundimageview.RoundImageView;

/**
 * 设置项adapter
 */
public class SettingAdapter extends BaseQuickAdapter<SettingBean, SettingAdapter.SettingViewHolder> {

    public SettingAdapter() {
        super(R.layout.setting_item);
    }

    @Override
    protected void convert(SettingViewHolder helper, SettingBean item) {
        helper.addOnClickListener(R.id.itemLayout);

        // Both visibility states are set on every bind because recycled holders keep the previous
        // row's settings.
        if (item.isTopShow()) {
            helper.topView.setVisibility(View.VISIBLE);
        } else {
            helper.topView.setVisibility(View.GONE);
        }

        // iv and tv2 swap: when isImageShow is true the image shows and the text hides, and when
        // false it is the other way round.
        if (item.isImageShow()) {
            helper.iv.setVisibility(View.VISIBLE);
            helper.tv2.setVisibility(View.GONE);
        } else {
            helper.iv.setVisibility(View.GONE);
            helper.tv2.setVisibility(View.VISIBLE);
        }

        helper.tv1.setText(StringUtil.getString(item.getTitle()));
        helper.tv2.setText(StringUtil.getString(item.getDesc()));
    }

    public class SettingViewHolder extends BaseViewHolder {

        View topView;
        LinearLayout itemLayout;
        TextView tv1;
        TextView tv2;
        RoundImageView iv;

        public SettingViewHolder(View view) {
            super(view);

            topView = view.findViewById(R.id.topView);
            itemLayout = view.findViewById(R.id.itemLayout);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            iv = view.findViewById(R.id.iv);
        }
    }
}
