package com.valvador.goglbo.imcontent.broadcast;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.message.MessageAssistantActivity;
import com.valvador.goglbo.module.message.MessageSystemActivity;
import com.valvador.goglbo.utils.DateUtils;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.List;

import lib.frame.utils.SpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoNotificationReceiver extends PushMessageReceiver {

    /**
     * 消息到达的回调
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        Intent intent = new Intent("rong_yun_receiveraction");
        intent.setPackage(context.getPackageName());//只发给本应用
        Bundle bundle = new Bundle();
        try {
            bundle.putParcelable("push", message);
            intent.putExtras(bundle);//可以把自己要传递的数据放入intent中
            if (message == null || TextUtils.isEmpty(message.getExtra())) {
                return false;
            }
            // 此处为接受到消息时会走到的代码
            JSONObject jsonObject = new JSONObject(message.getExtra());
            String type = jsonObject.optString("type");
            String alert = jsonObject.optString("alert");
            SpHelper.getInstance(context).setString("pushType", type);
            if (type.equals("1")) {
                //推送消息时
                SpHelper.getInstance(context).setString("pushAlertAss", alert);
                int pushNum = SpHelper.getInstance(context).getInt("pushNum", 0);
                pushNum = pushNum + 1;
                SpHelper.getInstance(context).setInt("pushNum", pushNum);
                String dateTime = DateUtils.getFriendTime(message.getReceivedTime(), context);
                SpHelper.getInstance(context).setString("pushTimeAss", dateTime);
            } else if (type.equals("2")) {
                //系统消息时
                int pushNum = SpHelper.getInstance(context).getInt("systemNum", 0);
                pushNum = pushNum + 1;
                SpHelper.getInstance(context).setInt("systemNum", pushNum);

                String dateTime = DateUtils.getFriendTime(message.getReceivedTime(), context);
                SpHelper.getInstance(context).setString("pushTimeSys", dateTime);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(intent);//发送广播
        return false;
    }
    /**
     * 消息点击的回调
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {

        if (message == null || TextUtils.isEmpty(message.getExtra())) {
            return false;
        }

        // 此处为点击消息时会走到的代码
        String type = null;
        try {
            String extra = message.getExtra();
            // 推送的附加信息，如果为自定义消息，消息内容在extra
            JSONObject jsonObject = new JSONObject(extra);
            type = jsonObject.optString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = mActivityManager.getRunningTasks(1);
        if (runningTasks.size() > 0) {
            String packageName = runningTasks.get(0).topActivity.getPackageName();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                bundle.putString("isPush","isPush");
                if (type.equals("1")) {
                    Intent assistantIntent = new Intent(context, MessageAssistantActivity.class);
                    assistantIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    assistantIntent.putExtra("extra", bundle);
                    context.startActivity(assistantIntent);
                } else if (type.equals("2")) {
                    Log.e("tag", packageName + " is running on the TOP.");
                    Intent systemIntent = new Intent(context, MessageSystemActivity.class);
                    systemIntent.putExtra("extra", bundle);
                    systemIntent.putExtra("type", type);
                    systemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(systemIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            Intent launchIntent = context.getPackageManager().
                    getLaunchIntentForPackage("com.valvador.goglbo");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            //传递过去参数
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("isPush","isPush");
            launchIntent.putExtra("extra",bundle);
            context.startActivity(launchIntent);
        }
        return true;
    }


    private void sendNotification(Context context, PushNotificationMessage message) {
        try {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        "1",
                        "goglbo",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                builder = new Notification.Builder(context, "1");
            } else {
                builder = new Notification.Builder(context);
            }
            JSONObject jObject = new JSONObject(message.getExtra());

            Intent intent = null;
            if (jObject.getString("type").equals("2")) {
                intent = new Intent(context, MessageSystemActivity.class);
            } else {
                intent = new Intent(context, MessageAssistantActivity.class);
            }
            PendingIntent mainIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(mainIntent);
            builder.setSmallIcon(R.mipmap.ic_launcher) // 设置状态栏中的小图片
                    .setContentTitle(jObject.getString("title")) // 设置通知栏标题
                    .setContentText(jObject.getString("alert")) // 设置通知栏显示内容
            ;
            notificationManager.notify(1, builder.build());
        } catch (Exception e) {

        }
    }

}
