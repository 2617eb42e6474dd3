package com.valvador.goglbo.imcontent.extensionIMcard;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.SealAppContext;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.module.userinfo.model.SendMessageExtra;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import lib.frame.utils.SpHelper;

public class SendCustomMsgUtils {
    /**
     * 发送自定义消息
     *
     * @param activity
     * @param targetId
     * @param data
     */
    public static void sendCustomMsg(final Activity activity, String targetId, UserInfo data, String positionId, String remark) {
        if (data == null) {
            return;
        }
        CResumeInfo myInfoMessage = new CResumeInfo();
        myInfoMessage.setContent(activity.getResources().getString(R.string.appliance_position));
        myInfoMessage.setUserImage("");
        myInfoMessage.setUserName(data.realName);
        myInfoMessage.setCountry(data.nationalityName);
        myInfoMessage.setResumeSex(data.sex);
        myInfoMessage.setAge(data.age);
        myInfoMessage.setEducation(data.educationName);
        myInfoMessage.setExperience(data.workYears);
        myInfoMessage.setPositionId(positionId);

        String myIntnetJon = SpHelper.getInstance(activity).getString("intentJob", "");
        Log.d("SendCustom", "sendCustomMsg: --sgs--=====意向职位===" + myInfoMessage.toString());
        // 求职意表的ID
        myInfoMessage.setIntentPosition(data.id);
        myInfoMessage.setResumeId(myIntnetJon);


        SendMessageExtra extraJson = new SendMessageExtra(positionId, remark, data.id, data.realName, data.headUrl);
        Gson gson = new Gson();
        String jsonString = gson.toJson(extraJson);
        SealAppContext.getInstance().setSendExtra(jsonString);

        myInfoMessage.setExtra(jsonString);
        Log.d("myIntnetJon", "sendCustomMsg: ==意向职位===" + myInfoMessage.getIntentPosition() + " : " + myIntnetJon.toString());
        Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, myInfoMessage);

        RongIM.getInstance().sendMessage(myMessage, "求职简历", null, new IRongCallback.ISendMessageCallback() {
            //发送消息成功
            @Override
            public void onSuccess(Message message) {
                if (message.getContent() instanceof CResumeInfo) {
                    //消息携带的body中的内容 JSON
                    CResumeInfo content = (CResumeInfo) message.getContent();
                    //内容 String/JSON
                    String extra = content.getExtra();
                    Log.d("gsgg", "onSuccess: =====" + content.getIntentPosition());
                }
            }

            //消息发送前：消息进入数据库
            @Override
            public void onAttached(Message message) {
            }

            //消息发送失败
            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
