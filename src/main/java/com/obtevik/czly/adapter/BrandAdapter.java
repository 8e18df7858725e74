/*
 * Lists brand names, one per row. A tap on the content view is reported as a child click, so the
 * caller's child-click listener decides what selecting a brand does.
 */
package com.obtevik.czly.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.BrandBean;
import com.obtevik.czly.utils.StringUtil;

public class BrandAdapter extends BaseQuickAdapter<BrandBean, BrandAdapter.MyViewHolder> {
    public BrandAdapter() {
        super(R.layout.brand_item);
    }

    @Override
    protected void convert(MyViewHolder helper, BrandBean item) {
        helper.addOnClickListener(R.id.content);
        helper.tvText.setText(StringUtil.getString(item.getName()));
    }

    /**
     * Holder that keeps the row's name view so convert does not look it up again.
     */
    public class MyViewHolder extends BaseViewHolder {
        TextView tvText;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvText);
        }
    }
}
