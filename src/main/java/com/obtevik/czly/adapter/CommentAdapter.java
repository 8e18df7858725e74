/*
 * Binds comment rows: the commenter's avatar with a default image, the username, the post time and
 * the comment text. No click listeners are registered, so rows are display-only.
 */
package com.obtevik.czly.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtevik.czly.R;
import com.obtevik.czly.beans.CommentsBean;
import com.obtevik.czly.imageloader.ImagesLoader;
import com.obtevik.czly.utils.StringUtil;

import org.raphets.roundimageview.RoundImageView;

public class CommentAdapter extends BaseQuickAdapter<CommentsBean, CommentAdapter.MyViewHolder> {
    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(MyViewHolder helper, CommentsBean item) {
        //用户头像 user_icon_default
        ImagesLoader.loadListImage(item.getIcon(),R.drawable.user_icon_default,helper.userIconIv);
        //用户名称
        helper.userNameTv.setText(StringUtil.getString(item.getUsername()));
        //时间
        helper.timeTv.setText(item.getPosttime());
        //评论内容
        helper.commentTv.setText(item.getContent());
    }

    /**
     * Holder that looks up the avatar and three text views once per row view, so convert only sets
     * their contents.
     */
    public class MyViewHolder extends BaseViewHolder {
        RoundImageView userIconIv;
        TextView userNameTv;
        TextView timeTv;
        TextView commentTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            userIconIv = itemView.findViewById(R.id.userIconIv);
            userNameTv = itemView.findViewById(R.id.userNameTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            commentTv = itemView.findViewById(R.id.commentTv);
        }
    }
}
