/*
 * Lets the user fill in or edit a car and submit it: an optional CarBean extra "info" fills the
 * text fields, a photo grid and `map`, which holds the form parameters. Brand and model come back
 * from BrandActivity through onActivityResult. Province, plate and type come from bottom dialogs
 * that post MessageEvents, which setMessageEvent handles. On submit, checkingParams validates the
 * form. uploadImage then sends the locally picked photos one at a time, adding each returned file
 * name to imageNames, and submitInfo posts `map`. imageBeanList, images, mediaList, imageNames and
 * carBean.getPic() must stay in step, because grid positions index into them.
 */
package com.obtevik.czly.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.vondear.rxtool.RxKeyboardTool;
import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.ShowImageActivity;
import com.obtevik.czly.adapter.SelectImageAdapter;
import com.obtevik.czly.beans.AddImageBean;
import com.obtevik.czly.beans.BaseBean;
import com.obtevik.czly.beans.CarBean;
import com.obtevik.czly.constant.Constants;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.network.MyOkHttpHelper;
import com.obtevik.czly.network.MyOkHttpInterface;
import com.obtevik.czly.utils.AnimationUtil;
import com.obtevik.czly.utils.BottomViewUtil;
import com.obtevik.czly.utils.CheckPhotosUtil;
import com.obtevik.czly.utils.DialogUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.utils.FileUtil;
import com.obtevik.czly.utils.SpaceItemDecoration;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.views.KeyboardLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * @Description : 填写车辆信息
 */
