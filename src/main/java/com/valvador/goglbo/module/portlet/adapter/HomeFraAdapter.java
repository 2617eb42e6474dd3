package com.valvador.goglbo.module.portlet.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import lib.frame.adapter.AdapterBaseFm;

public class HomeFraAdapter extends AdapterBaseFm {

    public HomeFraAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }
}
