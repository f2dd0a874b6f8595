/*
 * An EditText that shows a clear icon in the right compound-drawable slot while it has focus and
 * text, and clears the text when a touch is released over that icon. Text changes and focus
 * changes both go through updateDelIcon(). The icon therefore follows every edit, including the
 * clear itself, which hides it again.
 */
package com.mirovan.uyizhai.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示删除图标，点图标清空内容
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable mDelIcon;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables uses the drawable's own bounds, so they are set once here to its
        // intrinsic size.
        mDelIcon.setBounds(0, 0, mDelIcon.getIntrinsicWidth(), mDelIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelIcon();
            }
        });
        updateDelIcon();
    }

    private void updateDelIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept, and only the right slot is toggled.
        setCompoundDrawables(drawables[0], drawables[1], isFocused() && length() > 0 ? mDelIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // mDelIcon is assigned after the super constructor, so a focus change during that
        // construction would still see null.
        if (mDelIcon != null) {
            updateDelIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起的位置落在右侧图标上就清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mDelIcon.getIntrinsicWidth()) {
            // Example: with width 600, right padding 20 and an icon 48 wide, a release at x ≥ 532
            // clears. Returning true consumes the event, so the cursor is not moved.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
