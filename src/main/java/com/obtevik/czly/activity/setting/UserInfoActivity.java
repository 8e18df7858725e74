/*
 * Account settings screen that shows the saved avatar and nickname and lets the user change either
 * one. Picking an avatar opens a single-image picker with a 400 by 400 crop. The cropped file is
 * shown at once and uploaded, the returned file name is saved to preferences, and the
 * profile-update post follows. Editing the nickname opens UpdateContentActivity; the value it
 * returns is saved to preferences and then posted. Both paths go through onActivityResult and fill
 * the shared map. After a profile update succeeds, updateRongIMUser sends the saved id, nickname
 * and icon to a further endpoint.
 */
package com.obtevik.czly.activity.setting;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.imageloader.ImagesLoader;
import com.obtevik.czly.network.HttpUtil;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.CheckPhotosUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.FileUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.raphets.roundimageview.RoundImageView;

/**
 * 帐号设置界面
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.iv1)
    RoundImageView iv1;
    @BindView(R.id.itemLayout1)
    LinearLayout itemLayout1;
    @BindView(R.id.tv22)
    TextView tv22;
    @BindView(R.id.itemLayout2)
    LinearLayout itemLayout2;

    /**
     * Body of the profile-update post, shared by both edit paths. Entries are added but never
     * removed, so once both the avatar and the nickname have changed in one visit, every later
     * update sends both keys.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected int setLayoutId() {
        return R.layout.user_info_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("帐号设置");
        // The avatar comes from the saved preference, and the default drawable is used when there
        // is none.
        ImagesLoader.loadIconImage(PreferUtil.getPreferValue("user_icon"), R.drawable.user_icon_default, iv1);
        tv22.setText(PreferUtil.getPreferValue("user_nickname"));
    }

    @Override
    protected void initListener() {
        itemLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviseUserIcon();
            }
        });

        itemLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviseNickName();
            }
        });
    }

    /**
     * 修改用户头像
     */
    private void reviseUserIcon() {
        // The picker allows one picture, forces a 400 by 400 crop and turns off video preview. Its
        // result comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        CheckPhotosUtil checkPhotosUtil = new CheckPhotosUtil(this);
        checkPhotosUtil.setEnableCrop(true);
        checkPhotosUtil.setSelectMode(PictureConfig.SINGLE);
        checkPhotosUtil.setPreviewVideo(false);
        checkPhotosUtil.setCropW(400);
        checkPhotosUtil.setCropH(400);
        checkPhotosUtil.getPhotos();
    }

    public void reviseNickName() {
        // The editor screen gets a title, the preference key and the current text. It is expected
        // to return the new value under the "user_nickname" extra. Request code 101 must match the
        // branch in onActivityResult.
        Intent intent = new Intent(context, UpdateContentActivity.class);
        intent.putExtra("title", "昵称");
        intent.putExtra("type", "user_nickname");
        intent.putExtra("content", tv22.getText().toString());
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK, such as a cancel, is ignored for both requests. super
        // is still called in every case.
        if (resultCode == RESULT_OK) {
            //图片选择结果
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Any exception while reading the picker result is only printed. No toast is shown
                // and nothing is uploaded.
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (!selectList.isEmpty()) {
                        LocalMedia localMedia = selectList.get(0);
                        if (localMedia != null) {
                            // The cropped path is used because cropping is enabled. The file must
                            // exist and be a regular file before it is shown or uploaded.
                            final String photoPath = localMedia.getCutPath();
                            File file = new File(photoPath);
                            if (file.exists() && file.isFile()) {
                                // The new avatar is shown locally before the upload, so it stays
                                // on screen even if the upload or the network check fails.
                                ImagesLoader.loadLocalImageToFile(file, iv1);
                                if (HttpUtil.isHasNetWork(context)) {
                                    uploadImage(photoPath);
                                } else {
                                    ToastUtil.showNetError();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 101) {
                if (data != null) {
                    // A nickname that StringUtil treats as empty is ignored, and nothing is saved
                    // or posted.
                    String nickName = StringUtil.getString(data.getStringExtra("user_nickname"));
                    if (!StringUtil.isEmpty(nickName)) {
                        tv22.setText(nickName);
                        // The nickname is stored before the server answers, so updateRongIMUser
                        // later reads the new value. It stays stored even if the post fails.
                        PreferUtil.addPreferValue("user_nickname", nickName);
                        map.put("nickname", nickName);
                        updateUserInfo(2);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传头像
     */
    private void uploadImage(String photoPath) {
        Map<String, String> paramsMap = new HashMap<>();
        // The "file" parameter carries only the file name; the file itself is passed as a separate
        // argument.
        paramsMap.put("file", FileUtil.getFileName(photoPath));
        MyOkHttpHelper.upload(context, MyApplication.getServerUrl().getUserLogoUrl(), paramsMap, new File(photoPath), new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The response info is parsed as JSON. Success depends only on "file_name" being
                // non-empty: that value is saved as user_icon, while "filename" is what gets sent
                // as "icon".
                JSONObject jsonObject = JSONObject.parseObject(baseBean.getInfo());
                String url = jsonObject.getString("filename");
                String url2 = jsonObject.getString("file_name");
                if (!StringUtil.isEmpty(url2)) {
                    PreferUtil.addPreferValue("user_icon", url2);
                    map.put("icon", url);
                    updateUserInfo(1);
                } else {
                    ToastUtil.showInfoToast("头像更新失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showInfoToast("头像更新失败");
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param type 1 更新头像  2 更新昵称
     */
    private void updateUserInfo(final int type) {
        // The whole shared map is posted. type only chooses the event and toast; a type other than
        // 1 or 2 shows nothing.
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getUserInfoUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (type == 1) {
                    EventUtil.postMessageEvent("update_user_logo");
                    ToastUtil.showInfoToast("头像更新成功");
                    // The chat-user update runs only after the profile post succeeds.
                    updateRongIMUser();
                } else if (type == 2) {
                    EventUtil.postMessageEvent("update_user_nick");
                    ToastUtil.showInfoToast("昵称更新成功");
                    updateRongIMUser();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (type == 1) {
                    ToastUtil.showInfoToast("头像更新失败");
                } else if (type == 2) {
                    ToastUtil.showInfoToast("昵称更新失败");
                }
            }
        });
    }

    /**
     * 更新融云用户信息
     */
    private void updateRongIMUser() {
        // Values are read from preferences, not from map, so they reflect what the edit paths
        // stored. The response is ignored whether it succeeds or fails.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("member_id", PreferUtil.getPreferValue("user_id"));
        paramsMap.put("member_name", PreferUtil.getPreferValue("user_nickname"));
        paramsMap.put("portraitUri", PreferUtil.getPreferValue("user_icon"));
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getRongIMUpdateUrl(), paramsMap, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}
