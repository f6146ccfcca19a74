// Stand-in for the platform's image loader.
package com.pridator.service.imageloader;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMogoImageloader extends IProvider {
}
