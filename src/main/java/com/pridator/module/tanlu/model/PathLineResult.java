/*
 * Gson parses both line replies into this class. Code and message come from BaseData, and the
 * points sit under result.pointList. result is null when the reply has no result object.
 */
package com.pridator.module.tanlu.model;

import com.pridator.commons.data.BaseData;

import java.util.List;

// Reply of road/line and road/naviline.
public class PathLineResult extends BaseData {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<Center> pointList;

        public List<Center> getPointList() {
            return pointList;
        }
    }
}
