/*
 * Gson parses the road/search reply into this class. Result inherits informations from
 * NaviResult.Result and adds description, so one object carries both the conditions found and
 * their text.
 */
package com.pridator.module.tanlu.model;

import com.pridator.commons.data.BaseData;

// Reply of road/search.
public class VoiceSearchResult extends BaseData {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result extends NaviResult.Result {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
