/*
 * A query form whose submission opens WeiZhangListActivity with a plate, an engine number and a
 * classno. The plate is held in car_number and can be filled in three ways: by the province and
 * number dialogs, whose results arrive as message events; by choosing a saved car; or by tapping a
 * history entry. Past submissions are kept as a JSON list under the preference key
 * "wei_zhang_type" and shown in a three-column grid. A successful submit adds the plate if it is
 * new and rewrites the whole stored list.
 */
package com.obtevik.czly.activity.service;

import android.content.Context;
import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;
import com.obtevik.czly.activity.my.MyCarListActivity;
import com.obtevik.czly.adapter.WeiZTextAdapter;
import com.obtevik.czly.beans.CarBean;
import com.obtevik.czly.beans.WeiZBean;
import com.obtevik.czly.events.MessageEvent;
import com.obtevik.czly.utils.AToBigA;
import com.obtevik.czly.utils.ActivityUtil;
import com.obtevik.czly.utils.AnimationUtil;
import com.obtevik.czly.utils.BottomViewUtil;
import com.obtevik.czly.utils.KeyboardUtil;
import com.obtevik.czly.utils.PreferUtil;
import com.obtevik.czly.utils.SpaceItemDecoration;
import com.obtevik.czly.utils.StringUtil;
import com.obtevik.czly.utils.ToastUtil;
import com.obtevik.czly.views.KeyboardLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WeiZhangActivity extends BaseActivity {

    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.numberEt)
    TextView numberEt;
    @BindView(R.id.sbmEt)
    EditText sbmEt;
    @BindView(R.id.sbmLayout)
    LinearLayout sbmLayout;
    @BindView(R.id.numberLayout)
    LinearLayout numberLayout;
    @BindView(R.id.fdjEt)
    EditText fdjEt;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rootLayout)
    KeyboardLayout rootLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The full plate, first character plus the rest. Submit checks only this value, while numberTv
     * and numberEt merely display its two parts.
     */
    private String car_number;
    private WeiZTextAdapter weiZTextAdapter;
    /**
     * The history list. initData replaces it with the parsed preference value, and submit appends
     * to it and saves it.
     */
    private List<WeiZBean> zBeanList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.service_weiz_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("违章查询");
        sbmEt.setTransformationMethod(new AToBigA());
        fdjEt.setTransformationMethod(new AToBigA());
        initData();
    }

    @Override
    protected void initData() {
        setGridLayoutManager(context, recyclerView);
        String value = PreferUtil.getPreferValue("wei_zhang_type");
        weiZTextAdapter = new WeiZTextAdapter();
        recyclerView.setAdapter(weiZTextAdapter);
        // If parsing yields null, for example when no value is stored, an empty list is used so
        // that submit's loop and add still work.
        zBeanList = JSON.parseArray(value, WeiZBean.class);
        if (zBeanList == null) {
            zBeanList = new ArrayList<>();
        }
        weiZTextAdapter.setNewData(zBeanList);
    }

    //设置列表网格布局管理
    private void setGridLayoutManager(Context context, RecyclerView recyclerView) {
        // Three columns, with vertical scrolling turned off on the grid itself.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        //去掉动画效果（条目刷新时出现闪烁）
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        //参1：上下间距，参2：左右间距
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.Builder()
                .setVSpace(DensityUtil.dp2px(5))
                .setHSpace(DensityUtil.dp2px(5)).build();
        recyclerView.addItemDecoration(spaceItemDecoration);
    }

    @Override
    protected void initListener() {
        //键盘弹出监听
        rootLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                if (isActive) {
                    // 输入法打开了
                    contentLayout.setPadding(0, 0, 0, keyboardHeight);
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            AnimationUtil.scrollToPositionAnim(scrollView, 0, scrollView.getBottom() + ImmersionBar.getStatusBarHeight(WeiZhangActivity.this));
                        }
                    });
                } else {
                    // 输入法关闭了
                    contentLayout.setPadding(0, 0, 0, 0);
                }
            }
        });

        //点击事件
        weiZTextAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.contentLayout) {
                    WeiZBean weiZBean = weiZTextAdapter.getData().get(position);
                    car_number = weiZBean.getCar_number();
                    // The first character goes to numberTv and the rest to numberEt; a 7-character
                    // plate splits into 1 and 6 characters.
                    String numberTvStr = StringUtil.getString(weiZBean.getCar_number()).substring(0, 1);
                    numberTv.setText(numberTvStr);
                    String numberEtStr = StringUtil.getString(weiZBean.getCar_number()).substring(1);
                    numberEt.setText(numberEtStr);
                    sbmEt.setText(StringUtil.getString(weiZBean.getClassno()));
                    fdjEt.setText(StringUtil.getString(weiZBean.getEngineno()));
                } else if (view.getId() == R.id.deleteIv) {
                    weiZTextAdapter.getData().remove(position);
                    weiZTextAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.numberTv, R.id.numberEt, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.numberTv://选择车牌号省份
                KeyboardUtil.hideSoftInput(this);
                // The province dialog reports back through "add_car_province_event", which
                // setMessageEvent answers by opening the number dialog.
                BottomViewUtil.showProvinceDialog(context, "add_car_province_event");
                break;
            case R.id.numberEt://选择车牌号后6位
                KeyboardUtil.hideSoftInput(this);
                // The number dialog is given the province text currently shown, and its result
                // comes back as "add_car_number_event".
                BottomViewUtil.showCarNumberDialog(context, numberTv.getText().toString(), "add_car_number_event");
                break;
            case R.id.submitBtn:
                KeyboardUtil.hideSoftInput(this);
                String fdjStr = fdjEt.getText().toString().trim();
                String classno = sbmEt.getText().toString().trim();
                // The plate is set only by the keypads, a saved car or a history entry; of the two
                // fields, engine number is checked first, so its field gets focus when both are blank.
                if (StringUtil.isEmpty(car_number)) {
                    ToastUtil.showInfoToast("请输入车牌号码");
                } else if (StringUtil.isEmpty(fdjStr)) {
                    fdjEt.requestFocus();
                    ToastUtil.showInfoToast("请输入发动机号");
                } else if (StringUtil.isEmpty(classno)) {
                    sbmEt.requestFocus();
                    ToastUtil.showInfoToast("请输入车辆识别码");
                } else {
                    // The extras carry the plate, classno and engine number under the keys read by
                    // WeiZhangListActivity.
                    Intent intent = new Intent(context, WeiZhangListActivity.class);
                    intent.putExtra("car_number", car_number);
                    intent.putExtra("classno", classno);
                    intent.putExtra("engineno", fdjStr);
                    startActivity(intent);

                    WeiZBean weiZBean = new WeiZBean();
                    weiZBean.setCar_number(car_number);
                    weiZBean.setClassno(classno);
                    weiZBean.setEngineno(fdjStr);
                    // Duplicates are judged by plate alone: if the plate is already in the
                    // history, the old entry stays and the new engine number and classno are not
                    // stored.
                    Boolean isHave = false;
                    for (WeiZBean zBean : zBeanList) {
                        if (Objects.equals(zBean.getCar_number(), weiZBean.getCar_number())) {
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        zBeanList.add(weiZBean);
                    }
                    // The whole list is serialized and stored again on every valid submit, even
                    // when nothing was added.
                    PreferUtil.addPreferValue("wei_zhang_type", JSON.toJSONString(zBeanList));
                    weiZTextAdapter.setNewData(zBeanList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getAction()) {
            case "add_car_province_event"://绑定车牌号，选择车牌省份事件
                String province_str = (String) messageEvent.getT();
                numberTv.setText(province_str);
                // Choosing a province leads straight into choosing the rest of the plate.
                BottomViewUtil.showCarNumberDialog(context, province_str, "add_car_number_event");
                break;
            case "add_car_number_event"://绑定车牌号，选择车牌号后6位事件
                String number_str = (String) messageEvent.getT();
                numberEt.setText(number_str);
                // The plate is assembled only here, from the province shown and the number chosen.
                car_number = numberTv.getText().toString() + number_str;
                break;
            case "car_choice_event"://选择车辆事件
                CarBean carBean = (CarBean) messageEvent.getT();
                // A null car is ignored, leaving the current plate unchanged.
                if (carBean != null) {
                    car_number = carBean.getCar_number();
                    String numberTvStr = StringUtil.getString(carBean.getCar_number()).substring(0, 1);
                    numberTv.setText(numberTvStr);
                    String numberEtStr = StringUtil.getString(carBean.getCar_number()).substring(1);
                    numberEt.setText(numberEtStr);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens MyCarListActivity with the flag "car_choice_event", the same action that
     * setMessageEvent handles to fill in the plate.
     */
    public void ChoiceCar(View view) {
        Intent intent = new Intent(context, MyCarListActivity.class);
        intent.putExtra("flag", "car_choice_event");
        ActivityUtil.startIntent(WeiZhangActivity.this, intent);
    }

    /**
     * Shows the sample dialog from BottomViewUtil.
     */
    public void LookSample(View view) {
        BottomViewUtil.showXSZDialog(context);
    }
}
