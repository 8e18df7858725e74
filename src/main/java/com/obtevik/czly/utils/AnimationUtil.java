/*
 * Builds small view animations on the platform animation APIs: a 400 ms fade-and-scale pair for
 * showing and hiding a floating button, an indicator slide that moves and resizes toward a target
 * view, a scale-plus-wobble shake, and an animated scroll. Every method except
 * buildIndicatorAnimatorTowards starts its animation at once. That one returns an unstarted
 * AnimatorSet for the caller to start or combine.
 */
package com.obtevik.czly.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public class AnimationUtil {

    /**
     * 浮动按钮显示动画
     *
     * @param view
     */
    public static void showFABAnimation(View view) {
        // Each holder has only an end value, so the animator starts from the view's current alpha
        // and scale. Calling this on a half-hidden button animates from where it is.
        PropertyValuesHolder in_alpha = PropertyValuesHolder.ofFloat("alpha", 1f);
        PropertyValuesHolder in_scale_x = PropertyValuesHolder.ofFloat("scaleX", 1f);
        PropertyValuesHolder in_scale_y = PropertyValuesHolder.ofFloat("scaleY", 1f);
        ObjectAnimator.ofPropertyValuesHolder(view, in_alpha, in_scale_x, in_scale_y).setDuration(400).start();
    }

    /**
     * 浮动按钮隐藏动画
     *
     * @param view
     */
    public static void hideFABAnimation(View view) {
        // Alpha and scale reach 0, but the view's visibility flag is not changed, so it still
        // takes its layout space.
        PropertyValuesHolder in_alpha = PropertyValuesHolder.ofFloat("alpha", 0f);
        PropertyValuesHolder in_scale_x = PropertyValuesHolder.ofFloat("scaleX", 0f);
        PropertyValuesHolder in_scale_y = PropertyValuesHolder.ofFloat("scaleY", 0f);
        ObjectAnimator.ofPropertyValuesHolder(view, in_alpha, in_scale_x, in_scale_y).setDuration(400).start();
    }

    /**
     * 滑动动画
     *
     * @param indicator
     * @param target
     * @return
     */
    public static AnimatorSet buildIndicatorAnimatorTowards(final View indicator, View target) {
        // Animates the absolute X property from the indicator's current position to the target's,
        // so both views must already be laid out for the values to be meaningful.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), target.getX());

        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // The animation starts from params.width, so the indicator needs a pixel width in its
        // layout params. A MATCH_PARENT or WRAP_CONTENT value would become the negative start of
        // the interpolation. The target must have been measured, or getMeasuredWidth gives 0.
        ValueAnimator widthAnimation = ValueAnimator.ofInt(params.width, target.getMeasuredWidth());
        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same params object is rewritten and set again on each frame, which requests
                // a relayout so the new width is shown.
                params.width = (Integer) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // Set on the AnimatorSet, this interpolator applies to both the move and the width change.
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(translationX, widthAnimation);
        return animatorSet;
    }

    /**
     * view动画
     *
     * @param mView 执行动画的view
     * @param start 开始的缩放值
     * @param to    结束的缩放值
     * @param angle 旋转角度（> 0顺时针旋转 < 0逆时针旋转）
     * @param time  动画执行时间
     */
    public static void startShakeByViewAnim(View mView, float start, float to, float angle, long time) {
        if (mView == null) return;
        // No pivot is given, so scaling is around the view's top-left corner, while the rotation
        // below pivots on the centre.
        ScaleAnimation scaleAnim = new ScaleAnimation(start, to, start, to);
        RotateAnimation rotateAnim = new RotateAnimation(-angle, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//绕中心左右旋转
        scaleAnim.setDuration(time);
        rotateAnim.setDuration(time / 3);//单次旋转时间为总时间的三分之一
        rotateAnim.setRepeatMode(Animation.REVERSE);//旋转的两个方向之间   变化的过度更自然
        // Four repeats mean five runs of time/3. With time 900, the scale takes 900 ms and the
        // rotation 5 × 300 = 1500 ms, alternating direction each run. Integer division drops
        // remainders: time 1000 gives 333 ms per run.
        rotateAnim.setRepeatCount(4);
        AnimationSet set = new AnimationSet(false);//可以同时执行动画
        set.addAnimation(scaleAnim);//添加缩放动画
        set.addAnimation(rotateAnim);//添加旋转动画
        mView.startAnimation(set);
    }

    /**
     * 滚动布局到某一个具体的位置
     *
     * @param view
     * @param x    x轴方向上滚动到具体位置
     * @param y    y轴方向上滚动到具体位置
     */
    public static void scrollToPositionAnim(View view, int x, int y) {
        // With a single value, each animator starts from the view's current scroll offset, using
        // the scrollX and scrollY setters every View has.
        ObjectAnimator animatorX = ObjectAnimator.ofInt(view, "scrollX", x);//x轴方向上移动到x的位置
        ObjectAnimator animatorY = ObjectAnimator.ofInt(view, "scrollY", y);//y轴方向上移动到y的位置
        AnimatorSet set = new AnimatorSet();
        // The duration set on the AnimatorSet overrides the duration of both child animators, so
        // each scroll takes 1000 ms.
        set.setDuration(1000);
        set.playTogether(animatorX, animatorY);//同一时间执行这两个动画，两者间没有先后顺序
        set.start();
    }

}
