/*
 * Binds CarADBean entries as rows of a news list: a rounded thumbnail, title, post time and view
 * count. Each row registers its whole layout as one click target through the adapter's item-child
 * click listener. The holder caches its four views once at creation, so binding does not repeat
 * the lookups.
 */
package com.obtevik.czly.adapter;

import android.view.View;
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

/**
 * 资讯列表adapter
 */
public class NewsListAdapter extends BaseQuickAdapter<CarADBean,NewsListAdapter.MyViewHolder> {

    public NewsListAdapter() {
        super(R.layout.news_list_item);
    }

    @Override
    protected void convert(MyViewHolder helper, CarADBean item) {
        helper.addOnClickListener(R.id.newsLayout);

        // Options are reset on each bind on the view's own options object: corners of radius 14, a
        // transition on load and a fallback drawable when loading fails.
        DisplayOptions displayOptions=helper.itemIv.getOptions();
        displayOptions.setShaper(new RoundRectImageShaper(14f));
        displayOptions.setDisplayer(new TransitionImageDisplayer());
        displayOptions.setErrorImage(R.drawable.home_ad_img4_a);

        helper.itemIv.displayImage(item.getPicurl());

        String titleString=StringUtil.getString(item.getTitle());
        helper.itemTitleTv.setText(titleString);

        String timeString=StringUtil.getString(item.getPosttime());
        helper.itemTimeTv.setText(timeString);

        // The count is followed by the "people viewed" suffix, so 120 becomes "120人看过".
        String lookNumString = StringUtil.getString(item.getLook_num()) + "人看过";
        helper.lookNumberTv.setText(lookNumString);
    }

    public class MyViewHolder extends BaseViewHolder{

        TextView itemTitleTv;
        TextView itemTimeTv;
        TextView lookNumberTv;
        SketchImageView itemIv;

        public MyViewHolder(View view) {
            super(view);

            itemTitleTv = view.findViewById(R.id.itemTitleTv);
            itemTimeTv = view.findViewById(R.id.itemTimeTv);
            lookNumberTv = view.findViewById(R.id.lookNumberTv);
            itemIv = view.findViewById(R.id.itemIv);
        }
    }
}
