/*
 * Shows bottom-sheet dialogs built on BottomView and reports each choice back through EventUtil
 * under a caller-given event name, so callers receive results as posted events rather than return
 * values. Each method inflates its own layout, shows it with a bottom-to-top animation, wires its
 * clicks, and dismisses the sheet before posting. The province and plate-number keypads share the
 * static key list. The plate-number dialog keeps its typed characters in the static builder until
 * OK posts them.
 */
package com.obtevik.czly.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.RxKeyboardTool;
import com.obtevik.czly.R;
import com.obtevik.czly.adapter.DialogProvinceAdapter;
import com.obtevik.czly.adapter.NewsAdapter;
import com.obtevik.czly.beans.NewsBean;
import com.obtevik.czly.views.BottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomViewUtil {

    /**
     * The static list is shared by the province dialog and the plate-number dialog. Each call
     * clears and refills it, so only the dialog shown last has the right keys. Each dialog has its
     * own adapter, so no static field keeps a dialog or its Activity.
     */
    private static List<String> dataList;
    /**
     * Holds the typed plate characters without the province prefix. Each showCarNumberDialog call
     * replaces it with a new builder, and the click handlers read this field when clicked, so they
     * act on the builder made by the latest call.
     */
    private static StringBuilder sb;

    /**
     * Shows a comment input with the keyboard raised. Sending posts the trimmed text under event;
     * the back button closes the sheet without posting.
     */
    public static void showEditDialog(Context context, String event) {
        final BottomView mBottomView = new BottomView(context, R.style.BottomViewTheme_Defalut, R.layout.view_bottom_edit);
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);

        final Button sendBtn = mBottomView.getView().findViewById(R.id.btn);
        final Button backBtn = mBottomView.getView().findViewById(R.id.backBtn);
        final EditText editText = mBottomView.getView().findViewById(R.id.editText);

        //使EditText触发一次获取焦点事件
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is taken before showSoftInput because the input method raises the keyboard only
        // for the focused view.
        editText.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //自动弹出键盘
        inputMethodManager.showSoftInput(editText, 0);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the send button's colour changes; the button stays clickable when the text
                // is empty, and the check in its listener handles that case.
                if (!s.toString().trim().equals("")) {
                    sendBtn.setTextColor(ContextCompat.getColor(context, R.color.c2967de));
                } else {
                    sendBtn.setTextColor(ContextCompat.getColor(context, R.color.c888888));
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxKeyboardTool.hideSoftInput(context, editText);
                mBottomView.dismissBottomView();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();

                // Whitespace-only input trims to empty, shows a toast and leaves the sheet open.
                if (content.equals("")) {
                    ToastUtil.showInfoToast("请输入您的评论");
                    return;
                }

                // The keyboard is hidden while the EditText is still in the shown sheet, then
                // dismissal is requested, and only then is the text posted.
                RxKeyboardTool.hideSoftInput(context, editText);
                mBottomView.dismissBottomView();

                EventUtil.postMessageEvent(event, content);
            }
        });
    }

    /**
     * 显示省份的对话框
     *
     * @param context
     */
    public static void showProvinceDialog(Context context, String event) {
        // Shows a 7-column grid of 31 province keys; tapping one dismisses the sheet and posts
        // that key's string under event.
        final BottomView mBottomView = new BottomView(context, R.style.BottomViewTheme_Defalut, R.layout.dialog_province);
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);

        RecyclerView recyclerView = mBottomView.getView().findViewById(R.id.recyclerView);
        // Seven columns place the 31 keys in four full rows and one final row of three.
        RecyclerViewUtils.setGridLayoutManager(context, recyclerView, 7);
        DialogProvinceAdapter adapter = new DialogProvinceAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the child view with id btn are handled; any other child id falls
                // through the switch.
                switch (view.getId()) {
                    case R.id.btn:
                        mBottomView.dismissBottomView();
                        // The chosen key is read from the adapter's data, which is the list refilled
                        // below.
                        EventUtil.postMessageEvent(event, adapter.getData().get(position));
                        break;
                }
            }
        });

        if (dataList == null) {
            dataList = new ArrayList<>();
        } else if (!dataList.isEmpty()) {
            dataList.clear();
        }

        // The order of these adds is the on-screen order, filled row by row across the seven
        // columns.
        dataList.add("京");
        dataList.add("津");
        dataList.add("沪");
        dataList.add("渝");
        dataList.add("冀");
        dataList.add("豫");
        dataList.add("云");
        dataList.add("辽");
        dataList.add("黑");
        dataList.add("湘");
        dataList.add("皖");
        dataList.add("鲁");
        dataList.add("新");
        dataList.add("苏");
        dataList.add("浙");
        dataList.add("赣");
        dataList.add("鄂");
        dataList.add("桂");
        dataList.add("甘");
        dataList.add("晋");
        dataList.add("蒙");
        dataList.add("陕");
        dataList.add("吉");
        dataList.add("闽");
        dataList.add("贵");
        dataList.add("粤");
        dataList.add("青");
        dataList.add("藏");
        dataList.add("川");
        dataList.add("宁");
        dataList.add("琼");
        adapter.setNewData(dataList);
    }

    /**
     * 显示车牌号的对话框
     *
     * @param context
     */
    public static void showCarNumberDialog(Context context, final String province, String event) {
        // Shows a plate-number keypad under the given province prefix. Key taps append up to 8
        // characters, the delete key removes the last one, and OK posts the typed characters under
        // event without the province.
        final BottomView mBottomView = new BottomView(context, R.style.BottomViewTheme_Defalut, R.layout.dialog_car_number);
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);

        final TextView numberTv = mBottomView.getView().findViewById(R.id.numberTv);
        RecyclerView recyclerView = mBottomView.getView().findViewById(R.id.recyclerView);
        Button okBtn = mBottomView.getView().findViewById(R.id.okBtn);
        RecyclerViewUtils.setGridLayoutManager(context, recyclerView, 7);
        DialogProvinceAdapter adapter = new DialogProvinceAdapter();
        recyclerView.setAdapter(adapter);

        // The builder is reset on every show, so a new dialog starts empty even if an earlier one
        // left characters.
        sb = new StringBuilder();
        numberTv.setText(province);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn:
                        String str = (String) adapter.getData().get(position);
                        // The delete key is recognised by its label, the same string that is added
                        // as the last key below.
                        if (str.equals("删除")) {
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                                // The display is always rebuilt as province plus builder, so the
                                // prefix itself can never be deleted.
                                numberTv.setText(province + sb.toString());
                            } else {
                                numberTv.setText(province);
                            }
                        } else {
                            // The limit counts only typed characters, not the province prefix.
                            // After 8 appends, such as "A1234567", a ninth tap shows the toast and
                            // leaves the builder unchanged.
                            if (sb.toString().length() < 8) {
                                sb.append(adapter.getData().get(position));
                                numberTv.setText(province + sb.toString());
                            } else {
                                ToastUtil.showInfoToast("车牌号最多8位");
                            }
                        }
                        break;
                }
            }
        });
        //确定按钮的点击
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomView.dismissBottomView();
                // Posts the builder as it is, which is empty if nothing was typed; the province is
                // not included.
                EventUtil.postMessageEvent(event, sb.toString());
            }
        });

        if (dataList == null) {
            dataList = new ArrayList<>();
        } else if (!dataList.isEmpty()) {
            dataList.clear();
        }

        // The four empty entries after the digits make the letters start a new row: 10 + 4 = 14
        // entries fill two rows of seven. A–Z plus one empty entry and the delete key then fill
        // four more rows, for 42 keys in all.
        dataList.add("0");
        dataList.add("1");
        dataList.add("2");
        dataList.add("3");
        dataList.add("4");
        dataList.add("5");
        dataList.add("6");
        dataList.add("7");
        dataList.add("8");
        dataList.add("9");
        dataList.add("");
        dataList.add("");
        dataList.add("");
        dataList.add("");
        dataList.add("A");
        dataList.add("B");
        dataList.add("C");
        dataList.add("D");
        dataList.add("E");
        dataList.add("F");
        dataList.add("G");
        dataList.add("H");
        dataList.add("I");
        dataList.add("J");
        dataList.add("K");
        dataList.add("L");
        dataList.add("M");
        dataList.add("N");
        dataList.add("O");
        dataList.add("P");
        dataList.add("Q");
        dataList.add("R");
        dataList.add("S");
        dataList.add("T");
        dataList.add("U");
        dataList.add("V");
        dataList.add("W");
        dataList.add("X");
        dataList.add("Y");
        dataList.add("Z");
        dataList.add("");
        dataList.add("删除");
        adapter.setNewData(dataList);
    }

    /**
     * 车辆类型
     *
     * @param context
     */
    public static void showCarTypeDialog(Context context, final String event) {
        // Shows four fixed car-type options. Tapping one dismisses the sheet and posts a map with
        // the option's tag as "id" and its text as "name".
        final BottomView mBottomView = new BottomView(context, R.style.BottomViewTheme_Defalut, R.layout.dialog_car_type);
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);

        final TextView tv1 = mBottomView.getView().findViewById(R.id.tv1);
        final TextView tv2 = mBottomView.getView().findViewById(R.id.tv2);
        final TextView tv3 = mBottomView.getView().findViewById(R.id.tv3);
        final TextView tv4 = mBottomView.getView().findViewById(R.id.tv4);
        TextView cancelTv = mBottomView.getView().findViewById(R.id.cancelTv);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomView.dismissBottomView();
                Map<String, String> map = new HashMap<>();
                // The id is read from the view tag, so every option view needs a tag in the
                // layout; a missing tag makes getTag() return null, and this line throws.
                map.put("id", tv1.getTag().toString());
                map.put("name", tv1.getText().toString());
                EventUtil.postMessageEvent(event, map);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomView.dismissBottomView();
                Map<String, String> map = new HashMap<>();
                map.put("id", tv2.getTag().toString());
                map.put("name", tv2.getText().toString());
                EventUtil.postMessageEvent(event, map);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomView.dismissBottomView();
                Map<String, String> map = new HashMap<>();
                map.put("id", tv3.getTag().toString());
                map.put("name", tv3.getText().toString());
                EventUtil.postMessageEvent(event, map);
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomView.dismissBottomView();
                Map<String, String> map = new HashMap<>();
                map.put("id", tv4.getTag().toString());
                map.put("name", tv4.getText().toString());
                EventUtil.postMessageEvent(event, map);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the sheet; no event is posted.
                mBottomView.dismissBottomView();
            }
        });
    }

    /**
     * 显示服务协议的对话框
     *
     * @param context
     */
    public static void showXieYiDialog(Context context, List<NewsBean> list, String event) {
        // Shows the given NewsBean list with cancel and OK buttons; only OK posts event, and it
        // posts it with no payload.
        final BottomView mBottomView = new BottomView(context, R.style.BottomViewTheme_Defalut, R.layout.dialog_xieyi);
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);

        RecyclerView recyclerView = mBottomView.getView().findViewById(R.id.recyclerView);
        Button cancelBtn = mBottomView.getView().findViewById(R.id.cancelBtn);
        Button okBtn = mBottomView.getView().findViewById(R.id.okBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomView.dismissBottomView();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomView.dismissBottomView();
                EventUtil.postMessageEvent(event);
            }
        });

        RecyclerViewUtils.setLinearLayoutManager(context, recyclerView);
        NewsAdapter adapter = new NewsAdapter(context, list);
        RecyclerViewUtils.setBaseQuickAdapter(context, adapter, "努力加载中...");
        recyclerView.setAdapter(adapter);
    }

    public static void showXSZDialog(Context context) {
        // Shows the dialog_xsz_sample layout, whose single button only dismisses the sheet; no
        // event is posted.
        final BottomView mBottomView = new BottomView(context, R.style.BottomViewTheme_Defalut, R.layout.dialog_xsz_sample);
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);

        Button okBtn = mBottomView.getView().findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomView.dismissBottomView();
            }
        });
    }
}
