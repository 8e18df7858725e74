/*
 * Sets up a tab whose only content here is its toolbar: onViewCreated sizes mToolbar for the
 * status bar, and initView hides the left button and fixes the title text.
 */
package com.obtevik.czly.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.obtevik.czly.R;
import com.obtevik.czly.activity.BaseActivity;

public class HomeOwnerFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.leftIBtn)
    ImageButton leftIBtn;
    @BindView(R.id.titleTv)
    TextView titleTv;


    public static HomeOwnerFragment getInstance(BaseActivity context) {
        HomeOwnerFragment fragment = new HomeOwnerFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
    }

    @Override
    protected void initView() {
        // INVISIBLE rather than GONE keeps the button's space, so the title stays where the layout
        // places it.
        leftIBtn.setVisibility(View.INVISIBLE);
        titleTv.setText("车友圈");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.main_owner_fragment;
    }
}
