/*
 * Fills a goods grid in which each GoodsBean becomes a card with a square image, discount,
 * optional recommend tag, title, sale price, struck-through original price and view count. The
 * image side is computed once in the constructor from the screen width, sized for two per row, and
 * reused on every bind.
 */
package com.obtevik.czly.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxDeviceTool;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.GoodsBean;
import com.obtevik.czly.utils.DeviceUtil;
import com.obtevik.czly.utils.StringUtil;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.RoundRectImageShaper;

/**
 * 商品列表adapter
 */
public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, GoodsListAdapter.CarADViewHolder> {

    private int imageWidth;
    private int imageHeight;

    public GoodsListAdapter(Context context) {
        super(R.layout.goods_list_item);

        // Half the screen width less 15dp, by integer division. For a 1080px screen where
        // dp2px(15) gives 45, (1080 - 45) / 2 = 517px, and the width copies it so the image is
        // square.
        imageHeight = (RxDeviceTool.getScreenWidth(context) - DeviceUtil.dp2px(context, 15)) / 2;
        imageWidth = imageHeight;
    }

    @Override
    protected void convert(CarADViewHolder helper, GoodsBean item) {
        // Clicks on the whole item layout reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.itemLayout);

        // The options object is taken from the view itself and reset on every bind, so a recycled
        // view gets the same transition, corner radii, size and error image each time.
        DisplayOptions displayOptions = helper.skIv.getOptions();
        displayOptions.setDisplayer(new TransitionImageDisplayer());
        displayOptions.setShaper(new RoundRectImageShaper(14f, 14f, 0f, 0f));
        displayOptions.setShapeSize(imageWidth, imageHeight);
        displayOptions.setErrorImage(R.drawable.empty_middle_img);

        String disCountString = StringUtil.getString(item.getDiscount()) + "折";
        helper.disCountTv.setText(disCountString);

        helper.skIv.displayImage(item.getPicurl());

        // Only level 1 shows the recommend tag. Both branches set visibility because the holder is
        // recycled and could otherwise keep the previous item's state.
        if (item.getLevels() == 1) {
            helper.recTv.setVisibility(View.VISIBLE);
        } else {
            helper.recTv.setVisibility(View.GONE);
        }

        String title = StringUtil.getString(item.getTitle());
        helper.nameTv.setText(title);

        String money = "¥" + StringUtil.getString(item.getS_price());
        helper.moneyTv.setText(money);

        String y_money = "¥" + StringUtil.getString(item.getY_price());
        helper.lineMoneyTv.setText(y_money);
        // OR-ing in the strike-through flag keeps the TextView's other paint flags intact.
        helper.lineMoneyTv.setPaintFlags(helper.lineMoneyTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String lookNumString = StringUtil.getString(item.getLook_num()) + "人看过";
        helper.lookNumberTv.setText(lookNumString);
    }

    public class CarADViewHolder extends BaseViewHolder {

        SketchImageView skIv;
        TextView disCountTv;
        TextView recTv;
        TextView nameTv;
        TextView moneyTv;
        TextView lineMoneyTv;
        TextView lookNumberTv;

        public CarADViewHolder(View view) {
            super(view);

            skIv = view.findViewById(R.id.skIv);
            disCountTv = view.findViewById(R.id.disCountTv);
            recTv = view.findViewById(R.id.recTv);
            nameTv = view.findViewById(R.id.nameTv);
            moneyTv = view.findViewById(R.id.moneyTv);
            lineMoneyTv = view.findViewById(R.id.lineMoneyTv);
            lookNumberTv = view.findViewById(R.id.lookNumberTv);
        }
    }
}
