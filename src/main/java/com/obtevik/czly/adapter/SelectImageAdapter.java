/*
 * Drives a picture picker grid in which type 1 rows show a chosen image and type 0 shows the add
 * button. All cells are square, a quarter of the screen width less 25dp, computed once in the
 * constructor.
 */
package com.obtevik.czly.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxDeviceTool;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.AddImageBean;
import com.obtevik.czly.utils.DeviceUtil;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.display.TransitionImageDisplayer;
import me.panpf.sketch.request.DisplayOptions;

/**
 * 选择图片adapter
 */
public class SelectImageAdapter extends BaseMultiItemQuickAdapter<AddImageBean, BaseViewHolder> {

    private int status;

    private int imageWidth;

    public SelectImageAdapter(Context context, List<AddImageBean> data) {
        super(data);
        // 1: selected image, 0: add button
        addItemType(1, R.layout.my_task_upload_img_item_img);
        addItemType(0, R.layout.my_task_upload_img_item_btn);

        // For a 1080px screen where dp2px(25) gives 75, (1080 - 75) / 4 = 251px by integer
        // division.
        imageWidth =  (RxDeviceTool.getScreenWidth(context) - DeviceUtil.dp2px(context, 25))/4;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddImageBean item) {
        // The branch follows the media's getMimeType value, not the item type that chose the
        // layout, so the two must agree because each case looks up a view id from its own layout.
        // Other values bind nothing.
        switch (item.getMedia().getMimeType()) {
            case 0:
                helper.addOnClickListener(R.id.addBtn);

                ImageButton addBtn=helper.getView(R.id.addBtn);
                // The add button is resized in code so it matches the image cells.
                ViewGroup.LayoutParams layoutParams=addBtn.getLayoutParams();
                layoutParams.width=imageWidth;
                layoutParams.height=imageWidth;
                addBtn.setLayoutParams(layoutParams);
                break;
            case 1:
                helper.addOnClickListener(R.id.itemIv);

                SketchImageView imageView = helper.getView(R.id.itemIv);
                DisplayOptions displayOptions = imageView.getOptions();
                displayOptions.setDisplayer(new TransitionImageDisplayer());
                displayOptions.setShapeSize(imageWidth, imageWidth);
                displayOptions.setErrorImage(R.drawable.empty_small_img);

                imageView.displayImage(item.getMedia().getPath());
                break;
        }
    }
}
