package com.valvador.goglbo.imcontent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.SealAppContext;
import com.valvador.goglbo.bean.IMDataBean;
import com.valvador.goglbo.http.HttpHelper;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.portlet.fragment.MessageNewFragment;
import com.valvador.goglbo.module.userinfo.model.SendMessageExtra;
import com.valvador.goglbo.utils.DateUtils;
import com.valvador.goglbo.widget.SwipeMenuLayout;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import lib.frame.logic.LogicImgShow;
import lib.frame.module.http.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter for the conversation list.
 */
public class UConversationAdapter extends BaseAdapter {

    List<Conversation> mList;
    private Context mContext;
    private boolean isEmpty = false;
    private String positionId;

    /**
     * The list is held by reference, so removals on delete change the caller's list too.
     */
    public UConversationAdapter(Context context, List<Conversation> list) {
        mList = list;
        mContext = context;

    }

    public void setDataList(List<Conversation> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list reports one row and sets isEmpty so getView shows the empty-state layout. A
        // non-null empty list gives zero rows and no placeholder.
        if (mList == null) {
            isEmpty = true;
            return 1;
        }
        isEmpty = false;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through getItem. Rows are read from mList by position, which also
        // serves as the item id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // isEmpty is set by getCount, so this relies on the list calling getCount before getView.
        // The placeholder is inflated fresh and carries no tag.
        if (isEmpty) {
            return LayoutInflater.from(mContext).inflate(R.layout.no_conversation, null);
        }
        // A recycled empty-state view carries no holder
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myrc_item_conversation, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Conversation conversation = mList.get(position);
        // Rows are recycled, so a swipe menu left open on another conversation would otherwise
        // show here.
        viewHolder.rc_item_conversation.smoothClose();

        String url = conversation.getPortraitUrl();
        if (TextUtils.isEmpty(url)) {
            Glide.with(mContext).load(R.mipmap.morengongsi).into(viewHolder.userIcon);
        } else {
            LogicImgShow.getInstance(mContext).showRoundImage(url, viewHolder.userIcon, R.mipmap.morengongsi);
        }

        MessageContent messageContent = conversation.getLatestMessage();
        // Cleared first because a recycled row would otherwise keep the old preview for types not
        // handled below, or for call ends that are neither audio nor video.
        viewHolder.lastMessage.setText("");
        if (messageContent instanceof TextMessage) {

            String content = ((TextMessage) messageContent).getContent();
            CharSequence spannable = AndroidEmoji.ensure(content);
            viewHolder.lastMessage.setText(spannable);
            AndroidEmoji.ensure(viewHolder.lastMessage.getText().toString());
        } else if (messageContent instanceof VoiceMessage) {
            viewHolder.lastMessage.setText(mContext.getResources().getString(R.string.voice));
        } else if (messageContent instanceof ImageMessage) {
            viewHolder.lastMessage.setText(mContext.getResources().getString(R.string.img));
        } else if (messageContent instanceof FileMessage) {
            String name = ((FileMessage) messageContent).getName();
            viewHolder.lastMessage.setText(mContext.getResources().getString(R.string.file_info) + name);
        } else if (messageContent instanceof CallSTerminateMessage) {

            RongCallCommon.CallMediaType callmediaType = ((CallSTerminateMessage) messageContent).getMediaType();
            if (callmediaType == RongCallCommon.CallMediaType.AUDIO) {
                viewHolder.lastMessage.setText(mContext.getResources().getString(R.string.audio_im));
            } else if (callmediaType == RongCallCommon.CallMediaType.VIDEO) {
                viewHolder.lastMessage.setText(mContext.getResources().getString(R.string.video_im));
            }
        }

        int unreadCount = conversation.getUnreadMessageCount();
        // A zero or negative count hides the badge instead of showing it.
        if (unreadCount > 0) {
            viewHolder.unreadCount.setVisibility(View.VISIBLE);
            viewHolder.unreadCount.setText("" + unreadCount);
        } else {
            viewHolder.unreadCount.setVisibility(View.GONE);
        }

        long reciveTime = conversation.getSentTime();

        viewHolder.reciveTime.setText(DateUtils.getFriendTime(reciveTime, mContext));

        // The title is reset when empty for the same recycling reason.
        if (!TextUtils.isEmpty(conversation.getSenderUserName())) {
            viewHolder.userTitle.setText(conversation.getSenderUserName());
        } else {
            viewHolder.userTitle.setText("");
        }
        // Listeners are rebound on every bind so they capture this row's conversation rather than
        // the one the recycled view last showed.
        setOnClick(viewHolder, conversation);
        return convertView;
    }

