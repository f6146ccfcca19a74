/*
 * A single shared instance records the most recent value passed to onDataSetChanged and forwards
 * each change to at most one delegate. getData lets a reader that sets its delegate later still
 * pick up data that arrived before it.
 */
package com.pridator.module.tanlu.callback;

import com.pridator.service.datamanager.IMogoDataChangedListener;

// Keeps the last shared data and passes changes on to the card.
public class DataSetChangedAdapter implements IMogoDataChangedListener {

    private static final DataSetChangedAdapter INSTANCE = new DataSetChangedAdapter();

    private Object data;
    private IMogoDataChangedListener delegate;

    public static DataSetChangedAdapter getInstance() {
        return INSTANCE;
    }

    public Object getData() {
        return data;
    }

    /**
     * Only one delegate is kept: a new call replaces the previous one. Null stops forwarding,
     * while the data is still recorded.
     */
    public void setDelegate(IMogoDataChangedListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDataSetChanged(Object data) {
        this.data = data;
        if (delegate != null) {
            delegate.onDataSetChanged(data);
        }
    }
}
