/*
 * Base for popup dialogs whose subclass supplies a layout id through getItemResource. The
 * constructor creates a styled Dialog, inflates that layout into it, stretches the window to the
 * display width and connects dismissal to an optional listener. Callers then use dialogShow,
 * dialogDismiss or dialogCancel. getLayOutView exposes the inflated root so that its child views
 * can be found.
 */
package com.valvador.goglbo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valvador.goglbo.R;

/**
 * 自 定 义 选 择 框
 */
public abstract class UserDialog {

    /**
     * Read only when the dialog closes, so it may be set at any time before that.
     */
    private UserDialogListener dialogListener;

    Context context;
    View view;
    Dialog mDialog;

    public interface UserDialogListener {
        void onDismiss();
    }

    public UserDialog(Context context) {
        this.context = context;
        // Runs inside the constructor, so getItemResource is called before any subclass field
        // initializers and must not depend on subclass state.
        initDialog();
    }

    public void initDialog() {
        mDialog = new Dialog(context, R.style.UserDialogStyle);// 创建自定义样式dialog
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);// 可以用“
        // 返回键”取消
        // 定义Dialog布局和参数
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(getItemResource(), null);
        mDialog.setContentView(view);

        WindowManager windowsManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowsManager.getDefaultDisplay();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.animation_third); // 添加动画
        // Zero decor padding lets the content reach the window edges, so the full-width setting
        // below is not inset.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth(); // 宽度
        // y is a window offset whose effect depends on the window gravity; here it is set to the
        // display height in pixels.
        lp.y = display.getHeight();
        dialogWindow.setAttributes(lp);

        // Fires on both dismiss and cancel, including a back-key cancel.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.onDismiss();
                }
            }
        });
    }

    // 获取弹窗布局对应Id
    public abstract int getItemResource();

    public View getLayOutView() {
        return view;
    }

    // 销毁
    public void dialogDismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    // 显示
    public void dialogShow() {
        // Shows only when the context is an Activity; with any other context, the call does
        // nothing.
        if (context != null && context instanceof Activity) {
            mDialog.show();
        }
    }

    // 取消
    public void dialogCancel() {
        // Cancelling also runs the dismiss listener set above, so dialogListener is notified here
        // too.
        mDialog.cancel();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void setOnDialogListener(UserDialogListener dialogListener) {
        this.dialogListener = dialogListener;

    }
}
