// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner 2.0.x): listener.OnItemClickListener.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
