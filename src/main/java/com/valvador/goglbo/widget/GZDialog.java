/*
 * Builds and shows a modal dialog with a title image, title, message, sub-message and two buttons,
 * all configured through a fluent Builder. The Builder only records values. The GZDialog
 * constructor stores the builder, and setup() then inflates the layout and resolves each value,
 * with a non-zero resource id winning over the matching text or drawable. setup() also hides each
 * part that is left unset and installs a translucent rounded window background. onCreate then
 * sizes the window to a fraction of the screen width. Button clicks go to the builder's listener,
 * and its boolean result decides whether the dialog closes.
 */
package com.valvador.goglbo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.goglbo.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GZDialog extends Dialog implements DialogInterface {

    /**
     * Called on a left or right button click with the Type constant and the button's text;
     * returning true keeps the dialog open, and returning false lets it dismiss.
     */
    public interface OnGZDialogListener {
        boolean onClick(int type, String s);
    }

    /**
     * Source-retained, so the annotation itself does not exist at runtime; LEFT and RIGHT are the
     * values the two buttons hand to the listener.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int LEFT = 1;
        int RIGHT = 2;
        int CANCEL = 4;
    }

    /**
     * Holds configuration only, read when a GZDialog is constructed from it, so later changes to
     * the builder are not picked up; the listener is the exception, because it is read on each
     * click.
     */
    public static class Builder {
        CharSequence msg;
        CharSequence subMsg;
        CharSequence title;
        CharSequence leftText;
        CharSequence rightText;

        Drawable drawable;

        OnGZDialogListener listener;

        /**
         * A resource id of 0 means unset; when non-zero, it overrides the text or drawable field
         * for the same part, e.g. titleRes set together with title "Hi" shows the resource string.
         */
        @StringRes int titleRes;
        @StringRes int msgRes;
        @StringRes int subMsgRes;
        @DrawableRes
        int imageRes;
        @StringRes int leftRes;
        @StringRes int rightRes;

        public Builder withTitle(@StringRes int resId) {
            titleRes = resId;
            return this;
        }

        public Builder withTitle(CharSequence string) {
            title = string;
            return this;
        }

        public Builder withImageTitle(@DrawableRes int resId) {
            imageRes = resId;
            return this;
        }

        public Builder withImageTitle(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder withMessage(@StringRes int resId) {
            msgRes = resId;
            return this;
        }

        public Builder withMessage(CharSequence string) {
            msg = string;
            return this;
        }

        public Builder withSubMessage(@StringRes int resId) {
            subMsgRes = resId;
            return this;
        }

        public Builder withSubMessage(CharSequence string) {
            subMsg = string;
            return this;
        }

        public Builder leftText(@StringRes int resId) {
            leftRes = resId;
            return this;
        }

        public Builder rightText(@StringRes int resId) {
            rightRes = resId;
            return this;
        }

        public Builder leftText(String string) {
            leftText = string;
            return this;
        }

        public Builder rightText(String string) {
            rightText = string;
            return this;
        }

        public Builder withListener(OnGZDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shows at once and keeps no reference, so the caller cannot dismiss this dialog; back
         * press and outside taps are disabled, leaving only the buttons to close it.
         */
        public void showAt(Activity activity) {
            GZDialog dialog = new GZDialog(activity, this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        /**
         * Same non-cancelable setup as showAt, but returns the dialog unshown so the caller
         * controls show and dismiss.
         */
        public GZDialog build(Activity activity) {
            GZDialog gzDialog = new GZDialog(activity, this);
            gzDialog.setCancelable(false);
            gzDialog.setCanceledOnTouchOutside(false);
            return gzDialog;
        }

    }

    ImageView mTitleImg;
    TextView mTitle;
    TextView mMessage;
    TextView mSubMessage;
    TextView mLeft;
    TextView mRight;

    /**
     * Read in setup for every part and again by the button click handlers to reach the listener.
     */
    Builder builder;

    /**
     * builder must be assigned before setup(), which dereferences it, so a null builder throws a
     * NullPointerException there.
     */
    public GZDialog(Activity context, Builder builder) {
        this(context, R.style.GZDialog);
        this.builder = builder;
        setup();
    }

    private GZDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setup() {
        // Inflated without a parent, so the root's layout params are not applied; the window size
        // is set separately in onCreate.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_container, null);

        mTitleImg = (ImageView) view.findViewById(R.id.dialog_title_img);
        mTitle = (TextView) view.findViewById(R.id.dialog_title);
        mMessage = (TextView) view.findViewById(R.id.dialog_msg);
        mSubMessage = (TextView) view.findViewById(R.id.dialog_sub_msg);
        mLeft = (TextView) view.findViewById(R.id.left);
        mRight = (TextView) view.findViewById(R.id.right);

        Resources res = getContext().getResources();

        // Each part takes the resource when its id is non-zero and otherwise the plain value,
        // which may be null and then hides that part.
        withImage(builder.imageRes == 0 ? builder.drawable : res.getDrawable(builder.imageRes));
        withTitle(builder.titleRes == 0 ? builder.title : res.getString(builder.titleRes));
        withMessage(builder.msgRes == 0 ? builder.msg : res.getString(builder.msgRes));
        withSubMessage(builder.subMsgRes == 0 ? builder.subMsg : res.getString(builder.subMsgRes));
        leftText(builder.leftRes == 0 ? builder.leftText : res.getString(builder.leftRes));
        rightText(builder.rightRes == 0 ? builder.rightText : res.getString(builder.rightRes));
        // Corner radius is 16 px on every corner; the colour is ARGB(200,195,192,192), a light
        // gray at about 78% opacity (200/255).
        float radius = 16;
        int alpha = 200;
        int red = 195;
        int green = 192;
        int blue = 192;
        // Replaces the theme's window background so the rounded drawable shows behind the content.
        this.getWindow().setBackgroundDrawable(setDialogBack(radius, radius, radius, radius, alpha, red, green, blue));
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗体的宽高
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // Width is 77% of the screen width, truncated: a 1080 px wide display gives 831 px (from
        // 831.6), while the height follows the content.
        getWindow().setLayout((int) (d.widthPixels * 0.77f), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    // 建造Dialog的圆角背景
    public Drawable setDialogBack(float topLeft, float topRight, float bottomLeft, float bottomRight, int alpha, int red, int green, int blue) {
        // RoundRectShape takes x/y radius pairs clockwise from the top-left, so bottom-right comes
        // before bottom-left here; null inset and inner radii give a filled shape.
        float[] outerR = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        RoundRectShape mRoundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable mShapeDrawable = new ShapeDrawable(mRoundRectShape);
        // Color.argb packs the four 0..255 channels, so alpha 200 leaves the background partly
        // see-through.
        mShapeDrawable.getPaint().setColor(Color.argb(alpha, red, green, blue));
        return mShapeDrawable;
    }

    private void withTitle(CharSequence string) {
        // showViews makes the view visible, then toggleView sets the final state: GONE for null
        // and VISIBLE otherwise; an empty string is not null, so it leaves an empty view visible.
        showViews(mTitle);
        toggleView(mTitle, string);
        if (string != null) {
            mTitle.setText(string);
        }
    }

    private void withImage(Drawable drawable) {
        showViews(mTitleImg);
        toggleView(mTitleImg, drawable);
        if (drawable != null) {
            mTitleImg.setImageDrawable(drawable);
        }
    }

    private void withMessage(CharSequence string) {
        showViews(mMessage);
        toggleView(mMessage, string);
        if (string != null) {
            mMessage.setText(string);
        }
    }

    private void withSubMessage(CharSequence string) {
        showViews(mSubMessage);
        toggleView(mSubMessage, string);
        if (string != null) {
            mSubMessage.setText(string);
        }
    }

    /**
     * Null text hides the button, but the click listener is installed either way.
     */
    private void leftText(final CharSequence string) {
        if (string != null) {
            showViews(mLeft);
            mLeft.setText(string);
        } else {
            hideViews(mLeft);
        }
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses when there is no listener or the listener returns false; the reported
                // text is the value captured at setup, converted with String.valueOf.
                if (builder.listener == null || !builder.listener.onClick(Type.LEFT, String.valueOf(string))) {
                    dismiss();
                }
            }
        });
    }

    private void rightText(final CharSequence string) {
        if (string != null) {
            showViews(mRight);
            mRight.setText(string);
        } else {
            hideViews(mRight);
        }
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the left button, reported as Type.RIGHT.
                if (builder.listener == null || !builder.listener.onClick(Type.RIGHT, String.valueOf(string))) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Visibility depends only on nullness; the object's content is not inspected.
     */
    private void toggleView(View view, Object obj) {
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null entries are skipped, so a view that findViewById did not find causes no exception here.
     */
    private void showViews(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideViews(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Returns early when not showing, so a second button click or a call before show() does
        // nothing.
        if (!isShowing())
            return;
        super.dismiss();
    }

}
