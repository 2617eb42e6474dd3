/*
 * Shows one career file as either a playing video or an image: handleObject stores the
 * CareerFilesBean, initView finds both views, and initData shows one and hides the other by
 * fileType. initData reads the bean unchecked, so handleObject must have run first; onPause and
 * onDestroy pause and stop the player.
 */
package com.valvador.goglbo.module.portlet.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.libijkplayer.widget.media.IjkVideoView;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseFragment;
import com.valvador.goglbo.bean.CareerFilesBean;

import lib.frame.logic.LogicImgShow;

public class ShowImgFragment extends BaseFragment {
    private CareerFilesBean beans;
    private IjkVideoView videoView;
    private ImageView imgView;

    @Override
    protected void handleObject(Object... obj) {
        super.handleObject(obj);
        // Only the first argument is read; anything but a CareerFilesBean makes this cast throw.
        beans = (CareerFilesBean) obj[0];
    }

    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.fragment_showimg;
    }

    @Override
    protected void initView() {
        super.initView();
        videoView = $(R.id.video_view);
        imgView = $(R.id.img_view);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only a fileType of exactly "1" plays as video; any other value, null included, is shown
        // as an image.
        if (TextUtils.equals("1", beans.fileType)) {
            videoView.setVisibility(View.VISIBLE);
            imgView.setVisibility(View.GONE);
            videoView.setVideoPath(beans.filePath);
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
            imgView.setVisibility(View.VISIBLE);
            LogicImgShow.getInstance(mContext).showImage(beans.filePath, imgView, getResources().getColor(R.color.gray_diver));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs in the image case too, since the video view still exists, only hidden.
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
