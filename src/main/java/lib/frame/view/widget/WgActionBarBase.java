/*
 * Builds a title bar entirely in code: a left tap area with an icon and text, a centered
 * single-line title that takes all leftover width, and a right tap area with text. The left and
 * right containers carry the click listener, not the inner icon and text views. onClick maps those
 * containers to type 1 or 2 for the registered listener.
 */
package lib.frame.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏: 左按钮 (图标 + 文字), 居中标题, 右按钮 (文字)
 */
public class WgActionBarBase extends LinearLayout implements View.OnClickListener {

    protected Context mContext;
    protected View vLeft, vRight;
    protected ImageView vLeftIcon;
    protected TextView vTitle, vLeftText, vRightText;
    private OnWgActionBarBaseListener mListener;

    /** type: 1 左按钮, 2 右按钮 */
    public interface OnWgActionBarBaseListener {
        void onWgActionBarBaseClick(int type);
    }

    public WgActionBarBase(Context context) {
        this(context, null);
    }

    public WgActionBarBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WgActionBarBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The left group is one container, so the whole area, icon and text together, responds to
        // taps.
        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER);
        vLeftIcon = new ImageView(context);
        vLeftText = new TextView(context);
        left.addView(vLeftIcon);
        left.addView(vLeftText);
        vLeft = left;

        vTitle = new TextView(context);
        vTitle.setGravity(Gravity.CENTER);
        vTitle.setSingleLine();

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER);
        vRightText = new TextView(context);
        right.addView(vRightText);
        vRight = right;

        addView(vLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Zero width with weight 1 lets the title take the space between the buttons. The buttons
        // can differ in width, so the title is centered in that leftover span, not necessarily on
        // the whole bar.
        addView(vTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(vRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        vLeft.setOnClickListener(this);
        vRight.setOnClickListener(this);
    }

    public void setTitle(String title) {
        vTitle.setText(title);
    }

    /** 左按钮图标 (0 不显示) 和文字 (null 不显示) */
    public void setBarLeft(int iconRes, String text) {
        if (iconRes != 0) {
            vLeftIcon.setImageResource(iconRes);
            vLeftIcon.setVisibility(VISIBLE);
        } else {
            vLeftIcon.setVisibility(GONE);
        }
        vLeftText.setText(text);
        // The text is set before the visibility check, so passing null also clears any earlier
        // label.
        vLeftText.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setOnWgActionBarBaseListener(OnWgActionBarBaseListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are dropped.
        if (mListener == null) return;
        if (v == vLeft) mListener.onWgActionBarBaseClick(1);
        else if (v == vRight) mListener.onWgActionBarBaseClick(2);
    }
}
