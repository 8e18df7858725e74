/*
 * Binds home-page car ad rows: a rounded image with a fallback on error, the title, a description
 * and a status label. Taps on the image, the text area and the sign button are all reported as
 * child clicks. The caller tells them apart by view id.
 */
package com.obtevik.czly.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.CarADBean;
import com.obtevik.czly.utils.StringUtil;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.RoundRectImageShaper;

public class CarADAdapter extends BaseQuickAdapter<CarADBean, CarADAdapter.CarADViewHolder> {

    public CarADAdapter() {
        super(R.layout.home_car_ad_item);
    }

    @Override
    protected void convert(CarADViewHolder helper, CarADBean item) {
        // Three separate ids are registered, so a click listener must switch on the clicked view's
        // id to tell an image tap from a text tap or a sign-up tap.
        helper.addOnClickListener(R.id.adIv);
        helper.addOnClickListener(R.id.tvLayout);
        helper.addOnClickListener(R.id.signBtn);
        SketchImageView imageView = helper.adIv;
        // Unlike the list adapters, no shape size is set here, so the image keeps the size the
        // layout gives it.
        DisplayOptions options = imageView.getOptions();
        options.setDisplayer(new TransitionImageDisplayer());
        //显示失败时显示的图片
        options.setErrorImage(R.drawable.home_ad_img4_a);
        //圆角
        options.setShaper(new RoundRectImageShaper(14));
        //显示图片
        imageView.displayImage(item.getPicurl());
        //标题
        helper.adTitleTv.setText(StringUtil.getString(item.getTitle()));
        //描述
        helper.adDesc.setText(item.getADDesc());
        //广告状态
        helper.adStatusTv.setText("车主招募中");
    }

    /**
     * Holder that looks up the row's views once when the row view is created.
     */
    public class CarADViewHolder extends BaseViewHolder {
        SketchImageView adIv;
        TextView homeAdBtn;
        TextView adTitleTv;
        TextView adDesc;
        TextView adStatusTv;
        LinearLayout tvLayout;
        Button signBtn;

        public CarADViewHolder(View itemView) {
            super(itemView);
            adIv = itemView.findViewById(R.id.adIv);
            homeAdBtn = itemView.findViewById(R.id.homeAdBtn);
            adTitleTv = itemView.findViewById(R.id.adTitleTv);
            adDesc = itemView.findViewById(R.id.adDesc);
            adStatusTv = itemView.findViewById(R.id.adStatusTv);
            tvLayout = itemView.findViewById(R.id.tvLayout);
            signBtn = itemView.findViewById(R.id.signBtn);
        }
    }
}
