/*
 * Fragment pager adapter that adds nothing of its own; it only passes the context and fragment
 * manager to AdapterBaseFm.
 */
package com.valvador.goglbo.module.position.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import lib.frame.adapter.AdapterBaseFm;

public class ShowImgAdapter extends AdapterBaseFm {

    public ShowImgAdapter(Context context, FragmentManager manager) {
        super(context, manager);
    }
}
