/*
 * Binds each WeiZBean to a traffic violation row showing the fine, points deducted, place, offence
 * and date, with the whole row as one click target.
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
 * 违章列表adapter
 */
public class WeiZListAdapter extends BaseQuickAdapter<WeiZBean, WeiZListAdapter.MyViewHolder> {

    public WeiZListAdapter() {
        super(R.layout.service_weiz_list_item);
    }

    @Override
    protected void convert(MyViewHolder helper, WeiZBean item) {
        helper.addOnClickListener(R.id.itemLayout);

        // Units are appended as text, so a money of 200 and fen of 3 show as "200元" and "扣3分".
        String fakString = StringUtil.getString(item.getMoney()) + "元";
        helper.fakTv.setText(fakString);

        String koufString = "扣" + StringUtil.getString(item.getFen()) + "分";
        helper.koufTv.setText(koufString);

        // City and area are joined by two spaces into one line.
        String areaString = StringUtil.getString(item.getWzcity()) + "  " + StringUtil.getString(item.getArea());
        helper.areaTv.setText(areaString);

        String actString = StringUtil.getString(item.getAct());
        helper.actTv.setText(actString);

        String dateString = StringUtil.getString(item.getDate());
        helper.dateTv.setText(dateString);
    }

    public class MyViewHolder extends BaseViewHolder {

        TextView fakTv;
        TextView koufTv;
        TextView areaTv;
        TextView actTv;
        TextView dateTv;

        /**
         * Views are looked up once when the holder is created and reused for each bind.
         */
        public MyViewHolder(View view) {
            super(view);

            fakTv = view.findViewById(R.id.fakTv);
            koufTv = view.findViewById(R.id.koufTv);
            areaTv = view.findViewById(R.id.areaTv);
            actTv = view.findViewById(R.id.actTv);
            dateTv = view.findViewById(R.id.dateTv);
        }
    }
}
