package com.valvador.goglbo.imcontent.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送接收广播的管理类
 */
public class BroadcastManager {

    private Context mContext;
    private static BroadcastManager instance;

    private Map<String, BroadcastReceiver> receiverMap;

    private BroadcastManager(Context context) {
        mContext = context.getApplicationContext();
        receiverMap = new HashMap<>();
    }

    /**
     * 广播管理器的单例
     *
     * @param context
     * @return
     */
    public static BroadcastManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null)
                    instance = new BroadcastManager(context);
            }
        }
        return instance;
    }

    /**
     * @param action   广播的意图action
     * @param receiver 监听广播的BroadcastReceiver
     */
    public void addAction(String action, BroadcastReceiver receiver) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            mContext.registerReceiver(receiver, filter);
            BroadcastReceiver old = receiverMap.put(action, receiver);
            if (old != null)
                mContext.unregisterReceiver(old);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 无参的发送广播
     *
     * @param action
     */
    public void sendBroadcast(String action) {
        sendBroadcast(action, "");
    }

    public void sendBroadcast(String action, Object obj) {
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBroadcast(String action, String content) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("String", content);
        mContext.sendBroadcast(intent);
    }

    /**
     * 注销广播
     *
     * @param action
     */
    public void destroy(String action) {
        if (receiverMap != null) {
            BroadcastReceiver receiver = receiverMap.remove(action);
            if (receiver != null)
                mContext.unregisterReceiver(receiver);
        }
    }
}
