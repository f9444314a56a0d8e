// Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library.adapter.base.entity): base of list items that carry a row type.
package com.chad.library.adapter.base.entity;

public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
