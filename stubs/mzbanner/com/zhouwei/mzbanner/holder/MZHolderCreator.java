/*
 * Stand-in for the MZBannerView library, which no registry here serves: it keeps the library's
 * names. Creates the holder of a banner page.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
