/*
 * A reply with the common code and message plus one page of content.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.News;

public class NewsResult extends BaseResult {
    private News news;

    public News getNews() {
        return news;
    }
}
