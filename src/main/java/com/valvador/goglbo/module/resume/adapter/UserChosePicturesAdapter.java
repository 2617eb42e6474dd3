/*
 * Shows a list of attached resume files and images, plus an add tile marked by a resume URL equal
 * to "AddMore". Each row picks one of two view types and is bound with the holder built for that
 * type. Picture rows show a delete button, an upload-state icon that spins while loading, and a
 * thumbnail or a file-type icon. Clicks on delete are handed to an OnPictureItemActionListener set
 * from outside. The adapter keeps its own copy of the list: updateDataset replaces it and
 * refreshes, while updateChangedItemBean swaps one element without refreshing.
 */
package com.valvador.goglbo.module.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.resume.bean.MultipartBean;

import java.util.ArrayList;
import java.util.List;

import lib.frame.logic.LogicImgShow;
import lib.frame.utils.Log;

public class UserChosePicturesAdapter extends BaseAdapter {
    /**
     * Values compared with MultipartBean.getResumeType() to choose the thumbnail: 1 loads the URL
     * as an image, 4 shows the PDF icon, 5 shows the Word icon, and any other value shows the
     * generic file icon.
     */
    public static final int ITEM_TYPE_IMAGE = 1;
    public static final int ITEM_TYPE_FILE_PDF = 4;
    public static final int ITEM_TYPE_FILE_WORD = 5;
    public static final String ITEM_ADD_FLAG = "AddMore";
    /**
     * View-type ids returned by getItemViewType. They must stay in the range 0 to
     * getViewTypeCount()-1, which is 0 and 1 here.
     */
    public static final int TYPE_MORE = 0;

    public static final int TYPE_PICTURE = 1;

    /**
     * Holds references to the caller's beans in a separate ArrayList, so adding to or removing
     * from the caller's list has no effect until updateDataset is called.
     */
    private List<MultipartBean> userChosePictures = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    private OnPictureItemActionListener itemActionListener;

    /**
     * Shared across calls: it is overwritten by each picture-row bind in getView and by
     * updataView. It therefore holds the holder most recently bound or looked up, not any fixed
     * row.
     */
    PictureItemHolder pictureHolder;

    public UserChosePicturesAdapter(Context context,List<MultipartBean> userchosedPictures) {
        mContext = context;
        userChosePictures.clear();
        userChosePictures.addAll(userchosedPictures);
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 更新数据集
     *
     * @param userchosedPictures
     */
    public void updateDataset(List<MultipartBean> userchosedPictures) {
        Log.d("dbg",""+userchosedPictures.size());
        userChosePictures.clear();
        userChosePictures.addAll(userchosedPictures);
        notifyDataSetChanged();
    }

    /**
     * Replaces the element but does not call notifyDataSetChanged, so the row shows the new bean
     * only when getView next runs for that position.
     */
    public void updateChangedItemBean(int position, MultipartBean multipartItem) {
        userChosePictures.set(position, multipartItem);
    }

    /**给某一个View更新数据
     * @param position
     * @param listView
     */
    public void updataView(int position, ListView listView){
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        int visibleLastPosi = listView.getLastVisiblePosition();
        // Only rows currently on screen have a child view. The child index is the list position
        // minus the first visible position, so with the first visible row at 5, position 7 maps to
        // child 2.
        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            View view = listView.getChildAt(position - visibleFirstPosi);
            pictureHolder = (PictureItemHolder) view.getTag();
        }
    }


    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (null != item) {
            // The add tile is marked by URL alone, so any bean whose resume URL is "AddMore" is
            // drawn as the add tile, whatever its other fields say.
            if (ITEM_ADD_FLAG.equals(((MultipartBean) item).getResumeUrl())) {
                return TYPE_MORE;
            }
            return TYPE_PICTURE;
        }
        // A null item also falls back to the add tile type.
        return TYPE_MORE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public int getCount() {
        return userChosePictures == null ? 0 : userChosePictures.size();
    }

