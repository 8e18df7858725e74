package com.obtevik.czly.activity.rongim;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseFragmentActivity;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.MemberBean;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.PreferUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ConversationActivity extends BaseFragmentActivity {
    /**
     * Both fields come from the launching link in initData.
     */
    private String mTargetId;
    private Conversation.ConversationType mConversationType;

    @Override
    protected int setLayoutId() {
        return R.layout.conversation;
    }

    @Override
    protected void initView() {
        super.initView();
        initData();
    }

    @Override
    protected void initData() {
        Uri uri = getIntent().getData();
        // Without a data URI no field is set and no conversation is entered.
        if (uri != null) {
            mTargetId = uri.getQueryParameter("targetId");
            setTitleTv(uri.getQueryParameter("title"));
            // The segment is upper-cased in the root locale to match the enum constant name (a
            // Turkish locale would turn i into İ). valueOf throws for an unknown type, and a
            // missing segment throws a NullPointerException.
            String typeName = Objects.requireNonNull(uri.getLastPathSegment()).toUpperCase(Locale.ROOT);
            mConversationType = Conversation.ConversationType.valueOf(typeName);
            enterFragment(mConversationType, mTargetId);
        }
    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        // The fragment is declared in the layout under this id; if it is not found, nothing else
        // runs, including the profile fetch.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        if (fragment != null) {
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", mTargetId).build();

            fragment.setUri(uri);

            // A provider is first registered that answers the logged-in user's id with the stored
            // profile (other ids are not known yet). getUserInfo later replaces it.
            final UserInfo userInfo = new UserInfo(PreferUtil.getPreferValue("user_id"),
                    PreferUtil.getPreferValue("user_nickname"),
                    Uri.parse(PreferUtil.getPreferValue("user_icon")));
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String userId) {
                    return userId.equals(PreferUtil.getPreferValue("user_id")) ? userInfo : null;
                }
            }, true);
            // Putting the profile into the cache right away lets the local user's own messages
            // show a name and avatar before any lookup.
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            // selfInfo is handed on so the later provider can still answer for the local user.
            getUserInfo(userInfo);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void isReconnect() {
        Intent intent = getIntent();
        String token = PreferUtil.getPreferValue("rong_im_token");
        // Only links with the rong scheme are handled; any other intent does nothing here.
        if (intent != null && intent.getData() != null && Objects.equals(intent.getData().getScheme(), "rong")) {
            // A link marked push=true always reconnects, even when a client already exists.
            if (intent.getData().getQueryParameter("push") != null && Objects.equals(intent.getData().getQueryParameter("push"), "true")) {
                reconnect(token);
            } else {
                // Otherwise a reconnect happens only when there is no instance or no client.
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                    reconnect(token);
                } else {
                    enterFragment(mConversationType, mTargetId);
                }
            }
        }
    }

    /**
     * Only a successful connect enters the conversation; a wrong token or another error leaves the
     * fragment without a URI.
     */
    private void reconnect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String s) {
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void getUserInfo(final UserInfo selfInfo) {
        Map<String, String> map = new HashMap<>();
        // The conversation's target id is sent as the member to look up.
        map.put("member_id", mTargetId);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getMemberInfoUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                final MemberBean memberBean = JSON.parseObject(baseBean.getInfo(), MemberBean.class);
                final UserInfo userInfo = new UserInfo(memberBean.getUid(),
                        memberBean.getNickname(), Uri.parse(memberBean.getAvatar()));
                // This provider returns the peer's profile for the peer's id and the local user's
                // for any other.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        // Unlike the first provider, any id other than the peer's gets the local
                        // profile instead of null.
                        return s.equals(memberBean.getUid()) ? userInfo : selfInfo;
                    }
                }, true);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                // The peer's nickname replaces the title taken from the link.
                setTitleTv(memberBean.getNickname());
            }

            @Override
            public void onError(int code, String errMsg) {
            }
        });
    }
}
