// Stand-in for RongCloud IMKit 2.x: io.rong.imkit.model.UIConversation (a conversation as a list row draws it).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private Conversation conversation;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation uiConversation = new UIConversation();
        uiConversation.conversation = conversation;
        return uiConversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    /** The latest message. */
    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }
}
