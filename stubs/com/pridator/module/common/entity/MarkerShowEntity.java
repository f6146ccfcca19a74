// Stand-in for the platform's marker payload.
package com.pridator.module.common.entity;

public class MarkerShowEntity {
    private Object bindObj;
    private String textContent, markerType;

    public void setBindObj(Object bindObj) { this.bindObj = bindObj; }
    public Object getBindObj() { return bindObj; }
    public void setTextContent(String textContent) { this.textContent = textContent; }
    public void setMarkerType(String markerType) { this.markerType = markerType; }
}
