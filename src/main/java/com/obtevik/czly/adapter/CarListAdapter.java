/*
 * Binds the user's car list rows: the name, colour and model, the plate number, and the first
 * picture in a small rounded frame. Click and long click are both registered on the same item
 * layout, so the caller gets both kinds of event from the whole row.
 */
package com.obtevik.czly.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.CarBean;
import com.obtevik.czly.utils.StringUtil;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.RoundRectImageShaper;

public class CarListAdapter extends BaseQuickAdapter<CarBean, CarListAdapter.MyViewHolder> {
    public CarListAdapter() {
        super(R.layout.my_car_item);
    }

    @Override
    protected void convert(MyViewHolder helper, CarBean item) {
        helper.addOnClickListener(R.id.carItemLayout);
        helper.addOnLongClickListener(R.id.carItemLayout);
        //车名称
        helper.nameTv.setText(StringUtil.getString(item.getTitle()));
        //颜色和车型
        helper.modelTv.setText(StringUtil.getString(item.getVehiclecolor()) + "  " + StringUtil.getString(item.getVehiclemodels()));
        //车牌号
        helper.numberTv.setText(StringUtil.getString(item.getCar_number()));
        //车图片
        if (item.getPic().isEmpty()) {
            item.getPic().add("");
        }
        SketchImageView imageView = helper.carIv;
        DisplayOptions options = imageView.getOptions();
        options.setDisplayer(new TransitionImageDisplayer());
        options.setShaper(new RoundRectImageShaper(5));
        //显示尺寸
        options.setShapeSize(160, 100);
        //显示失败时显示的图片
        options.setErrorImage(R.drawable.empty_middle_img);
        imageView.displayImage(StringUtil.getString(item.getPic().get(0)));

    }

    /**
     * Holder that finds the row's three text views and image once.
     */
    public class MyViewHolder extends BaseViewHolder {
        TextView nameTv;
        TextView modelTv;
        TextView numberTv;
        SketchImageView carIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            modelTv = itemView.findViewById(R.id.modelTv);
            numberTv = itemView.findViewById(R.id.numberTv);
            carIv = itemView.findViewById(R.id.carIv);
        }
    }
}
