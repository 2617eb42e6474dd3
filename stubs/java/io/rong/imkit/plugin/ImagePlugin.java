// Stand-in for RongCloud IMKit 2.x: io.rong.imkit.plugin.ImagePlugin. Picks an image (ACTION_GET_CONTENT) and sends it as
// an ImageMessage to the chat's target through RongIM (so onSend runs).
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class ImagePlugin implements IPluginModule {
    private ConversationFragment fragment;

    public ImagePlugin() {
    }

    @Override
    public String obtainTitle(Context context) {
        return "Image";
    }

    @Override
    public void onClick(Fragment currentFragment) {
        fragment = (ConversationFragment) currentFragment;
        // Opens the platform's content picker, whereas IMKit's image plugin opens its own picture
        // selection screen.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        currentFragment.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Message message = Message.obtain(fragment.getTargetId(), fragment.getConversationType(),
                    ImageMessage.obtain(data.getData(), data.getData()));
            RongIM.getInstance().sendMessage(message, null, null, null);
        }
    }
}
