/*
 * Builds the chat input bar's plugins for a conversation: the default plugins are dropped, an
 * image plugin comes first, and audio then video call plugins follow only when the status given at
 * construction is "1".
 */
package com.valvador.goglbo.imcontent;

import android.text.TextUtils;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {

    public AudioPlugin audioPlugin;

    /**
     * Null when the no-argument constructor is used, which leaves only the image plugin.
     */
    public String status;

    public MyExtensionModule(){
    }

    public MyExtensionModule(String status){
        this.status =status;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
         /*清空输入栏原有插件。*/
        pluginModules.clear();
          /*按展示顺序添加插件，状态为 "1" 时才有音视频通话*/
        ImagePlugin imagePlugin = new ImagePlugin();
        pluginModules.add(imagePlugin);
        // TextUtils.equals accepts a null status and returns false for it, so no call plugins are
        // added.
        if (TextUtils.equals(status,"1")){
            pluginModules.add(new AudioPlugin());
            pluginModules.add(new VideoPlugin());
        }
        return pluginModules;
    }
}
