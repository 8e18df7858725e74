/*
 * Binds each string of a list to one button, for a dialog grid of province abbreviations. Strings
 * for which StringUtil.isEmpty is true become blank cells with a transparent background, and the
 * rest get the white drawable.
 */
package com.obtevik.czly.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtevik.czly.R;
import com.obtevik.czly.utils.StringUtil;

/**
 * 省份简称dialog adapter
 */
public class DialogProvinceAdapter extends BaseQuickAdapter<String, DialogProvinceAdapter.MyViewHolder> {

    public DialogProvinceAdapter() {
        super(R.layout.dialog_province_item);
    }

    @Override
    protected void convert(MyViewHolder helper, String item) {
        // Button clicks go to the adapter's item-child click listener, so the host tells the cells
        // apart by position, and blank cells still report clicks.
        helper.addOnClickListener(R.id.btn);

        helper.btn.setText(StringUtil.getString(item));

        if (StringUtil.isEmpty(item)) {
            helper.btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        } else {
            helper.btn.setBackgroundResource(R.drawable.dialog_white_bg);
        }
    }

    public class MyViewHolder extends BaseViewHolder {

        Button btn;

        public MyViewHolder(View view) {
            super(view);

            btn = view.findViewById(R.id.btn);
        }
    }
}
