// Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner 2.0.x): holder.CBViewHolderCreator.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