    @Override
    public Object getItem(int position) {
        return userChosePictures == null ? null : userChosePictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void rotationStart(ImageView imgResume){
        // Turns one full circle around the view's centre every 2000 ms with linear speed and
        // repeats without end, until rotationStop clears it.
        RotateAnimation animation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();//设置匀速运动
        animation.setInterpolator(interpolator);
        animation.setDuration(2000);//设置动画持续周期
        animation.setRepeatCount(RotateAnimation.INFINITE);//设置重复次数
        animation.setFillAfter(true);
        animation.setStartOffset(10);//执行前的等待时间
        imgResume.setAnimation(animation);
    }
    public void rotationStop(ImageView imgResume){
        imgResume.clearAnimation();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);

        if (type == TYPE_MORE) {
            MoreItemHolder moreItemHolder;
            // The tag's class is checked so a recycled view is reused only with the kind of holder
            // it was built with. Otherwise a fresh layout is inflated and the convertView is
            // dropped.
            if (null != convertView && convertView.getTag() instanceof MoreItemHolder) {
                moreItemHolder = (MoreItemHolder) convertView.getTag();
            } else {
                moreItemHolder = new MoreItemHolder();
                view = inflater.inflate(R.layout.item_edit_multipart_add_picture, parent, false);
                moreItemHolder.ivAddMore = (ImageView) view.findViewById(R.id.iv_patrol_multipart_add_more_picture);
                view.setTag(moreItemHolder);
            }

        } else if (TYPE_PICTURE == type) {
            if (null != convertView && convertView.getTag() instanceof PictureItemHolder) {
                pictureHolder = (PictureItemHolder) convertView.getTag();
            } else {
                pictureHolder = new PictureItemHolder();
                view = inflater.inflate(R.layout.item_edit_chose_picture, parent, false);
                pictureHolder.ivPicture = (ImageView) view.findViewById(R.id.iv_edit_chose_picture);
                pictureHolder.tvFileName = (TextView) view.findViewById(R.id.tv_file_title);
                pictureHolder.tvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
                pictureHolder.ivDelete = (ImageView) view.findViewById(R.id.iv_edit_chose_delete);
                pictureHolder.rlResumeState = (RelativeLayout) view.findViewById(R.id.rl_resume_state);
                pictureHolder.ivResumeState = (ImageView) view.findViewById(R.id.iv_resume_state);
                view.setTag(pictureHolder);
            }
            boolean isDelete = userChosePictures.get(position).isDelete();
            boolean isLoading = userChosePictures.get(position).isLoading();
            boolean isFail = userChosePictures.get(position).isFail();
            if (isDelete) {
                pictureHolder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                pictureHolder.ivDelete.setVisibility(View.GONE);
            }



            // State icons follow a fixed priority: an isCheck value of 3 shows the failed icon
            // first, then isLoading shows the spinning upload icon, then isFail shows the retry
            // icon. With none of these the state area is hidden.
            if(userChosePictures.get(position).getIsCheck() == 3){
                pictureHolder.rlResumeState.setVisibility(View.VISIBLE);
                pictureHolder.ivResumeState.setImageResource(R.mipmap.icon_failed);
                // The spin is stopped in the still states, because a recycled row may still carry
                // the rotation started for an item that was loading.
                rotationStop(pictureHolder.ivResumeState);

            }else if(isLoading){
                pictureHolder.rlResumeState.setVisibility(View.VISIBLE);
                pictureHolder.ivResumeState.setImageResource(R.mipmap.icon_uploading);
                rotationStart(pictureHolder.ivResumeState);
                // While loading, the delete button is hidden even when isDelete set it visible
                // above.
                pictureHolder.ivDelete.setVisibility(View.GONE);
            }else if(isFail){
                pictureHolder.rlResumeState.setVisibility(View.VISIBLE);
                pictureHolder.ivResumeState.setImageResource(R.mipmap.icon_again);
                rotationStop(pictureHolder.ivResumeState);
            }else{
                pictureHolder.rlResumeState.setVisibility(View.GONE);
            }

            String url = userChosePictures.get(position).getResumeUrl();
            int filetype = userChosePictures.get(position).getResumeType();
            if(filetype == ITEM_TYPE_IMAGE) {
                LogicImgShow.getInstance(mContext).showImage(url, pictureHolder.ivPicture);
            }else if(filetype == ITEM_TYPE_FILE_PDF){
                LogicImgShow.getInstance(mContext).showImage(R.drawable.vw_ic_pdf, pictureHolder.ivPicture);
            }else if(filetype == ITEM_TYPE_FILE_WORD){
                LogicImgShow.getInstance(mContext).showImage(R.drawable.vw_ic_word, pictureHolder.ivPicture);
            }else{
                LogicImgShow.getInstance(mContext).showImage(R.drawable.vw_ic_file, pictureHolder.ivPicture);
            }
            pictureHolder.tvFileName.setText(userChosePictures.get(position).getResumeName());
            // The click reads the list at the captured position when the click happens. If the
            // list has been replaced since this row was bound, the listener gets whatever bean now
            // sits at that index. Nothing happens when no listener is set.
            pictureHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemActionListener) {
                        itemActionListener.onRemoveItemClick(position, userChosePictures.get(position));
                    }
                }
            });
        }

        return view;
    }

    /**
     * Only onRemoveItemClick is called from this adapter, from the delete button. No add-tile
     * click is wired up here.
     */
    public interface OnPictureItemActionListener {
        void onAddItemClick();
        void onRemoveItemClick(int position, MultipartBean multipartItem);
    }

    public void setOnPictureItemActionListener(OnPictureItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    class PictureItemHolder {
        ImageView ivPicture;
        TextView tvFileName;
        TextView tvFileSize;
        ImageView ivDelete;
        RelativeLayout rlResumeState;
        ImageView ivResumeState;
    }

    class MoreItemHolder {
        ImageView ivAddMore;
    }
}
