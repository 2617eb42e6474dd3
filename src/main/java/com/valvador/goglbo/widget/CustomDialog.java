/*
 * Two-button message dialog whose title, message, button texts and click actions are set after
 * construction. The constructor inflates the dialog_custom layout, finds the four TextViews by id
 * and installs the view, so the setters work at once. A button does nothing until its listener is
 * set, and a click does not dismiss the dialog by itself; the callback has to do that.
 */
package com.valvador.goglbo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;

/**
 * 版本更新提示框：标题、内容、下载、取消
 */
public class CustomDialog extends Dialog {

    /**
     * These fields are package-private; ForceCustomDialog hides the no button through them
     * directly.
     */
    TextView titleTv;
    TextView messageTv;
    TextView yes;
    TextView no;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public CustomDialog(Context context) {
        super(context, R.style.GZDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        titleTv = (TextView) view.findViewById(R.id.title);
        messageTv = (TextView) view.findViewById(R.id.message);
        yes = (TextView) view.findViewById(R.id.yes);
        no = (TextView) view.findViewById(R.id.no);
        setContentView(view);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        yes.setText(text);
        // Calling this again replaces both the text and the click action.
        yes.setOnClickListener(v -> listener.onYesClick());
    }

    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        no.setText(text);
        no.setOnClickListener(v -> listener.onNoClick());
    }
}
