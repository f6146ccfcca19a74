// Stand-in for the platform's analytics service.
package com.pridator.service.analytics;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface IMogoAnalytics extends IProvider {
    void track(String event, Map<String, Object> properties);
}
