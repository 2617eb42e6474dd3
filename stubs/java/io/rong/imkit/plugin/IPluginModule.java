// Stand-in for RongCloud IMKit 2.x: io.rong.imkit.plugin.IPluginModule (a button of the chat input's plugin bar). The real
// onClick also gets the input view (RongExtension), which the stand-in has not.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public interface IPluginModule {

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment);

    /** The result of an activity the plugin started from the chat fragment. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
