/*
 * Binds rows of completed car ads: an image rounded on only some corners, sized from the screen
 * width, plus the title. Taps on the image and on the text area are reported as child clicks. The
 * display size is computed once in the constructor from the context passed in, so it does not
 * follow later screen-size changes.
 */
package com.obtevik.czly.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxDeviceTool;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.CarADSuccessBean;
import com.obtevik.czly.utils.DeviceUtil;
import com.obtevik.czly.utils.StringUtil;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.RoundRectImageShaper;

public class CarADSuccessAdapter extends BaseQuickAdapter<CarADSuccessBean, CarADSuccessAdapter.CarADViewHolder> {
    private int imageWidth;
    private int imageHeight;

    public CarADSuccessAdapter(Context mContext) {
        super(R.layout.home_car_ad_success_item);
        // Width is the screen width minus 40dp, and height is a fixed 150dp, so the aspect ratio
        // varies with the screen. For example, a 1080-pixel screen where 40dp is 120 pixels gives
        // a width of 960.
        imageWidth = RxDeviceTool.getScreenWidth(mContext) - DeviceUtil.dp2px(mContext, 40);
        imageHeight = DeviceUtil.dp2px(mContext, 150);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(CarADViewHolder helper, CarADSuccessBean item) {
        // Both ids report through the child-click listener, so the caller tells an image tap from
        // a text tap by view id.
        helper.addOnClickListener(R.id.adIv);
        helper.addOnClickListener(R.id.tvLayout);
        SketchImageView imageView = helper.adIv;
        DisplayOptions options = imageView.getOptions();
        options.setDisplayer(new TransitionImageDisplayer());
        //不规则的圆角
        options.setShaper(new RoundRectImageShaper(14, 14, 0, 0));
        //显示尺寸
        options.setShapeSize(imageWidth, imageHeight);
        //显示图片
        imageView.displayImage(item.getPicurl());
        //标题
        helper.adTitleTv.setText(StringUtil.getString(item.getTitle()));
    }

    /**
     * Holder that caches the row's image, text views and text layout.
     */
    public class CarADViewHolder extends BaseViewHolder {
        SketchImageView adIv;
        TextView homeAdBtn;
        TextView adTitleTv;
        TextView adDesc;
        LinearLayout tvLayout;

        public CarADViewHolder(View itemView) {
            super(itemView);
            adIv = itemView.findViewById(R.id.adIv);
            homeAdBtn = itemView.findViewById(R.id.homeAdBtn);
            adTitleTv = itemView.findViewById(R.id.adTitleTv);
            adDesc = itemView.findViewById(R.id.adDesc);
            tvLayout = itemView.findViewById(R.id.tvLayout);
        }
    }
}
