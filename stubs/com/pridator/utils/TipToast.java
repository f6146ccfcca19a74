// Stand-in for the platform's toast helper.
package com.pridator.utils;

import android.content.Context;
import android.widget.Toast;

public class TipToast {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void shortTip(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
