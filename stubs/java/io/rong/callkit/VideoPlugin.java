// Stand-in for RongCloud CallKit 2.x: io.rong.callkit.VideoPlugin (input-bar button for a one-to-one video call). Like the
// real one it starts the call kit's call screen with the io.rong.intent.action.voip.SINGLEVIDEO intent; the stand-in has no
// call screen or call service, so nothing in the app answers that intent.
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;

public class VideoPlugin implements IPluginModule {

    public VideoPlugin() {
    }

    @Override
    public String obtainTitle(Context context) {
        // Fixed English title here; the real plugin returns a localized string resource.
        return "Video call";
    }

    @Override
    public void onClick(Fragment currentFragment) {
        ConversationFragment fragment = (ConversationFragment) currentFragment;
        Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");
        intent.putExtra("conversationType", fragment.getConversationType().getName());
        intent.putExtra("targetId", fragment.getTargetId());
        intent.putExtra("callAction", "ACTION_OUTGOING_CALL");
        intent.setPackage(currentFragment.getActivity().getPackageName());
        currentFragment.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
