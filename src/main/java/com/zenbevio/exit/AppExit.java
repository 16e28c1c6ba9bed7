/*
 * Declares a prepare hook that takes a Context and does nothing.
 */
package com.zenbevio.exit;

import android.content.Context;

public class AppExit {

    public static void prepare(Context context) {
    }

}
