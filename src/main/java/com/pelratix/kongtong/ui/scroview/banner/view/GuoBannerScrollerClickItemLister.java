/*
 * Callback for a banner tap, given the tapped picture's index among the banner's children.
 */
package com.pelratix.kongtong.ui.scroview.banner.view;

public interface GuoBannerScrollerClickItemLister {
    void onClickItem(int position);
}
