package com.valvador.goglbo.imcontent.extensionIMcard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.goglbo.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 卡片显示信息描述
 */

@ProviderTag(messageContent = CResumeInfo.class,
        showPortrait = false,
        centerInHorizontal = true, showSummaryWithName = false)

public class CardMessageItemProvider extends IContainerItemProvider.MessageProvider<CResumeInfo> {

    class ViewHolder {
        ImageView iv_card_avatar;
        TextView tv_card_education;
        TextView tv_card_title;
        TextView tv_card_workyear;
        TextView tv_card_place;
        TextView tv_card_sex;
    }

    @Override
    public Spannable getContentSummary(CResumeInfo data) {
        return new SpannableString("创建家庭组成功");
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_card_view, parent, false);
        return view;
    }

    @Override
    public void onItemClick(View view, int position, CResumeInfo content, UIMessage message) {

    }

    @Override
    public void bindView(View v, int position, CResumeInfo content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, CResumeInfo content, UIMessage message) {
    }
}
