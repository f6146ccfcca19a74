/*
 * Gson parses the road/navi reply into this class. Code and message come from BaseData, and the
 * conditions sit under result.informations. result is null when the reply has no result object.
 */
package com.pridator.module.tanlu.model;

import com.pridator.commons.data.BaseData;

import java.util.List;

// Reply of road/navi.
public class NaviResult extends BaseData {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<Information> informations;

        public List<Information> getInformations() {
            return informations;
        }
    }
}
