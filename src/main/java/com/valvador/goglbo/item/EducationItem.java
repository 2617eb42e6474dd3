/*
 * Row that shows one LangageBean's name and reports callback code 0 with that bean when its
 * education_layout container is tapped.
 */
package com.valvador.goglbo.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseItem;
import com.valvador.goglbo.bean.LangageBean;

public class EducationItem extends BaseItem<LangageBean> {
    private TextView mName;

    public EducationItem(Context context) {
        super(context);
    }

    @Override
    protected void initThis() {
        super.initThis();
        mName = $(R.id.education_name);
        $(R.id.education_layout).setOnClickListener(this);
    }

    @Override
    public void setInfo(@NonNull LangageBean info) {
        mName.setText(info.name);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks from any other view id are ignored, so only the container produces a selection.
        if (v.getId() == R.id.education_layout)
            mCallBack.callback(0, mCurPos, mInfo);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_education;
    }
}
