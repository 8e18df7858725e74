/*
 * Lists the user's tasks as cards with an image, title, description, a status line and an action
 * button. The constructor's status fixes the wording for every row: 0 gives the in-progress text
 * and a button to finish, and 1 gives the completed text and a button to view photos. The image,
 * text block and button each register as a separate click target.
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

public class MyTaskAdapter extends BaseQuickAdapter<CarADBean,MyTaskAdapter.MyViewHolder> {

    /**
     * Set once per adapter, so one instance shows a single status. Values other than 0 and 1 leave
     * the status text and button label as the layout or a recycled row left them.
     */
    private int status;

    /**
     * @param status    0进行中    1已完成
     */
    public MyTaskAdapter(int status) {
        super(R.layout.my_task_list_item);

        this.status = status;
    }

    @Override
    protected void convert(MyViewHolder helper, CarADBean item) {
        // The three targets report separately through the adapter's item-child click listener and
        // are told apart by view id.
        helper.addOnClickListener(R.id.adIv);
        helper.addOnClickListener(R.id.tvLayout);
        helper.addOnClickListener(R.id.subBtn);

        DisplayOptions displayOptions=helper.iv.getOptions();
        displayOptions.setDisplayer(new TransitionImageDisplayer());
        displayOptions.setErrorImage(R.drawable.home_ad_img4_a);
        displayOptions.setShaper(new RoundRectImageShaper(14f));

        helper.iv.displayImage(item.getPicurl());

        String titleString=StringUtil.getString(item.getTitle());
        helper.titleTv.setText(titleString);

        helper.descTv.setText(item.getADDesc());

        if(status==0) {
            helper.statusTv.setText("任务进行中");
            helper.subBtn.setText("去完成");
        }else if(status==1){
            helper.statusTv.setText("任务已完成");
            helper.subBtn.setText("查看照片");
        }
    }

    public class MyViewHolder extends BaseViewHolder{

        SketchImageView iv;
        TextView brandTv;
        TextView titleTv;
        TextView descTv;
        TextView statusTv;
        LinearLayout tvLayout;
        Button subBtn;

        public MyViewHolder(View view) {
            super(view);

            iv=view.findViewById(R.id.iv);
            brandTv=view.findViewById(R.id.brandTv);
            titleTv=view.findViewById(R.id.titleTv);
            descTv=view.findViewById(R.id.descTv);
            statusTv=view.findViewById(R.id.statusTv);
            tvLayout=view.findViewById(R.id.tvLayout);
            subBtn=view.findViewById(R.id.subBtn);
        }
    }
}
