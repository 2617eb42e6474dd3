// Stand-in for RongCloud IMKit 2.x: io.rong.imkit.fragment.ConversationFragment, the chat UI that the app's
// activity_conversation layout hosts (<fragment android:name="io.rong.imkit.fragment.ConversationFragment">). Built in code:
// the message list (a ListView carrying the app's id rc_list, looked up by name since a stand-in has no resources), the
// plugin bar of the registered extension modules, and a text input whose Send button sends through RongIM (so onSend runs);
// findViewWithTag("rc_edit_text") / ("rc_send_toggle") find the input and the button. Messages of a type with a registered
// template are drawn by it (ProviderTag: centred or not, sender shown or not); sent ones sit right, received ones left.
// Target and type come from the activity's rong://<package>/conversation/<type>?targetId=.. data. While resumed it shows
// new messages as they come and keeps the conversation read.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongCloudHub;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private final List<Message> messages = new ArrayList<>();
    private ListView listView;
    private BaseAdapter adapter;
    private IPluginModule activePlugin;

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        listView.setId(context.getResources().getIdentifier("rc_list", "id", context.getPackageName()));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is built anew and convertView goes unused, whereas IMKit's message list
                // adapter reuses row views.
                return messageView(position);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messages.get(position);
                RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
                IContainerItemProvider.MessageProvider template = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
                if ((listener == null || !listener.onMessageClick(context, view, message)) && template != null) {
                    template.onItemClick(view, position, message.getContent(), UIMessage.obtain(message));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messages.get(position);
                RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
                IContainerItemProvider.MessageProvider template = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
                if ((listener == null || !listener.onMessageLongClick(context, view, message)) && template != null) {
                    template.onItemLongClick(view, position, message.getContent(), UIMessage.obtain(message));
                }
                return true;
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout pluginBar = new LinearLayout(context);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(conversationType)) {
                Button button = new Button(context);
                button.setText(plugin.obtainTitle(context));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activePlugin = plugin;
                        plugin.onClick(ConversationFragment.this);
                    }
                });
                pluginBar.addView(button);
            }
        }
        root.addView(pluginBar);

        // This stub's input bar is only a text box and a Send button; IMKit's input
        // (RongExtension) also has emoji and voice controls.
        LinearLayout inputBar = new LinearLayout(context);
        final EditText input = new EditText(context);
        input.setTag("rc_edit_text");
        Button send = new Button(context);
        send.setTag("rc_send_toggle");
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, new TextMessage(text)), null, null, null);
                input.setText("");
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().register(this);
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().unregister(this);
        super.onPause();
    }

    /** Reloads the messages from the store and marks the conversation read. */
    public void refresh() {
        messages.clear();
        String me = RongIMClient.getCurrentUserId();
        if (me != null && targetId != null) {
            // This stub loads the whole stored history at once, whereas IMKit's chat screen loads
            // history in pages as the list scrolls back.
            messages.addAll(RongCloudHub.getMessages(me, conversationType, targetId));
            RongCloudHub.clearUnread(me, conversationType, targetId);
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activePlugin != null) {
            activePlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private View messageView(int position) {
        Context context = getActivity();
        Message message = messages.get(position);
        IContainerItemProvider.MessageProvider template = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
        ProviderTag tag = template == null ? null : template.getClass().getAnnotation(ProviderTag.class);
        boolean mine = message.getSenderUserId().equals(RongIMClient.getCurrentUserId());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.END : Gravity.START);
        // IMKit draws the sender's portrait image here, while this stub shows only a name, or the
        // sender's user id when no user info is found.
        if (tag == null || tag.showPortrait()) {
            UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            TextView name = new TextView(context);
            name.setText(sender != null ? sender.getName() : message.getSenderUserId());
            row.addView(name);
        }
        View content;
        if (template != null) {
            content = template.newView(context, row);
            template.bindView(content, position, UIMessage.obtain(message));
        } else if (message.getContent() instanceof ImageMessage) {
            ImageView image = new ImageView(context);
            try (java.io.InputStream in = context.getContentResolver().openInputStream(((ImageMessage) message.getContent()).getRemoteUri())) {
                image.setImageBitmap(android.graphics.BitmapFactory.decodeStream(in));
            } catch (Exception unreadable) {
                // shown empty, as the kit shows an image it cannot load
            }
            content = image;
        } else {
            TextView text = new TextView(context);
            text.setText(summary(message.getContent()));
            content = text;
        }
        row.addView(content);
        return row;
    }

    private CharSequence summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return AndroidEmoji.ensure(((TextMessage) content).getContent());
        } else if (content instanceof VoiceMessage) {
            return "[Voice]";
        } else if (content instanceof FileMessage) {
            return "[File] " + ((FileMessage) content).getName();
        } else if (content instanceof RichContentMessage) {
            return ((RichContentMessage) content).getTitle() + "\n" + ((RichContentMessage) content).getContent();
        } else if (content instanceof CallSTerminateMessage) {
            return "[Call]";
        }
        return "[Unsupported message]";
    }
}
