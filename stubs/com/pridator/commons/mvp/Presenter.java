// Stand-in for the platform's MVP presenter base.
package com.pridator.commons.mvp;

import androidx.lifecycle.DefaultLifecycleObserver;

public abstract class Presenter<V extends IView> implements DefaultLifecycleObserver {
    protected V mView;

    public Presenter(V view) {
        mView = view;
    }
}
