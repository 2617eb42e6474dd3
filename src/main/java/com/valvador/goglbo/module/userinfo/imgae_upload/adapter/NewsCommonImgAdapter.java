/*
 * Drives an image-picker grid whose list holds up to nine picture URLs plus, while there is room,
 * the ITEM_ADD_FLAG sentinel that getView draws as an add tile. The constructor seeds the list
 * with only that tile, and setData replaces the contents and refreshes the grid. getView reuses
 * rows through a ViewHolder stored in the view tag. It picks the picture layout or the add-tile
 * layout by comparing each entry with the sentinel.
 */
package com.valvador.goglbo.module.userinfo.imgae_upload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvador.goglbo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片Adapter
 */
public class NewsCommonImgAdapter extends BaseAdapter {
    private Context mContext;
    List<String> mList;
    private OnDeleteClick onDeleteClick;
    public static final int MAX_PICTURES_COUNT = 9;
    public static final String ITEM_ADD_FLAG = "AddMore";

    public NewsCommonImgAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        // Starts with the add tile alone, so an empty grid still shows one cell.
        mList.add(ITEM_ADD_FLAG);
    }

    public void setData(List<String> data) {
        mList.clear();
        // With null input the list is left empty, with no add tile, and the method returns before
        // notifyDataSetChanged.
        if (data == null) {
            return;
        }
        // Copies at most nine entries: 12 URLs keep the first 9, and 3 URLs keep all 3.
        for (int i = 0; i < (data.size() > MAX_PICTURES_COUNT ? MAX_PICTURES_COUNT : data.size()); i++) {
            mList.add(data.get(i));
        }
        // 3 URLs give 4 cells with the add tile last; 9 or more give 9 pictures and no add tile.
        if (mList.size() < MAX_PICTURES_COUNT) {
            mList.add(ITEM_ADD_FLAG);
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_img, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = getItem(position);
        // Each branch sets all three visibilities and the background because a recycled row may
        // still show the other state. Any entry equal to ITEM_ADD_FLAG is drawn as the add tile,
        // even if it came in through setData.
        if (!url.equals(ITEM_ADD_FLAG)) {
            holder.mClose.setVisibility(View.GONE);
            holder.addText.setVisibility(View.GONE);
            holder.commentImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(url).into(holder.commentImg);
            holder.rlCommentImg.setBackgroundResource(R.drawable.shape_gray_sor);
        } else {
            holder.mClose.setVisibility(View.VISIBLE);
            holder.addText.setVisibility(View.VISIBLE);
            holder.commentImg.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.icon_add).into(holder.mClose);
            holder.rlCommentImg.setBackgroundResource(R.drawable.shape_gray_dash);
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rlCommentImg;
        ImageView mClose;
        ImageView commentImg;
        TextView addText;

        public ViewHolder(View view) {
            rlCommentImg = (RelativeLayout) view.findViewById(R.id.rl_comment_img);
            mClose = (ImageView) view.findViewById(R.id.item_comment_close);
            commentImg = (ImageView) view.findViewById(R.id.item_comment_img);
            addText = (TextView) view.findViewById(R.id.item_comment_add);
        }
    }

    public void setOnDeleteClick(OnDeleteClick onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    public interface OnDeleteClick {
        void onDeleteItem(int position);
    }
}
