/*
 * Shows a list of image paths or URLs in a swipeable pager and lets the user delete the image on
 * screen. initView reads the intent extras into passedList, currIndex and isDel. initViewPager
 * then calls initData to filter passedList into shownList, which both the adapter and the title
 * read. A delete removes the entry from both lists and posts its index within passedList as an
 * event. It then closes the screen if nothing is left, or restarts this activity with the
 * shortened list.
 */
package com.obtevik.czly.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.obtevik.czly.MyApplication;
import com.obtevik.czly.R;
import com.obtevik.czly.fragment.TouchImageFragment;
import com.obtevik.czly.utils.DialogUtil;
import com.obtevik.czly.utils.EventUtil;
import com.obtevik.czly.views.HackyViewPager;

import java.util.ArrayList;

public class ShowImageActivity extends BaseActivity {

    /**
     * Entries as received from the intent, placeholders included; indexes posted back to the
     * caller refer to this list.
     */
    private ArrayList<String> passedList;
    /**
     * Only the displayable entries; page positions and currIndex index into this list.
     */
    private ArrayList<String> shownList;
    private int isDel;
    /**
     * Zero-based page in shownList; the title shows it plus one over the count.
     */
    private int currIndex;
    private HackyViewPager viewPager;

    @Override
    protected void setStatusBar() {
        if (toolbar != null)
            mImmersionBar.titleBar(toolbar).statusBarDarkFont(false).init();
    }

    @Override
    protected void initView() {
        super.initView();
        leftIBtn.setImageResource(R.drawable.ico_back_bg);
        titleTv.setTextColor(ContextCompat.getColor(context, R.color.white));
        rightBtn.setTextColor(ContextCompat.getColor(context, R.color.white));

        titleLine.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        viewPager = findViewById(R.id.view_pager);
        passedList = getIntent().getStringArrayListExtra("list");
        currIndex = getIntent().getIntExtra("curr", 0);
        isDel = getIntent().getIntExtra("is_del", 0);

        // Only the first entry decides the mode: a list starting with "http" gets the delete
        // button only when is_del is 1, while any other list always gets it.
        if (passedList == null || passedList.isEmpty()) {
            rightBtn.setVisibility(View.GONE);
        } else {
            if (passedList.get(0).startsWith("http")) {
                if (isDel == 1) {
                    rightBtn.setVisibility(View.VISIBLE);
                    rightBtn.setText("删除");
                } else {
                    rightBtn.setVisibility(View.GONE);
                }
            } else {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setText("删除");
            }
        }

        initViewPager();
    }

    @Override
    protected void initListener() {
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showDialog(context, "提示", "要删除这张照片吗?",
                        "", "", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.cancelDialog();
                                deleteImage();
                            }
                        }, true, true);
            }
        });
    }

    @Override
    protected void initData() {
        // Clearing first keeps a repeated call from adding the entries twice.
        if (shownList == null) {
            shownList = new ArrayList<>();
        } else {
            if (!shownList.isEmpty()) {
                shownList.clear();
            }
        }

        // Entries "empty" and "add" are placeholders in the caller's list and are not shown, so
        // shownList can be shorter than passedList.
        for (int i = 0; i < passedList.size(); i++) {
            if (!passedList.get(i).equals("empty") && !passedList.get(i).equals("add")) {
                shownList.add(passedList.get(i));
            }
        }
        // For example, curr 0 with three shown images gives "1/3".
        setTitleTv((currIndex + 1) + "/" + shownList.size());
    }

    private void initViewPager() {
        initData();
        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every image's page is kept rather than rebuilt while
        // swiping.
        viewPager.setOffscreenPageLimit(shownList.size());
        viewPager.setCurrentItem(currIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Tracked here so deleteImage removes the page that is on screen.
                currIndex = position;
                setTitleTv((currIndex + 1) + "/" + shownList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private void deleteImage() {
        // currIndex counts shown images only; each placeholder up to it moves its index in
        // passedList on by one.
        int fullIndex = currIndex;
        // The bound is read on each pass, so a placeholder that moves fullIndex forward also
        // extends the scan. Example: with ["add","a","b"] and currIndex 1, i=0 hits "add" and
        // fullIndex becomes 2; i=1 and i=2 are images, so index 2, "b", is removed.
        for (int i = 0; i <= fullIndex; i++) {
            if (passedList.get(i).equals("empty") || passedList.get(i).equals("add")) {
                fullIndex++;
            }
        }
        shownList.remove(currIndex);
        passedList.remove(fullIndex);
        // Posted before the screen closes so the caller can drop the same index from its own list,
        // the one it passed in.
        EventUtil.postMessageEvent("del_image_event", fullIndex);

        // With no image left, the screen closes through back(null) instead of restarting.
        if (shownList == null || shownList.isEmpty()) {
            back(null);
        } else {
            try {
                // The restarted screen opens on the previous image; deleting the first one gives
                // -1, which is clamped to 0.
                currIndex--;
                currIndex = currIndex < 0 ? 0 : currIndex;
                // The pager is told of the removal, so a layout pass of the closing screen finds the
                // count it expects.
                viewPager.getAdapter().notifyDataSetChanged();

                finish();
                // Passes anim_not_change as both the enter and exit animation for this
                // close-and-reopen.
                overridePendingTransition(R.anim.anim_not_change, R.anim.anim_not_change);
                // The shortened passedList, placeholders included, is passed on so the new screen
                // filters it again.
                Intent intent = new Intent(MyApplication.getInstance(), ShowImageActivity.class);
                intent.putExtra("list", passedList);
                intent.putExtra("curr", currIndex);
                intent.putExtra("is_del", isDel);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same back(null) exit as deleting the last image, and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.show_image_activity;
    }

    /**
     * Builds one TouchImageFragment per shownList entry; the count follows shownList, so the list
     * and the pager must change together.
     */
    private class SimpleFragmentAdapter extends FragmentPagerAdapter{

        private SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return TouchImageFragment.getInstance(shownList.get(position));
        }

        @Override
        public int getCount() { return shownList.size(); }
    }
}