    private void setOnClick(final ViewHolder holder, final Conversation conversation) {
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RongIM.getInstance() != null) {
                    HttpHelper httpHelper = new HttpHelper(mContext);
                    // The conversation opens only once this request returns a non-null IMDataBean.
                    // Errors and empty results leave the click with no visible effect.
                    LogicRequest.getImData(76, "1",
                            conversation.getTargetId(), App.appInstance.getUserInfo().rongCloudId,
                            httpHelper);
                    httpHelper.setOnHttpCallBack(new lib.frame.module.http.HttpHelper.OnHttpCallBack() {
                        @Override
                        public <T> void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult<T> hResult) {
                            IMDataBean bean = (IMDataBean) HttpResult.getResults(hResult);
                            if (null != bean) {
                                // positionId is a single field shared by all rows, so it holds
                                // whichever response arrived last.
                                positionId = bean.getPositionId();
                                // Fields are joined with '&'. For example, title T, position 12
                                // and target u9 give T&12&Message&u9.
                                String reservedMessage = conversation.getConversationTitle() + "&" + positionId + "&Message" + "&" + conversation.getTargetId();
                                RongIM.getInstance().startConversation(mContext
                                        , Conversation.ConversationType.PRIVATE, conversation.getTargetId(), reservedMessage);
                                Log.d("uconver", "onClick: 1111111---=====" + reservedMessage);
                                // Zeroing the local count before notifyDataSetChanged hides the
                                // badge at once. The tab dot is refreshed only when
                                // MessageNewFragment is the current fragment of HomeActivity.
                                conversation.setUnreadMessageCount(0);
                                notifyDataSetChanged();
                                if (mContext instanceof HomeActivity) {
                                    if (((HomeActivity) mContext).getCurFragment() instanceof MessageNewFragment) {
                                        ((MessageNewFragment) ((HomeActivity) mContext).getCurFragment()).refreshDot();
                                    }
                                }
                            }
                        }

                        @Override
                        public <T> void onHttpFinishCallBack(int status, int tag, String msg, Object obj, HttpResult<T> hResult) {

                        }

                        @Override
                        public <T> void onHttpErrorCallBack(int status, int tag, String msg, Object obj, HttpResult<T> hResult) {

                        }
                    });
                }
            }
        });

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,
                        conversation.getTargetId(),
                        new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // The row leaves the list only after the SDK reports success. On
                                // error the list and the view stay unchanged.
                                mList.remove(conversation);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
            }
        });
    }


    private String toJsonExtraId(String s) {
        if (s != null && (s.indexOf(":")) != 1) {

            JSONObject object;
            try {
                object = new JSONObject(s);
                String id = object.optString("positionId");
                String name = object.optString("careerPublishName");
                String userId = object.optString("id");

                SendMessageExtra extra = new SendMessageExtra(id, name, userId);
                Gson gson = new Gson();
                String json = gson.toJson(extra);
                SealAppContext.getInstance().setSendExtra(json);
                return id;
            } catch (JSONException e) {
                e.printStackTrace();
                return s;

            }
        }
        return null;
    }

    /**
     * Built once per inflated row and kept as the view's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {

        ImageView userIcon;
        TextView unreadCount;
        TextView userTitle;
        TextView reciveTime;
        TextView lastMessage;
        LinearLayout itemLayout;
        TextView mDelete;
        SwipeMenuLayout rc_item_conversation;

        public ViewHolder(View convertView) {
            userIcon = (ImageView) convertView.findViewById(R.id.rc_left);
            unreadCount = (TextView) convertView.findViewById(R.id.msg_ponit);
            userTitle = (TextView) convertView.findViewById(R.id.userTitle);
            reciveTime = (TextView) convertView.findViewById(R.id.sendTime);
            lastMessage = (TextView) convertView.findViewById(R.id.lastMessage);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            mDelete = (TextView) convertView.findViewById(R.id.delete_experience);
            rc_item_conversation = (SwipeMenuLayout) convertView.findViewById(R.id.rc_item_conversation);
        }

    }
}
