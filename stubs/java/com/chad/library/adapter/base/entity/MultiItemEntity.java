// Replacement for BRVAH (com.chad.library.adapter.base), written for this app: a small working
// version of the members the app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}; the type picks the
 * row layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
