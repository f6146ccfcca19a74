// Stand-in for the platform's server reply base.
package com.pridator.commons.data;

public class BaseData {
    public int code; // 0 = ok
    public String message;
}
