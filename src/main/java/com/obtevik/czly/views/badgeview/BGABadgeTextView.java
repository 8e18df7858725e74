/*
 * Draws a red rounded badge with white text over the top edge of a TextView, centred on the right
 * edge of its top icon or, without one, of its text. showTextBadge and hiddenBadge only store the
 * text and invalidate; onDraw does all measuring and positioning on each draw, after the normal
 * text has been drawn.
 */
package com.obtevik.czly.views.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A TextView that can draw a small red count badge at the top right of its content (its top
 * icon, or its text when it has no top icon).
 */
public class BGABadgeTextView extends AppCompatTextView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private final float padding;
    /**
     * Null or empty means no badge is drawn.
     */
    private String badgeText;

    public BGABadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.parseColor("#F43530"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));
        // Padding is 3 dp; it is added once to the height and twice to the width.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void showTextBadge(String text) {
        badgeText = text;
        invalidate();
    }

    public void hiddenBadge() {
        badgeText = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(badgeText)) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height is the font's line height plus one padding; the width is never less than that, so
        // "1" draws a circle and "99" a pill.
        float height = fm.descent - fm.ascent + padding;
        float width = Math.max(height, textPaint.measureText(badgeText) + 2 * padding);

        // Right edge of the content: the top icon if there is one, else the text.
        Drawable top = getCompoundDrawables()[1];
        // Only the icon's bounds or the whole text's width are used, not the line it wraps to.
        float contentWidth = top != null ? top.getBounds().width() : getPaint().measureText(getText().toString());
        // Centre of the area inside the horizontal padding, moved by the scroll offset because the
        // canvas is scrolled too.
        float centerX = getScrollX() + (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        float left = centerX + contentWidth / 2f - width / 2f;
        // Kept inside the visible width: left no less than the scrolled left edge, right no more
        // than the scrolled right edge.
        left = Math.max(getScrollX(), Math.min(left, getScrollX() + getWidth() - width));
        float topY = getScrollY();

        badgeRect.set(left, topY, left + width, topY + height);
        canvas.drawRoundRect(badgeRect, height / 2f, height / 2f, badgePaint);
        // Ascent is negative, so subtracting the mean of ascent and descent puts the glyphs'
        // middle on the badge's centre line.
        float baseline = badgeRect.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(badgeText, badgeRect.centerX(), baseline, textPaint);
    }
}
