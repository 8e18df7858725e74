/*
 * Binds activity list rows: a rounded cover image sized from the screen width, a tag shown only
 * for level-1 items, the title, the city, and the start and end times. Clicks on itemLayout are
 * reported through the adapter's child-click listener, so handling lives with the caller. The
 * image size is computed once in the constructor and reused for every row.
 */
package com.obtevik.czly.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxDeviceTool;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.ActionBean;
import com.obtevik.czly.utils.DeviceUtil;
import com.obtevik.czly.utils.StringUtil;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.RoundRectImageShaper;

public class ActionListAdapter extends BaseQuickAdapter<ActionBean, ActionListAdapter.CarADViewHolder> {
    private int imageWidth;
    private int imageHeight;

    public ActionListAdapter(Context mContext) {
        super(R.layout.action_list_item);
        // Width is the screen width minus 50dp, and height is half of it with integer division.
        // For example, a 1080-pixel screen where dp2px gives 150 yields 930 by 465.
        imageWidth = RxDeviceTool.getScreenWidth(mContext) - DeviceUtil.dp2px(mContext, 50);
        imageHeight = imageWidth / 2;
    }

    @Override
    protected void convert(CarADViewHolder helper, ActionBean item) {
        helper.addOnClickListener(R.id.itemLayout);
        SketchImageView skIv = helper.skIv;
        // The view's own options object is changed in place on each bind, so the same settings are
        // applied again to every reused row.
        DisplayOptions options = skIv.getOptions();
        options.setDisplayer(new TransitionImageDisplayer());
        options.setShaper(new RoundRectImageShaper(14));
        //显示尺寸
        options.setShapeSize(imageWidth, imageHeight);
        //显示失败时显示的图片
        options.setErrorImage(R.drawable.empty_big_img);
        skIv.displayImage(item.getPicurl());

        // Only a levels value of exactly 1 shows the tag. Setting GONE otherwise keeps a recycled
        // row from carrying the tag over.
        if (item.getLevels() == 1) {
            helper.recTv.setVisibility(View.VISIBLE);
        } else {
            helper.recTv.setVisibility(View.GONE);
        }
        //标题
        helper.aTitleTv.setText(StringUtil.getString(item.getTitle()));
        //地址
        helper.localTv.setText(StringUtil.getString(item.getCity()));
        //时间
        helper.startTimeTv.setText(StringUtil.getString(item.getActivitytime()));
        helper.endTimeTv.setText(StringUtil.getString(item.getActivityendtime()));
    }

    /**
     * Holder that looks up the row's views once, so convert does no view searches.
     */
    public class CarADViewHolder extends BaseViewHolder {
        SketchImageView skIv;
        TextView recTv;
        TextView aTitleTv;
        TextView localTv;
        TextView startTimeTv;
        TextView endTimeTv;

        public CarADViewHolder(View itemView) {
            super(itemView);
            skIv = itemView.findViewById(R.id.skIv);
            recTv = itemView.findViewById(R.id.recTv);
            aTitleTv = itemView.findViewById(R.id.aTitleTv);
            localTv = itemView.findViewById(R.id.localTv);
            startTimeTv = itemView.findViewById(R.id.startTimeTv);
            endTimeTv = itemView.findViewById(R.id.endTimeTv);
        }
    }
}
