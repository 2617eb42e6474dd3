/*
 * Horizontal tab bar built in code. Each tab is a vertical LinearLayout with an ImageView at index
 * 0 and a TextView at index 1, and all tabs share the width equally. initNormal and initPressed
 * may come in either order, and each call rebuilds every tab. A click marks its tab through
 * setPosition and then tells the listener; setPosition alone only changes the look.
 */
package lib.frame.view.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部标签栏: 每个标签一张图 + 一行字, 选中的用按下状态的图和文字样式
 */
public class BottomImgOptionBar extends LinearLayout {

    private int[] mStrRes, mIconRes, mPressedStrRes, mPressedIconRes;
    private int mTextStyle, mPressedTextStyle;
    /**
     * Kept so tabs rebuilt later get the same padding.
     */
    private int mPadding;
    /**
     * Kept across rebuilds, so calling initPressed after initNormal keeps the current selection.
     */
    private int mPosition;
    private OnBottomOptionBarListener mListener;

    public interface OnBottomOptionBarListener {
        void onBottomOptionBarSelect(int index);
    }

    public BottomImgOptionBar(Context context) {
        this(context, null);
    }

    public BottomImgOptionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** 每个标签的上下内边距 px */
    public void setPadding(int padding) {
        mPadding = padding;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPadding(0, padding, 0, padding);
        }
    }

    public void initPressed(int[] strRes, int[] iconRes, int textStyleRes) {
        mPressedStrRes = strRes;
        mPressedIconRes = iconRes;
        mPressedTextStyle = textStyleRes;
        initTabs();
    }

    public void initNormal(int[] strRes, int[] iconRes, int textStyleRes) {
        mStrRes = strRes;
        mIconRes = iconRes;
        mTextStyle = textStyleRes;
        initTabs();
    }

    public void setOnBottomOptionBarListener(OnBottomOptionBarListener listener) {
        mListener = listener;
    }

    /** 选中第 position 个标签 (只改显示) */
    public void setPosition(int position) {
        mPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            // Without pressed arrays every tab, the selected one too, uses the normal look. The
            // arrays are indexed by child index, so each needs at least as many entries as
            // mStrRes.
            boolean pressed = i == position && mPressedStrRes != null;
            ((ImageView) tab.getChildAt(0)).setImageResource(pressed ? mPressedIconRes[i] : mIconRes[i]);
            TextView text = (TextView) tab.getChildAt(1);
            text.setText(pressed ? mPressedStrRes[i] : mStrRes[i]);
            text.setTextAppearance(getContext(), pressed ? mPressedTextStyle : mTextStyle);
        }
    }

    private void initTabs() {
        // Nothing is built until the normal texts are known, so initPressed alone shows no tabs.
        if (mStrRes == null) return;
        removeAllViews();
        for (int i = 0; i < mStrRes.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, mPadding, 0, mPadding);
            tab.addView(new ImageView(getContext()));
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            tab.addView(text);
            final int index = i;
            tab.setOnClickListener(v -> {
                setPosition(index);
                if (mListener != null) mListener.onBottomOptionBarSelect(index);
            });
            // Width 0 with weight 1 splits the bar evenly, so four tabs each get a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setPosition(mPosition);
    }
}
