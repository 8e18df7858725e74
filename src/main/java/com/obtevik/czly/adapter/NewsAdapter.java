/*
 * Renders a news article body as a mixed list in which each NewsBean is either a paragraph of text
 * or an image, with the layout chosen by the item types registered in the constructor. For both
 * kinds the content field carries the payload: the text itself, or the location of the image to
 * load.
 */
package com.obtevik.czly.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxDeviceTool;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.NewsBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.utils.StringUtil;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.shaper.RoundRectImageShaper;

/**
 * 资讯详情adapter
 */
public class NewsAdapter extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {

    private int status;

    private int imageWidth;
    private int imageHeight;

    public NewsAdapter(Context context, List<NewsBean> data) {
        super(data);
        // 0: text item, 1: image item
        addItemType(Constants.NEWS_DETAIL_TEXT, R.layout.news_detail_item_text);
        addItemType(Constants.NEWS_DETAIL_IMAGE, R.layout.news_detail_item_img);

        // Images span the full screen width at a 2:1 ratio, so a 1080px screen gives 1080 x 540 by
        // integer halving.
        imageWidth = RxDeviceTool.getScreenWidth(context);
        imageHeight = imageWidth/2;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        // Branches on the same item type that chose the layout, so each case looks up its view in
        // its own layout.
        switch (item.getItemType()) {
            case Constants.NEWS_DETAIL_TEXT:
                String contentString=StringUtil.getString(item.getContent());
                helper.setText(R.id.itemTv, contentString);
                break;
            case Constants.NEWS_DETAIL_IMAGE:
                // Only image items are clickable, and items of any other type bind nothing.
                helper.addOnClickListener(R.id.itemIv);

                SketchImageView imageView = helper.getView(R.id.itemIv);
                DisplayOptions displayOptions = imageView.getOptions();
                displayOptions.setDisplayer(new TransitionImageDisplayer());
                RoundRectImageShaper roundRectImageShaper = new RoundRectImageShaper(15f);
                displayOptions.setShaper(roundRectImageShaper);
                displayOptions.setShapeSize(imageWidth, imageHeight);
                displayOptions.setErrorImage(R.drawable.empty_big_img);

                imageView.displayImage(item.getContent());
                break;
        }
    }
}