public class MyAddCarActivity extends BaseActivity {

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rootLayout)
    KeyboardLayout rootLayout;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.brandTv)
    TextView brandTv;
    @BindView(R.id.modelTv)
    TextView modelTv;
    @BindView(R.id.colorEt)
    EditText colorEt;
    @BindView(R.id.numberTv)
    TextView numberTv;
    /**
     * A TextView rather than an input field: tapping it opens the plate-number dialog, and its
     * text comes back through "add_car_number_event".
     */
    @BindView(R.id.numberEt)
    TextView numberEt;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.submitBtn)
    Button submitBtn;

    /**
     * The car being edited, or an empty bean when no "info" extra was passed; its getPic() list
     * supplies the server pictures at the head of the grid, and deletes remove from it.
     */
    private CarBean carBean;
    private SelectImageAdapter uploadAdapter;
    private String brandId, provinceStr;
    /**
     * Grid rows in order: server pictures (mime type 1), then local picks, then at most one add
     * cell (mime type 0) while there is room.
     */
    private List<AddImageBean> imageBeanList = new ArrayList<>();
    /**
     * The last selection returned by the picker; it is handed back as the preselection, so the
     * picker reopens with those photos already chosen.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private CheckPhotosUtil checkPhotosUtil;
    /**
     * File paths of mediaList in the same order, that is, the local photos that uploadImage still
     * has to send.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * File names sent as pic_url1..4: it starts with the names of the server pictures and gains
     * one entry per successful upload.
     */
    private ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Form parameters sent with every upload and with the add-car request; filled from carBean,
     * then the pickers and dialogs, then the text fields at submit.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Index into images of the next photo to upload; it only moves forward after an upload
     * succeeds.
     */
    private int position;
    /**
     * While either text field has focus, the keyboard listener leaves the padding and scroll
     * alone.
     */
    private boolean isNameFocus, isColorFocus;
    /**
     * Limit on grid rows, on picker selections and on the four pic_url slots.
     */
    private int imageCount = 4;

    @Override
    protected int setLayoutId() {
        return R.layout.my_add_car_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("填写车辆信息");

        initData();
    }

    @Override
    protected void initData() {
        // Four columns, so a full grid of imageCount pictures fills one row.
        setGridLayoutManager(context, recyclerView, 4);
        uploadAdapter = new SelectImageAdapter(context, imageBeanList);
        recyclerView.setAdapter(uploadAdapter);

        // Default plate prefix; refreshView replaces it with the first character of a stored
        // plate, the province dialog can change it, and checkingParams puts it in front of the
        // number.
        provinceStr = "苏";

        refreshView();
    }

    /**
     * Builds a grid that does not scroll itself, so vertical scrolling is left to the outer
     * ScrollView. Change animations are turned off, and 5dp spacing is added between cells.
     */
    public static void setGridLayoutManager(Context context, RecyclerView recyclerView, int count) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, count) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // requireNonNull throws if the RecyclerView has no item animator, and the cast expects the
        // default SimpleItemAnimator subclass.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator());
        itemAnimator.setSupportsChangeAnimations(false);
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder()
                .setVSpace(DensityUtil.dp2px(5))
                .setHSpace(DensityUtil.dp2px(5))
                .build();
        recyclerView.addItemDecoration(decoration);
    }

    private void refreshView() {
        // With no "info" extra, an empty bean is used, so every field below starts empty and the
        // screen adds a new car.
        carBean = (CarBean) getIntent().getSerializableExtra("info");
        if (carBean == null) {
            carBean = new CarBean();
        }

        map.put("car_id", StringUtil.getString(carBean.getId()));
        String title = StringUtil.getString(carBean.getTitle());
        map.put("title", title);
        // The "title" key keeps the stored title, but the name field falls back to the plate when
        // the title is empty; for example, an empty title with plate "苏A12345" shows "苏A12345".
        title = StringUtil.isEmpty(title) ? StringUtil.getString(carBean.getCar_number()) : title;
        nameEt.setText(title);

        String brandName = StringUtil.getString(carBean.getVehiclebrand());
        brandTv.setText(brandName);
        String cp_id = StringUtil.getString(carBean.getVehiclebrandid());
        map.put("vehiclebrand", cp_id);
        // brandId is kept so the model picker can be opened filtered to this brand.
        brandId = cp_id;

        String modelName = StringUtil.getString(carBean.getVehiclesubbrand());
        map.put("vehiclesubbrand", modelName);
        String modelId = StringUtil.getString(carBean.getVehiclesubbrandid());
        modelTv.setText(modelId);
        String model = StringUtil.getString(carBean.getVehiclemodels());
        modelTv.setText(model);
        String modelsId = StringUtil.getString(carBean.getVehiclemodelsid());
        map.put("vehiclemodels", modelsId);

        String vehiclecolor = StringUtil.getString(carBean.getVehiclecolor());
        colorEt.setText(vehiclecolor);
        map.put("vehiclecolor", vehiclecolor);

        String car_number = StringUtil.getString(carBean.getCar_number());
        map.put("car_number", car_number);
        // The plate is split into its first character and the rest; "苏A12345" gives prefix "苏" and
        // number "A12345". An empty plate keeps the default prefix.
        if (!StringUtil.isEmpty(car_number)) {
            provinceStr = car_number.substring(0, 1);
            numberTv.setText(provinceStr);
            numberEt.setText(car_number.substring(1));
        }

        String typeMsg = StringUtil.getString(carBean.getVehicletypedes());
        typeTv.setText(typeMsg);
        String typeId = StringUtil.getString(carBean.getVehicletype());
        map.put("vehicletype", typeId);

        // Each server picture becomes a mime-type-1 cell with its URL as the path, and its file
        // name goes into imageNames so a resubmit still sends it as a pic_url.
        for (String net_url : carBean.getPic()) {
            AddImageBean imageBean = new AddImageBean();
            LocalMedia media = new LocalMedia();
            media.setMimeType(1);
            media.setPath(net_url);
            imageBean.setMedia(media);
            imageBeanList.add(imageBean);

            String fileName = FileUtil.getFileName(net_url);
            imageNames.add(fileName);
        }

        // Appends the add cell after the pictures only when isShowAddBtn allows it.
        if (isShowAddBtn()) {
            AddImageBean imageBean = new AddImageBean();
            LocalMedia media = new LocalMedia();
            media.setMimeType(0);
            imageBean.setMedia(media);
            imageBeanList.add(imageBean);
        }
        uploadAdapter.setNewData(imageBeanList);
    }

    @Override
    protected void initListener() {
        // When the keyboard opens, the content is padded by the keyboard height and scrolled to
        // the bottom so the lower fields stay visible; closing the keyboard removes the padding.
        rootLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isShowing, final int keyboardHeight) {
                if (isNameFocus || isColorFocus) {
                    return;
                }

                if (isShowing) {
                    contentLayout.setPadding(0, 0, 0, keyboardHeight);
                    // Posted so the scroll runs after the new padding has been laid out.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            AnimationUtil.scrollToPositionAnim(scrollView, 0, scrollView.getBottom() + ImmersionBar.getStatusBarHeight(MyAddCarActivity.this));
                        }
                    });
                } else {
                    contentLayout.setPadding(0, 0, 0, 0);
                }
            }
        });
        uploadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the viewer with delete enabled ("is_del" 1); deletes come back as
                // "del_image_event" carrying the grid position.
                if (view.getId() == R.id.itemIv) {
                    Intent intent = new Intent(context, ShowImageActivity.class);
                    // The grid's pictures in grid order, server pictures then local picks, so the
                    // grid position is the viewer's index.
                    ArrayList<String> list = new ArrayList<>(carBean.getPic());
                    list.addAll(images);
                    intent.putExtra("list", list);
                    intent.putExtra("curr", position);
                    intent.putExtra("is_del", 1);
                    startActivity(intent);
                } else if (view.getId() == R.id.addBtn) {
                    getImageList();
                }
            }
        });

        nameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isNameFocus = hasFocus;
            }
        });
        colorEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isColorFocus = hasFocus;
            }
        });
    }

    @OnClick({R.id.brandLayout, R.id.modelLayout, R.id.submitBtn, R.id.numberTv, R.id.numberEt, R.id.typeLayout})
    public void onViewClicked(View view) {
        // Hides the keyboard before any picker, dialog or submit starts.
        RxKeyboardTool.hideSoftInput(this);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.brandLayout:
                intent.setClass(context, BrandActivity.class);
                intent.putExtra("title", "选择品牌");
                // An empty parent_id requests the top-level brand list; the choice returns under
                // RESULT_BRAND.
                intent.putExtra("parent_id", "");
                intent.putExtra("type", "parent_id");
                startActivityForResult(intent, Constants.RESULT_BRAND);
                break;
            case R.id.modelLayout:
                intent.setClass(context, BrandActivity.class);
                intent.putExtra("title", "选择型号");
                // Lists models under brandId, as last set from the car or from a brand result.
                intent.putExtra("model_p_id", brandId);
                intent.putExtra("type", "model_p_id");
                startActivityForResult(intent, Constants.RESULT_MODEL);
                break;
            case R.id.numberTv:
                // Each dialog reports back through a MessageEvent with the given action, handled
                // in setMessageEvent; the province dialog goes on to open the number dialog.
                BottomViewUtil.showProvinceDialog(context, "add_car_province_event");
                break;
            case R.id.numberEt:
                BottomViewUtil.showCarNumberDialog(context, numberTv.getText().toString(), "add_car_number_event");
                break;
            case R.id.typeLayout:
                BottomViewUtil.showCarTypeDialog(context, "add_car_type_event");
                break;
            case R.id.submitBtn:
                checkingParams();
                break;
        }
    }

    /**
     * 获取图片
     */
    private void getImageList() {
        // images counts only the local picks from the last picker result.
        if (images.size() >= imageCount) {
            ToastUtil.showInfoToast("每次最多上传" + imageCount + "张照片！");
            return;
        }
        if (checkPhotosUtil == null) {
            checkPhotosUtil = new CheckPhotosUtil(this);
            checkPhotosUtil.setRequestCode(Constants.RESULT_PHOTO);
            checkPhotosUtil.setSelectMode(PictureConfig.MULTIPLE);
            checkPhotosUtil.setEnableCrop(false);
        }
        // Room left for new picks; for example, with 2 server pictures and imageCount 4, at most 2
        // can be selected.
        checkPhotosUtil.setMaxSelectNum(imageCount - imageNames.size());
        checkPhotosUtil.setSelectMedia(mediaList);
        checkPhotosUtil.getPhotos();
    }

    @Override
    public void setMessageEvent(MessageEvent event) {
        // Results from the image viewer and the bottom dialogs, matched by action string.
        switch (event.getAction()) {
            case "del_image_event":
                // The position is the grid's: server pictures come first, then the local picks,
                // so the picture is removed from the one list it came from.
                int del_position = (int) event.getT();
                // Example: 2 server pictures and 1 local pick. Position 2 removes local index 0
                // from mediaList and images; position 1 removes the second server picture and its
                // name.
                int savedCount = carBean.getPic().size();
                if (!imageBeanList.isEmpty() && imageBeanList.size() > del_position) {
                    imageBeanList.remove(del_position);
                }
                if (del_position < savedCount) {
                    carBean.getPic().remove(del_position);
                    if (imageNames.size() > del_position) {
                        imageNames.remove(del_position);
                    }
                } else if (images.size() > del_position - savedCount) {
                    // images holds the paths of mediaList, in the same order.
                    mediaList.remove(del_position - savedCount);
                    images.remove(del_position - savedCount);
                }

                // Once a picture is gone, the grid may have room again, so an add cell is appended
                // if none is present.
                if (isShowAddBtn()) {
                    AddImageBean imageBean = new AddImageBean();
                    LocalMedia media = new LocalMedia();
                    media.setMimeType(0);
                    imageBean.setMedia(media);
                    imageBeanList.add(imageBean);
                }
                uploadAdapter.setNewData(imageBeanList);
                break;
            case "add_car_province_event":
                // Picking a province chains straight into the number dialog, which is seeded with
                // the new prefix.
                provinceStr = (String) event.getT();
                numberTv.setText(provinceStr);

                BottomViewUtil.showCarNumberDialog(context, provinceStr, "add_car_number_event");
                break;
            case "add_car_number_event":
                String numberStr = (String) event.getT();
                numberEt.setText(numberStr);
                break;
            case "add_car_type_event":
                // The type dialog returns a map with "name" for display and "id" for the request.
                Map<String, Object> map = (Map<String, Object>) event.getT();
                if (map != null) {
                    typeTv.setText(StringUtil.getString((String) map.get("name")));
                    this.map.put("vehicletype", StringUtil.getString((String) map.get("id")));
                }
                break;
        }
    }

    /**
     * True only when no mime-type-0 add cell is present and the grid is not exactly imageCount
     * rows. For example, 3 pictures gives true, 4 pictures gives false, and 3 pictures plus an add
     * cell gives false.
     */
    private boolean isShowAddBtn() {
        boolean flag = true;
        for (AddImageBean imageBean : imageBeanList) {
            if (imageBean.getMedia().getMimeType() == 0) {
                flag = false;
            }
        }

        if (imageBeanList.size() == imageCount) {
            return false;
        }

        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker or list changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RESULT_PHOTO) {
                // The grid is rebuilt from scratch, because the picker returns the whole selection
                // (the old picks were preselected), not just the additions.
                if (imageBeanList == null) {
                    imageBeanList = new ArrayList<>();
                } else if (!imageBeanList.isEmpty()) {
                    imageBeanList.clear();
                }
                if (images == null) {
                    images = new ArrayList<>();
                } else if (!images.isEmpty()) {
                    images.clear();
                }

                mediaList = PictureSelector.obtainMultipleResult(data);

                // Server pictures stay ahead of local ones, so grid positions line up with
                // carBean.getPic() first, then images; the viewer and the delete handler rely on that
                // order.
                for (String net_url : carBean.getPic()) {
                    AddImageBean imageBean = new AddImageBean();
                    LocalMedia media = new LocalMedia();
                    media.setMimeType(1);
                    media.setPath(net_url);
                    imageBean.setMedia(media);
                    imageBeanList.add(imageBean);
                }
                for (LocalMedia media : mediaList) {
                    AddImageBean imageBean = new AddImageBean();
                    imageBean.setMedia(media);

                    imageBeanList.add(imageBean);

                    images.add(imageBean.getMedia().getPath());
                }
                if (isShowAddBtn()) {
                    AddImageBean imageBean = new AddImageBean();
                    LocalMedia media = new LocalMedia();
                    media.setMimeType(0);
                    imageBean.setMedia(media);
                    imageBeanList.add(imageBean);
                }

                uploadAdapter.setNewData(imageBeanList);
            } else if (requestCode == Constants.RESULT_BRAND) {
                if (data != null) {
                    // A chosen brand immediately opens the model list for that brand, so brand and
                    // model are picked in one pass.
                    brandId = data.getStringExtra("parent_id");
                    map.put("vehiclebrand", StringUtil.getString(brandId));

                    String brandName = data.getStringExtra("parent_name");
                    brandTv.setText(StringUtil.getString(brandName));

                    Intent intent = new Intent();
                    intent.setClass(context, BrandActivity.class);
                    intent.putExtra("title", "选择型号");
                    intent.putExtra("model_p_id", brandId);
                    intent.putExtra("type", "model_p_id");
                    startActivityForResult(intent, Constants.RESULT_MODEL);
                }
            } else if (requestCode == Constants.RESULT_MODEL) {
                if (data != null) {
                    String model_p_id = data.getStringExtra("model_p_id");
                    String model_id = data.getStringExtra("model_id");
                    String model_name = data.getStringExtra("model_name");

                    // The model result supplies both the sub-brand id and the model id; only the
                    // model name is displayed.
                    map.put("vehiclesubbrand", StringUtil.getString(model_p_id));
                    map.put("vehiclemodels", StringUtil.getString(model_id));
                    modelTv.setText(StringUtil.getString(model_name));
                }
            }
        }
        // super runs for every result, including codes this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks brand, model, colour, plate number, type and photos in that order. The first failure
     * shows a toast and stops; at least one local or server picture is required. If every check
     * passes, the form values are written into `map` and the uploads begin.
     */
    private void checkingParams() {
        String title = StringUtil.getString2Et(nameEt.getText().toString().trim());
        String vehiclecolor = StringUtil.getString2Et(colorEt.getText().toString().trim());
        String number = StringUtil.getString2Et(numberEt.getText().toString().trim());
        if (StringUtil.isEmpty(map.get("vehiclebrand"))) {
            ToastUtil.showInfoToast("请选择车辆品牌");
        } else if (StringUtil.isEmpty(map.get("vehiclemodels"))) {
            ToastUtil.showInfoToast("请选择车辆型号");
        } else if (StringUtil.isEmpty(vehiclecolor)) {
            ToastUtil.showInfoToast("请填写车身颜色");
        } else if (StringUtil.isEmpty(number)) {
            ToastUtil.showInfoToast("请填写车牌号码");
        } else if (StringUtil.isEmpty(map.get("vehicletype"))) {
            ToastUtil.showInfoToast("请选择车辆类型");
        } else if (images.isEmpty() && (carBean != null && carBean.getPic().isEmpty())) {
            ToastUtil.showInfoToast("请上传至少车辆一张照片");
        } else {
            // The full plate is the prefix plus the upper-cased number; for example, "苏" and
            // "a12345" give "苏A12345".
            map.put("car_number", provinceStr + number.toUpperCase());

            map.put("title", title);
            map.put("vehiclecolor", vehiclecolor);

            uploadImage();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Uploads run one at a time: each success moves position on and calls this again, so the
        // wait dialog text counts up, and the last step sends the form.
        if (images.size() > position) {
            // The first upload opens the wait dialog, and later uploads only update its text.
            if (position == 0) {
                showWaitDialog("正在上传第" + (position + 1) + "张照片");
            } else {
                DialogUtil.setProgressTv("正在上传第" + (position + 1) + "张照片");
            }

            File file = new File(images.get(position));
            // A missing file or a failed upload stops the chain before the form is sent: the dialog
            // closes, the user is told, and position stays, so the next submit starts at that photo.
            if (file.exists() && file.isFile()) {
                // `map` travels with each upload request as well.
                MyOkHttpHelper.upload(context, MyApplication.getServerUrl().getMyTaskUploadUrl(), map, file, new MyOkHttpInterface() {
                    @Override
                    public void onSuccess(BaseBean dataBean) {
                        // The reply's info field is a JSON object whose "filename" is the name to
                        // send later as a pic_url.
                        String filename = JSONObject.parseObject(dataBean.getInfo()).getString("filename");
                        imageNames.add(filename);
                        position++;
                        uploadImage();
                    }

                    @Override
                    public void onError(int code, String message) {
                        disWaitDialog();
                        ToastUtil.showInfoToast("第" + (position + 1) + "张照片上传失败，请重试！");
                    }
                });
            } else {
                disWaitDialog();
                ToastUtil.showInfoToast("第" + (position + 1) + "张照片不存在，请重新选择");
            }
        } else {
            // Names are sent in order as pic_url1 to pic_url4; any name past the fourth has no key
            // and is not sent.
            for (int i = 0; i < imageNames.size(); i++) {
                switch (i) {
                    case 0:
                        map.put("pic_url1", imageNames.get(i));
                        break;
                    case 1:
                        map.put("pic_url2", imageNames.get(i));
                        break;
                    case 2:
                        map.put("pic_url3", imageNames.get(i));
                        break;
                    case 3:
                        map.put("pic_url4", imageNames.get(i));
                        break;
                }
            }
            submitInfo();
        }
    }

    /**
     * 添加车辆
     */
    private void submitInfo() {
        // On success it posts "add_car_success_event" for listeners elsewhere and closes the
        // screen; on failure the form stays as it is so the user can submit again.
        showWaitDialog("提交中...");
        MyOkHttpHelper.httpPost(context, MyApplication.getServerUrl().getAddCarUrl(), map, new MyOkHttpInterface() {
            @Override
            public void onSuccess(BaseBean dataBean) {
                disWaitDialog();
                ToastUtil.showInfoToast("提交成功");
                EventUtil.postMessageEvent("add_car_success_event");
                finish();
            }

            @Override
            public void onError(int code, String message) {
                disWaitDialog();
                ToastUtil.showInfoToast("提交失败，请重试！");
            }
        });
    }
}
