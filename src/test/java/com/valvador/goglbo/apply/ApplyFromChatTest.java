/*
 * Drives a private chat opened from a conversation view URI through its apply control. It then
 * checks that the store holds an application by user 1 for position 2 and that the control reads
 * Applied.
 */
package com.valvador.goglbo.apply;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.imcontent.ConversationActivity;

import org.junit.Test;

public class ApplyFromChatTest extends ApplyBase {
    @Test
    public void applyButtonRecordsTheApplication() {
        login();
        Uri uri = Uri.parse("rong://com.valvador.goglbo/conversation/private").buildUpon().appendQueryParameter("targetId", "b2001")
                .appendQueryParameter("title", "chatprivate&2&b2001&b2001").build();
        ConversationActivity a = start(ConversationActivity.class, new Intent(Intent.ACTION_VIEW, uri));
        TextView apply = a.findViewById(R.id.apply_pos);
        // The test waits for the control to enable before clicking it, so the click is not made on
        // a control that is still disabled.
        waitFor(() -> apply.isEnabled());
        apply.performClick();
        waitFor(() -> store.application("1", "2") != null && "Applied".equals(apply.getText().toString()));
    }
}
