/*
 * Bridges the RongIM chat SDK to the app through a singleton that registers itself as the listener
 * for conversation and message clicks, incoming and outgoing messages, connection status and user
 * info. Clicking a conversation reads the JSON extra of its latest message and rebuilds it as a
 * SendMessageExtra JSON string in sendExtra, and onSend then stamps that string onto outgoing
 * text, image, voice and file messages. Incoming text messages are posted on EventBus with code
 * 254, and messages in SYSTEM conversations are rebroadcast locally and consumed. User info is
 * looked up over HTTP and reaches RongIM later through its cache, so getUserInfo itself returns
 * null. init must run before getInstance, which returns null until then.
 */
package com.valvador.goglbo.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valvador.goglbo.bean.QueryBatchRongCloud;
import com.valvador.goglbo.http.HttpHelper;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.imcontent.broadcast.BroadcastManager;
import com.valvador.goglbo.imcontent.extensionIMcard.CResumeInfo;
import com.valvador.goglbo.imcontent.model.SealExtensionModule;
import com.valvador.goglbo.module.userinfo.model.SendMessageExtra;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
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

import lib.frame.bean.EventBase;
import lib.frame.module.http.HttpResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SealAppContext implements RongIM.ConversationListBehaviorListener,
        RongIMClient.OnReceiveMessageListener, RongIMClient.ConnectionStatusListener,
        RongIM.ConversationBehaviorListener, RongIM.UserInfoProvider,RongIM.OnSendMessageListener {

    private static final String TAG = "SealAppContext";
    /**
     * Context passed to the first init call, kept for the singleton's lifetime and used for
     * toasts, local broadcasts and HTTP helpers.
     */
    private Context mContext;

    /**
     * Constructing an instance registers it globally with RongIM through initListener, so a second
     * instance would take over every listener slot.
     */
    public SealAppContext(Context mContext) {
        this.mContext = mContext;
        initListener();
        mActivities = new ArrayList<Activity>();
    }
    /**
     * Stays null until init is first called.
     */
    private static SealAppContext mRongCloudInstance;

    /**
     * Only the first call creates the instance, and later calls with another context keep the
     * first one.
     */
    public static void init(Context context) {

        if (mRongCloudInstance == null) {

            synchronized (SealAppContext.class) {

                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new SealAppContext(context);
                }
            }
        }
    }

    public static SealAppContext getInstance() {
        return mRongCloudInstance;
    }

    public Context getContext() {
        return mContext;
    }
    /**
     * 注册融云的各类监听
     */
    private void initListener() {
        RongIM.setConversationBehaviorListener(this);//设置近会话界面中，对头像、会话内容的监听
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setConnectionStatusListener(this);
        // The true flag asks RongIM to cache the returned user info, which is the cache that
        // findUserById later fills through refreshUserInfoCache.
        RongIM.setUserInfoProvider(this, true);
        // Also installs the receive listener, and swaps the extension module only if RongIM
        // already has a default one registered at this point.
        setInputProvider();
//设置会话类型
        setReadReceiptConversationType();

        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
        // Needed so that onSend can attach sendExtra to outgoing messages.
        RongIM.getInstance().setSendMessageListener(this);

        //关于退出
        BroadcastManager.getInstance(mContext).addAction("EXIT", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        });
    }
    /**
     * 设置显示已读未读标签的会话类型
     */
    private void setReadReceiptConversationType() {
        // Read receipts are shown only for these three conversation types, and all other types,
        // such as SYSTEM or customer service, get none.
        Conversation.ConversationType types[]=new Conversation.ConversationType[3];
        types[0]= Conversation.ConversationType.PRIVATE;
        types[1]= Conversation.ConversationType.GROUP;
        types[2]= Conversation.ConversationType.DISCUSSION;
        RongIM.getInstance().setReadReceiptConversationTypeList(types);
    }

    /**
     * 设置消息接收监听，并用自定义扩展模块替换默认扩展模块。
     */
    private void setInputProvider() {

        RongIM.setOnReceiveMessageListener(this);

        IExtensionModule defaultModule = null;
        // Only the first DefaultExtensionModule found is removed, and a null list leaves the
        // modules untouched.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();

        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);

                // The custom module is registered only when a default one was actually removed, so
                // the two never run side by side from this code.
                RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());
            }
        }
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        // Returns false after the toast so the click is not reported as handled and RongIM's own
        // handling still runs.
        Toast.makeText(mContext, conversationType.getName(), Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }


    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        Conversation.ConversationType type=conversation.getConversationType();
        // Runs for every conversation type before the type check, so clicking a group conversation
        // also overwrites sendExtra.
        toJsonExtraId(conversation);
        if (type.equals(Conversation.ConversationType.PRIVATE)) {
            // Private conversations are passed to EventBus subscribers as event code 74, and
            // returning true consumes the click so RongIM does not handle it as well.
            EventBus.getDefault().post(new EventBase(74,conversation));
            return true;
        }
        return false;
    }
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        boolean is=message.getContent() instanceof ImageMessage;


        Log.d("00000000000011111", "00000000000011111 dd  "+message.toString());
        return false;
    }


    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // The second parameter is ignored, and each message is handled on its own regardless of
        // how many remain.
        Log.d(TAG, "onReceived: ----=" + message.getSentTime()+"  ="+message.getSentTime());
        TextMessage tm= message.getContent() instanceof TextMessage ? (TextMessage) message.getContent() : null;
        Log.d(TAG, "onReceived: ----推送过来的系统消息是：" + message.getExtra()+"  mesg==="+message.getContent()+"   ====="+(tm != null ? tm.getExtra() : null));
        // Image, voice and rich-content messages are only logged, and text is the sole content
        // type that reaches other code.
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Log.d(TAG, "onReceived: ------"+imageMessage.getRemoteUri());
        } else if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            Log.d(TAG, "onReceived: ---sds=" + textMessage.getExtra());
            if (textMessage != null) {
                // Every received TextMessage is posted with code 254 whatever its conversation
                // type, including SYSTEM.
                EventBus.getDefault().post(new EventBase(254, textMessage));
                Log.d(TAG, "onReceived: ---sds=" + textMessage.getContent());
                String targetId = message.getTargetId();
            }
        } else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            Log.d(TAG, "onReceived: =====" + (voiceMessage.getExtra()));
        } else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage revMsg = (RichContentMessage) message.getContent();
            Log.d(TAG, "onReceived: ----获取富文本消息===" + revMsg.getContent() + " tit=" + revMsg.getTitle() + "  imgurl=" + revMsg.getImgUrl());
        }
        //收到的系统消息
        if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            Intent systemMsgIntent = new Intent("rong_yun_receiveraction");
            // The whole Message goes in as a Parcelable extra under "pushSystemMsg" for receivers
            // of the "rong_yun_receiveraction" action.
            systemMsgIntent.putExtra("pushSystemMsg", message);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(systemMsgIntent); // 发送广播

            //拦截系统消息，不再进行其他的展示
            return true;
        }

        // Messages outside SYSTEM conversations return false and are left to RongIM's normal
        // processing.
        return false;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

        // Returns true for every send result, including errors.
        return true;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Service-type conversations return false so RongIM opens its default portrait action, and
        // every other type returns true, which marks the click as handled.
        if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE || conversationType == Conversation.ConversationType.PUBLIC_SERVICE || conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {

            return false;
        }
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    //连接状态
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
switch (connectionStatus){
    case  NETWORK_UNAVAILABLE://网络不可用

        break;
    case CONNECTED://连接成功

        break;
    case DISCONNECTED://断开连接
        break;
    case CONNECTING://连接中
        break;
    case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
        break;
    case TOKEN_INCORRECT://token不正确

        break;
}
    }

    private static ArrayList<Activity> mActivities;
    //发送消息时附带的额外信息
    private String sendExtra;
    public void setSendExtra(String sendExtra) {
        this.sendExtra = sendExtra;
    }

    public String getSendExtra() {
        return sendExtra;
    }
    //在消息即将发出时执行一些特殊处理
    @Override
    public Message onSend(Message message) {
        // An empty or null sendExtra leaves the message untouched. Otherwise, for example, after a
        // click sets sendExtra to S, the next image message goes out with extra S, while a
        // rich-content message is sent unchanged because only four content types are handled.
        if (!TextUtils.isEmpty(getSendExtra())) {
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;
                textMessage.setExtra(getSendExtra());
            } else if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                imageMessage.setExtra(getSendExtra());
            } else if (messageContent instanceof VoiceMessage) {
                VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                voiceMessage.setExtra(getSendExtra());
            } else if (messageContent instanceof FileMessage) {
                FileMessage fileMessage = (FileMessage) messageContent;
                fileMessage.setExtra(getSendExtra());
            }
        }
        // The same Message object is returned with its content changed in place.
        return message;
    }


    //用于用户提供用户信息
    @Override
    public UserInfo getUserInfo(String userId) {
        Log.d("devlog","devlog:"+userId);

       // The lookup is asynchronous, so this call always returns null, and RongIM shows the name
       // and portrait only after findUserById refreshes its cache.
       findUserById(userId);
        return null;

    }
    /**
     * 建立与融云服务器的连接的回调
     */
    public RongIMClient.ConnectCallback getConnectCallback() {
        RongIMClient.ConnectCallback callback = new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                //Connect Token 失效的状态处理，需要重新获取 Token
            }

            @Override
            public void onSuccess(String userId) {
                //连接融云成功
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // 连接融云失败
            }
        };
        return callback;
    }

    /**
     * 用户根据id查询详细信息
     *
     * @param id 融云用户id
     */
    private void findUserById(String id) {
        // A new helper is created for each lookup, so each concurrent request has its own
        // callback.
        HttpHelper httpHelper=new HttpHelper(mContext);
        LogicRequest.queryBatchRongCloud(60,id,httpHelper);
        httpHelper.setOnHttpCallBack(new lib.frame.module.http.HttpHelper.OnHttpCallBack() {
            @Override
            public <T> void onHttpCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {
              // Only the first result is used, and a null or empty list leaves the cache
              // unchanged.
              List<QueryBatchRongCloud> users= (List<QueryBatchRongCloud>) HttpResult.getResults(result);
                if(users!=null&&users.size()!=0){
                    // The cache entry is keyed by the rongCloudId returned by the server, not by
                    // the id that was requested.
                    String id=users.get(0).rongCloudId;
                    String usrName=users.get(0).realName;
                    String headUrl=users.get(0).headUrl;
                    // A missing headUrl gives a null portrait Uri rather than failing in
                    // Uri.parse.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(id,usrName, headUrl == null ? null : Uri.parse(headUrl)));

                }
            }

            @Override
            public <T> void onHttpFinishCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {

            }

            @Override
            public <T> void onHttpErrorCallBack(int status, int tag, String msg, Object obj, HttpResult<T> result) {

            }
        });


    }
    /**
     * 把消息的额外信息转换成json字符串，以便存入内存中。
     */
    private void toJsonExtraId(UIConversation con) {
        // Content types not listed below keep this empty string, and the check further down then
        // leaves sendExtra unchanged.
        String extra = "";
        MessageContent messageContent=con.getMessageContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            extra=textMessage.getExtra();
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            extra=voiceMessage.getExtra();
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            extra=imageMessage.getExtra();
        } else if (messageContent instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) messageContent;
            extra=fileMessage.getExtra();
        } else if (messageContent instanceof CallSTerminateMessage) {
            CallSTerminateMessage callSTerminateMessage= (CallSTerminateMessage) messageContent;
            extra=callSTerminateMessage.getExtra();
        }else if(messageContent instanceof CResumeInfo){
            CResumeInfo cResumeInfo= (CResumeInfo) messageContent;
            extra=cResumeInfo.getExtra();
        }
        Log.d("toJsonExtraId", "toJsonExtraId 111 "+extra);
        // TextUtils.isEmpty also covers a null extra. optString returns "" for absent keys, so an
        // extra such as {"positionId":"7"} still builds a SendMessageExtra whose other fields are
        // empty strings.
        if(!TextUtils.isEmpty(extra)){
            try {
                JSONObject jsonObject=new JSONObject(extra);
                String positionId=jsonObject.optString("positionId");
                String name=jsonObject.optString("name");
                // The JSON key "id" is stored as the hunterPositionId field.
                String hunterPositionId=jsonObject.optString("id");
                String hunterName=jsonObject.optString("hunterName");
                String careerPublishName=jsonObject.optString("careerPublishName");
                String portrait=jsonObject.optString("portrait");
                String from=jsonObject.optString("from");
                SendMessageExtra extras=new SendMessageExtra(positionId,name,hunterPositionId,hunterName,from);
                extras.careerPublishName=careerPublishName;
                extras.portrait=portrait;
               String json=new Gson().toJson(extras);
                // Creates the singleton only if none exists yet, and when called on an existing
                // instance this does nothing.
                init(mContext);
                setSendExtra(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
