/*
 * Lists stored WeiZBean plate numbers, one per row, with the row body and a delete icon as two
 * separate click targets.
 */
package com.obtevik.czly.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.WeiZBean;
import com.obtevik.czly.utils.StringUtil;

/**
 * 车牌号列表adapter
 */
public class WeiZTextAdapter extends BaseQuickAdapter<WeiZBean,WeiZTextAdapter.MyViewHolder>{

    public WeiZTextAdapter() {
        super(R.layout.weiz_item_text);
    }

    @Override
    protected void convert(MyViewHolder helper, WeiZBean item) {
        // The host's item-child listener tells selecting a plate apart from deleting it by the id
        // of the clicked view.
        helper.addOnClickListener(R.id.contentLayout);
        helper.addOnClickListener(R.id.deleteIv);

        helper.carNumberTv.setText(StringUtil.getString(item.getCar_number()));
    }

    public class MyViewHolder extends BaseViewHolder{

        TextView carNumberTv;

        public MyViewHolder(View view) {
            super(view);

            carNumberTv=view.findViewById(R.id.carNumberTv);
        }
    }
}
