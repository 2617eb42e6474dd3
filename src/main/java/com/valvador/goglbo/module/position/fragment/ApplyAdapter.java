/*
 * Subclass of AdapterBaseFm that only passes the context and FragmentManager to its constructor.
 */
package com.valvador.goglbo.module.position.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import lib.frame.adapter.AdapterBaseFm;

public class ApplyAdapter extends AdapterBaseFm {

    public ApplyAdapter(Context context, FragmentManager fm) {
        super(context, fm);
    }
}
