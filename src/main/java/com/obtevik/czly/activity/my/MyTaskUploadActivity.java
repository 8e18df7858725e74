/*
 * Lets the user pick up to nine photos for a task, preview or remove them, then upload them one at
 * a time and post the collected server file names with the task id. The grid rows, mediaList and
 * images stay in step: each picked photo has the same index in all three, and an add-button
 * placeholder sits last in the grid list only. Submit starts a callback chain in uploadImage that
 * moves position forward after every file, whether it uploaded or not. The chain ends in
 * saveImage.
 */
package com.obtevik.czly.activity.my;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.ShowImageActivity;
import com.obtevik.czly.adapter.SelectImageAdapter;
import com.obtevik.czly.beans.AddImageBean;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.CheckPhotosUtil;
import com.obtevik.czly.utils.DialogUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.RecyclerViewUtils;
import com.obtevik.czly.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskUploadActivity extends BaseActivity {

    private CheckPhotosUtil checkPhotosUtil;
    private SelectImageAdapter uploadAdapter;

    /**
     * Grid rows: one per picked photo plus the trailing placeholder, so it holds one more entry
     * than images after initData or a pick.
     */
    private List<AddImageBean> imageBeanList = new ArrayList<>();
    /**
     * The picker's current selection, handed back to the picker so it opens with these photos
     * already selected.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Local file paths in selection order, used for preview, for the nine-photo limit and by the
     * upload loop.
     */
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Form fields sent with each upload; it starts empty and is replaced in saveImage by the pics
     * and id body.
     */
    private Map<String, String> map = new HashMap<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.submitBtn)
    Button submitBtn;

    /**
     * Comma-joined server file names gathered during one upload run; it is reset on each submit.
     */
    private StringBuilder ivSb = new StringBuilder();
    private int position;//当前上传到第几张
    /**
     * Task id from the action_id extra, sent as id in saveImage.
     */
    private String aid;

    @Override
    protected int setLayoutId() {
        return R.layout.my_task_upload_img_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("完成任务");
        initData();
    }

    @Override
    protected void initData() {
        RecyclerViewUtils.setGridLayoutManager(context, recyclerView, 4);
        uploadAdapter = new SelectImageAdapter(context, imageBeanList);
        recyclerView.setAdapter(uploadAdapter);
        // A placeholder entry whose media has mime type 0 is appended after the photos; here there
        // are no photos before it yet.
        AddImageBean addImageBean = new AddImageBean();
        LocalMedia lm = new LocalMedia();
        lm.setMimeType(0);
        addImageBean.setMedia(lm);
        imageBeanList.add(addImageBean);
        uploadAdapter.setNewData(imageBeanList);
        aid = getIntent().getStringExtra("action_id");

    }

    @Override
    protected void initListener() {

        uploadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.itemIv) {//点击图片预览
                    Intent intent = new Intent(context, ShowImageActivity.class);
                    // Indices in images match grid positions because the placeholder is last, so
                    // position selects the tapped photo.
                    intent.putExtra("list", images);
                    intent.putExtra("curr", position);
                    startActivity(intent);
                } else if (view.getId() == R.id.addBtn) {
                    getImageList();
                }
            }
        });

        //提交
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no photos nothing is sent. Otherwise the name builder and position are
                // reset, so a repeated submit starts a fresh run.
                if (!images.isEmpty()) {
                    ivSb = new StringBuilder();
                    position = 0;//从第0张开始上传
                    uploadImage();
                }
            }
        });


    }

    /**
     * 打开相册获取图片列表
     */
    private void getImageList() {

        // Opening the picker is refused once nine photos are held; the picker itself is also
        // capped at nine.
        if (images.size() >= 9) {
            ToastUtil.showInfoToast("每次最多上传9张照片！");
            return;
        }

        // The picker helper is built once and reused, and only its preselected media is refreshed
        // on each call.
        if (checkPhotosUtil == null) {
            checkPhotosUtil = new CheckPhotosUtil(this);
            checkPhotosUtil.setRequestCode(Constants.RESULT_PHOTO);
            checkPhotosUtil.setSelectMode(PictureConfig.MULTIPLE);
            checkPhotosUtil.setMaxSelectNum(9);
            checkPhotosUtil.setMode(true);
            checkPhotosUtil.setEnableCrop(false);
        }
        checkPhotosUtil.setSelectMedia(mediaList);
        checkPhotosUtil.getPhotos();
    }

    @Override
    public void setMessageEvent(MessageEvent event) {
        // The same index is removed from all three lists to keep them aligned, and the submit
        // button background then shows whether any photo is left.
        if (event.getAction().equals("del_image_event")) {
            int curr = (int) event.getT();
            imageBeanList.remove(curr);
            mediaList.remove(curr);
            images.remove(curr);
            uploadAdapter.setNewData(imageBeanList);
            if (images.isEmpty()) {
                submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
            } else {
                submitBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.RESULT_PHOTO) {

                // The picker returns the whole selection, including photos chosen earlier, so the
                // lists are rebuilt rather than appended to.
                if (imageBeanList == null) {
                    imageBeanList = new ArrayList<>();
                } else {
                    if (!imageBeanList.isEmpty()) {
                        imageBeanList.clear();
                    }
                }

                if (images == null) {
                    images = new ArrayList<>();
                } else {
                    if (!images.isEmpty()) {
                        images.clear();
                    }
                }

                mediaList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia image : mediaList) {
                    AddImageBean bean = new AddImageBean();
                    bean.setMedia(image);
                    imageBeanList.add(bean);
                    images.add(bean.getMedia().getPath());
                }
                // The placeholder is re-appended after the rebuilt photos so it stays last.
                AddImageBean addImageBean = new AddImageBean();
                LocalMedia lm = new LocalMedia();
                lm.setMimeType(0);
                addImageBean.setMedia(lm);
                imageBeanList.add(addImageBean);
                uploadAdapter.setNewData(imageBeanList);

                if (images.isEmpty()) {
                    submitBtn.setBackgroundResource(R.drawable.login_btn_normal_bg);
                } else {
                    submitBtn.setBackgroundResource(R.drawable.login_btn_checked_bg);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 上传图片
     */
    private void uploadImage() {
        // Each callback increments position and calls back in here, so photos go up one after
        // another; once position reaches the size, saveImage runs. For three photos where the
        // second fails, ivSb ends as the first and third names joined by a comma.
        if (images.size() > position) {
            // The wait dialog opens on the first photo and only its text changes for later ones;
            // saveImage dismisses it.
            if (position == 0) {
                showWaitDialog("正在上传第" + (position + 1) + "张照片");
            } else {
                DialogUtil.setProgressTv("正在上传第" + (position + 1) + "张照片");
            }

            File file = new File(images.get(position));
            // A missing file is skipped like a failed upload, so the chain goes on to the next.
            if (file.exists() && file.isFile()) {
                MyOkHttpHelper.upload(context, MyApplication.getServerUrl().getMyTaskUploadUrl(), map, file, new MyOkHttpInterface() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The stored server file name comes from the filename key of the info
                        // JSON.
                        String filename = JSONObject.parseObject(baseBean.getInfo()).getString("filename");
                        // A comma goes only between uploaded names, so failed uploads leave no
                        // trailing comma or empty entry.
                        if (ivSb.length() > 0) {
                            ivSb.append(",");//多个图片用逗号隔开
                        }
                        ivSb.append(filename);
                        position++;
                        uploadImage();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        position++;//如果上传一张失败，就添加下一张照片
                        uploadImage();
                    }
                });
            } else {
                position++;
                uploadImage();
            }
        } else {
            //上传完成
            saveImage();
        }
    }

    /**
     * 将图片提交服务器
     */
    private void saveImage() {
        // A new map replaces the upload fields; if every upload failed, no names were appended to
        // ivSb.
        map = new HashMap<>();
        map.put("pics", ivSb.toString());
        map.put("id", aid);
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getMyTaskSaveUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // On success the dialog closes, other screens are told through
                // my_task_success_event and the page finishes; on failure the page stays open so
                // the user can submit again.
                disWaitDialog();
                ToastUtil.showInfoToast("照片提交成功！");
                EventUtil.postMessageEvent("my_task_success_event");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                disWaitDialog();
                ToastUtil.showInfoToast("照片提交失败，请重试！");
            }
        });
    }
}
