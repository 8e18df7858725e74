/*
 * Binds rows of participants: an avatar with a default image, a display name, the licence plate
 * and a time. No click listeners are registered, so the rows only display data.
 */
package com.obtevik.czly.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.CarADJoinBean;
import com.obtevik.czly.imageloader.ImagesLoader;
import com.obtevik.czly.utils.StringUtil;

import org.raphets.roundimageview.RoundImageView;

public class CarADAJoinAdapter extends BaseQuickAdapter<CarADJoinBean, CarADAJoinAdapter.CarADJoinViewHolder> {
    public CarADAJoinAdapter() {
        super(R.layout.car_ad_join_list);
    }

    @Override
    protected void convert(CarADJoinViewHolder helper, CarADJoinBean item) {
        //用户头像 user_icon_default
        ImagesLoader.loadListImage(item.getIcon(), R.drawable.user_icon_default, helper.icon);
        // The nickname is preferred; when StringUtil reports it as empty, the plain name is shown
        // instead. For example, an empty nickname with name "Li" shows "Li".
        if (!StringUtil.isEmpty(item.getNickname())) {
            helper.userNameTv.setText(StringUtil.getString(item.getNickname()));
        } else {
            helper.userNameTv.setText(StringUtil.getString(item.getName()));
        }
        //车牌号
        helper.carNumberTv.setText(StringUtil.getString(item.getLicenseplate()));
        //时间
        helper.timeTv.setText(StringUtil.getString(item.getTime()));
    }

    /**
     * Holder that caches the avatar and three text views found once per row view.
     */
    public class CarADJoinViewHolder extends BaseViewHolder {
        RoundImageView icon;
        TextView userNameTv;
        TextView carNumberTv;
        TextView timeTv;

        public CarADJoinViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            userNameTv = itemView.findViewById(R.id.userNameTv);
            carNumberTv = itemView.findViewById(R.id.carNumberTv);
            timeTv = itemView.findViewById(R.id.timeTv);
        }
    }
}
