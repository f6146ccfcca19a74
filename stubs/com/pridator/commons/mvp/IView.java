// Stand-in for the platform's MVP view marker.
package com.pridator.commons.mvp;

public interface IView {
}
