/*
 * Extends BaseResult with one kitchen's details plus collection and new-user red packet state;
 * every accessor stores or returns a field unchanged.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.KitchenDetail;

public class KitchenDetailRuselt extends BaseResult {
    private String collectionId;//收藏主键id
    private boolean hasUsedNewRedBag; //true使用过新人红包 false未使用过
    private boolean isCollection; //收藏 true收藏过 false未收藏
    /**
     * Null until setKitchenDetail runs.
     */
    private KitchenDetail kitchenDetail;

    public boolean getHasUsedNewRedBag() {
        return hasUsedNewRedBag;
    }

    public void setHasUsedNewRedBag(boolean hasUsedNewRedBag) {
        this.hasUsedNewRedBag = hasUsedNewRedBag;
    }

    /**
     * Both boolean flags read false until set, so a result whose setters never ran reports not
     * collected and red packet not used.
     */
    public boolean getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public KitchenDetail getKitchenDetail() {
        return kitchenDetail;
    }

    public void setKitchenDetail(KitchenDetail kitchenDetail) {
        this.kitchenDetail = kitchenDetail;
    }
}
