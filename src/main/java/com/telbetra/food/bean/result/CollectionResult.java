/*
 * A reply with the common code and message plus a list of collection entries.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.Collection;

import java.util.List;

public class CollectionResult extends BaseResult {
    private List<Collection> collectionList;

    public List<Collection> getCollectionList() {
        return collectionList;
    }
}
