package com.valvador.goglbo.module.userinfo.imgae_upload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvador.goglbo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览图片Adapter（只读，无添加、删除）
 */
public class NewsPreviewImgAdapter extends BaseAdapter {
    private Context mContext;
    List<String> mList;

    public NewsPreviewImgAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void setData(List<String> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView commentImg;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_img, parent, false);
            convertView.findViewById(R.id.item_comment_close).setVisibility(View.GONE);
            convertView.findViewById(R.id.rl_comment_img).setBackgroundResource(R.drawable.shape_gray_sor);
            commentImg = (ImageView) convertView.findViewById(R.id.item_comment_img);
            commentImg.setVisibility(View.VISIBLE);
            convertView.setTag(commentImg);
        } else {
            commentImg = (ImageView) convertView.getTag();
        }
        Glide.with(mContext).load(getItem(position)).into(commentImg);
        return convertView;
    }
}
