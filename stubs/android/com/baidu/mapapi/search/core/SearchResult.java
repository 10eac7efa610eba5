// Stand-in for the Baidu search SDK's SearchResult: the base of every search reply, carrying its
// error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

    /** How a search ended. */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
