/*
 * Base row view for a list. The three-argument setInfo stores the item, its data index and the
 * total count before it calls the subclass's abstract setInfo(T), so subclasses can read mCurPos
 * and mTotal while binding. initThis runs from every constructor as a setup hook. setCallBack
 * gives the row a callback that reports events by id and position.
 */
package lib.frame.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 列表的一行: WgAdapter 绑定时先设 mInfo / mCurPos / mTotal, 再调 setInfo(T)
 */
public abstract class ItemBase<T> extends RelativeLayout implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected T mInfo;
    /** 数据下标 (不含 header) */
    protected int mCurPos;
    protected int mTotal;
    protected ItemCallback mCallBack;

    public ItemBase(Context context) {
        super(context);
        mContext = context;
        // Runs before any subclass field initializers, so an override must not rely on fields that
        // a subclass initializes in its declarations.
        initThis();
    }

    public ItemBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initThis();
    }

    public ItemBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initThis();
    }

    protected void initThis() {
    }

    public abstract void setInfo(T info);

    /** 由 adapter 调用 */
    public void setInfo(T info, int curPos, int total) {
        mInfo = info;
        mCurPos = curPos;
        mTotal = total;
        setInfo(info);
    }

    public ItemBase<T> setCallBack(ItemCallback callBack) {
        mCallBack = callBack;
        return this;
    }

    public T getInfo() {
        return mInfo;
    }

    public int getCurPos() {
        return mCurPos;
    }

    @Override
    public void onClick(View v) {
    }

    public interface ItemCallback {
        void callback(int id, int pos, Object... objs);
    }
}
