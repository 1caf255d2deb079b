/*
 * Stand-in for the MZBannerView library, which no registry here serves: it keeps the names its
 * callers use. Creates the holder of a banner page.
 */
package com.zhouwei.mzbanner.a;

public interface a_2<VH extends b_2> {
    VH a();
}
