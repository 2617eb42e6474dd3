/*
 * Attachment bar: a LinearLayout holding a list of chosen attachments backed by userChosePictures,
 * where an entry whose resumeUrl contains "AddMore" acts as the "+" slot. Tapping a normal entry
 * is forwarded to the registered listener. Tapping "+" asks for camera and storage permissions,
 * then opens a bottom menu that starts the album, camera or file picker with
 * startActivityForResult on the hosting activity. The host handles those results and calls back
 * into addPicture, removePicture, setItemFail or clearPicture, which edit the shared list and push
 * it to the adapter. The context must be an AppCompatActivity, and the listener must be set before
 * taps do anything.
 */
package com.valvador.goglbo.module.resume.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.resume.adapter.UserChosePicturesAdapter;
import com.valvador.goglbo.module.resume.bean.MultipartBean;
import com.valvador.goglbo.permission.PermissionListener;
import com.valvador.goglbo.permission.PermissionUtils;
import com.valvador.goglbo.view.album.WkAlbumOneActivity;
import com.valvador.goglbo.widget.BottomDialog;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;

import lib.frame.view.filepicker.activity.NormalFilePickActivity;

public class MultipartInputActionBar extends LinearLayout {

    private Context context;
    private View contentView;

    private ListView listUserChosePictuers;
    /**
     * Read only by the two-argument constructor (styleable index 0, default true); a bar built in
     * code keeps false and starts with no "+" slot.
     */
    private boolean isMore;
    // 用户选择的附件列表，最后一项可能是"+"占位项
    private ArrayList<MultipartBean> userChosePictures = new ArrayList<>();
    private UserChosePicturesAdapter picturesAdapter;


    /**
     * The host's onActivityResult must match these codes; the file picker uses the literal 1024
     * instead.
     */
    public static final int REQUEST_CAMERA_WITH_DATA = 514;
    public static final int REQUEST_CHOOSE_ALBUM_PICTURE = 515;

    //相机拍摄的照片的临时存储路径，相机回调时会用到
    private File mCameraFile;
    private String cameraCapturePath;

    // 最多选择的图片个数
    private final int MAX_PICTURES_COUNT = 5;

    private OnMultipartBarActionListener barActionListener;

    public MultipartInputActionBar(Context context) {
        super(context);
        initView(context);
        setActionListener();
    }

    public MultipartInputActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.valvador.goglbo.R.styleable.MultipartInputActionBar);
        // Read before initView because initView decides from isMore whether to seed the "+" slot.
        isMore = typedArray.getBoolean(0, true);
        typedArray.recycle();
        initView(context);
        setActionListener();
    }

    private void initView(Context context) {
        this.context = context;

        // With a null parent, the layout root's own layout_ attributes are ignored; addView below
        // attaches it with default params.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.view_multipart_input_action_bar, null);

        listUserChosePictuers = contentView.findViewById(R.id.list_user_chose_pictures);
        if (isMore) {
            MultipartBean multipartBean = new MultipartBean();
            multipartBean.setResumeUrl("AddMore");
            userChosePictures.add(multipartBean);
        }
        // The adapter shares this list instance, so list positions and adapter positions are the
        // same.
        picturesAdapter = new UserChosePicturesAdapter(this.context, userChosePictures);
        listUserChosePictuers.setAdapter(picturesAdapter);

        addView(contentView);
    }

    private void setActionListener() {
        listUserChosePictuers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The adapter's view type, not the entry's URL, decides whether the tap was on
                // "+".
                if (picturesAdapter.getItemViewType(position) != UserChosePicturesAdapter.TYPE_MORE) {
                    // 单击某个图片
                    if (null != barActionListener) {
                        barActionListener.onOnclickPicture(position, userChosePictures.get(position));
                    }

                } else {

                    // 单击加号
                    if (null != barActionListener && barActionListener.isOnclick() && userChosePictures.size() - 1 < MAX_PICTURES_COUNT) {
                        // This cast throws ClassCastException unless the bar sits in an
                        // AppCompatActivity.
                        PermissionUtils.dealPermission((AppCompatActivity) context, new PermissionListener() {

                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                // The menu opens only from the granted callback; a denial leaves
                                // the bar unchanged.
                                showAttachmentMenu();
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permissions) {

                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    }
                }

            }
        });

        // The list is not changed here; the entry goes away only when the listener calls
        // removePicture.
        picturesAdapter.setOnPictureItemActionListener(new UserChosePicturesAdapter.OnPictureItemActionListener() {
            @Override
            public void onRemoveItemClick(int position, MultipartBean multipartBean) {

                if (null != barActionListener) {
                    barActionListener.onRemovePicture(position, multipartBean);
                }
            }

            @Override
            public void onAddItemClick() {

            }
        });
    }

    /**
     * Full-size is measured before removal. Example: five pictures with no "+" at size 5; removing
     * index 2 leaves four, and a fresh "+" is appended so adding is possible again. An
     * out-of-range position throws IndexOutOfBoundsException.
     */
    public void removePicture(int position) {
        boolean isExceedMAX_COUNT = userChosePictures.size() == MAX_PICTURES_COUNT;

        userChosePictures.remove(position);

        if (isExceedMAX_COUNT && !isPictureAdapterContainsPlusItem()) {
            MultipartBean multipartBean = new MultipartBean();
            multipartBean.setResumeUrl("AddMore");
            userChosePictures.add(multipartBean);
        }

        picturesAdapter.updateDataset(userChosePictures);
    }


    /**
     * 获取文件的存在目录和名称
     */
    private File getTempCacheFile() {

        // Builds the path Library/<package>/camera under external storage. A plain file at that
        // path is deleted so that mkdirs can create the directory.
        File file = new File(Environment.getExternalStorageDirectory(), "Library" + "/" + context.getPackageName() + "/camera");

        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }

        if (!file.exists()) {

            file.mkdirs();
        }

        // Returns only a path named after the current time in milliseconds; the file itself is not
        // created here.
        return new File(file, System.currentTimeMillis() + ".png");

    }

    public File getCameraFile() {
        return mCameraFile;
    }

    /**
     * 显示添加附件提示菜单
     */
    public void showAttachmentMenu() {

        getResources().getString(R.string.resume_attachment_upload_again);

        BottomDialog bottomDialog = new BottomDialog(context) {
            @Override
            public int getItemResource() {
                return R.layout.widget_attachment_menu;
            }
        };
        bottomDialog.getLayOutView();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One handler serves all three menu rows and picks the action by the tapped view's
                // id.
                switch (view.getId()) {
                    case R.id.ll_attachment_album:
                        // 添加来自图库的图片
                        // 获取新的图片
                        Intent intent = new Intent(context, WkAlbumOneActivity.class);
                        ((Activity) context).startActivityForResult(intent, REQUEST_CHOOSE_ALBUM_PICTURE);
                        break;
                    case R.id.ll_attachment_photograph:
                        // 添加来自相机的图片
                        mCameraFile = getTempCacheFile();

                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //如果在Android7.0以上,使用FileProvider获取Uri
                        if (Build.VERSION.SDK_INT >= 24) {
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri uri = FileProvider.getUriForFile(context, "com.valvador.goglbo.FileProvider", mCameraFile);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        } else {
                            // Below API 24 a plain file URI is accepted.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                        }

                        ((Activity) context).startActivityForResult(cameraIntent,
                                REQUEST_CAMERA_WITH_DATA);

                        break;
                    case R.id.ll_attachment_file:
                        Intent filePickIntent = new Intent(context, NormalFilePickActivity.class);
                        // Limits the picker to one file, shows the folder list, and filters to
                        // doc, docx and pdf.
                        filePickIntent.putExtra("MaxNumber", 1);
                        filePickIntent.putExtra("isNeedFolderList", true);
                        filePickIntent.putExtra("Suffix", new String[]{"doc", "docx", "pdf"});
                        ((Activity) context).startActivityForResult(filePickIntent, 1024);
                        break;
                    default:
                        break;
                }
                // The dialog closes after any row is tapped, including when the switch falls
                // through to default.
                bottomDialog.dialogDismiss();
                bottomDialog.dialogCancel();
            }
        };

        bottomDialog.getLayOutView().findViewById(R.id.ll_attachment_album).setOnClickListener(onClickListener);
        bottomDialog.getLayOutView().findViewById(R.id.ll_attachment_photograph).setOnClickListener(onClickListener);
        bottomDialog.getLayOutView().findViewById(R.id.ll_attachment_file).setOnClickListener(onClickListener);

        // The row listeners are attached before the dialog is shown.
        bottomDialog.dialogShow();
    }

    /**
     * 返回当前用户已选择的图片个数
     *
     * @return 当前用户已选择的图片个数
     */
    public int getChosePicturesCount() {
        // Example: three pictures plus "+" gives size 4, so 3 is returned.
        final int realChosePicturesCount = userChosePictures.size();

        return isPictureAdapterContainsPlusItem() ? realChosePicturesCount - 1
                : realChosePicturesCount;
    }

    /**
     * Always leaves exactly one "+" entry, even in a bar built with isMore false.
     */
    public void clearPicture() {

        userChosePictures.clear();

        MultipartBean bean = new MultipartBean();
        bean.setResumeUrl("AddMore");
        userChosePictures.add(bean);

        picturesAdapter.updateDataset(userChosePictures);
    }

    public void setItemFail(MultipartBean bean) {

        // Aims at the last real entry. Example: three pictures plus a trailing "+" gives size 4,
        // so index 2 is updated.
        if (isPictureAdapterContainsPlusItem()) {
            picturesAdapter.updateChangedItemBean(userChosePictures.size() - 2, bean);
        } else {
            picturesAdapter.updateChangedItemBean(userChosePictures.size() - 1, bean);
        }


        // Forces a redraw after 500 ms so the changed bean is shown.
        listUserChosePictuers.postDelayed(new Runnable() {
            @Override
            public void run() {
                picturesAdapter.notifyDataSetChanged();
            }
        }, 500);

    }

    public void addPicture(MultipartBean bean, boolean isAppend) {
        // true goes through the "+"-aware insert; false appends at the very end, after any "+",
        // with no limit handling.
        if (isAppend) {
            addPicture(bean);
        } else {
            userChosePictures.add(bean);

            picturesAdapter.updateDataset(userChosePictures);
        }
    }

    // 添加图片, 自动添加到"+"前面
    public void addPicture(MultipartBean picturePath) {

        int position = -1;

        // At size 5 the last slot is taken to be "+". It is dropped and the new entry takes its
        // place, leaving five pictures and no "+".
        boolean isExceedMAX_COUNT = userChosePictures.size() == MAX_PICTURES_COUNT;

        if (isExceedMAX_COUNT) {
            userChosePictures.remove(userChosePictures.size() - 1);
        }

        // Normally inserts before the trailing "+". Example: two pictures plus "+" gives size 3,
        // so the new entry goes in at index 2, just ahead of "+".
        position = userChosePictures.size() - 1;
        if (isExceedMAX_COUNT) {
            position = userChosePictures.size();
        }
        // 列表为空时插入到开头
        if (position < 0) {
            position = 0;
        }

        userChosePictures.add(position, picturePath);
        picturesAdapter.updateDataset(userChosePictures);


        // Waits 100 ms so the list has laid out the new data before scrolling to the last row.
        listUserChosePictuers.postDelayed(new Runnable() {
            @Override
            public void run() {
                listUserChosePictuers.smoothScrollToPosition(userChosePictures.size() - 1);
            }
        }, 100);
    }


    public String getCameraCapturePath() {
        return cameraCapturePath;
    }

    private String generateCameraCapturePath() {
        return Environment.getExternalStorageDirectory() + "/DCIM/Camera/"
                + System.currentTimeMillis() + ".jpg";
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED.
     */
    public static boolean isExistSDCard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isPictureAdapterContainsPlusItem() {
        // Scans every entry, so the "+" slot is found at any position; the match is a substring
        // test, not equality.
        for (int i = 0; i < userChosePictures.size(); i++) {
            if (userChosePictures.get(i).getResumeUrl().contains("AddMore")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Until this is set, entry taps are ignored and "+" never opens the menu.
     */
    public void setOnMultipartBarActionListener(OnMultipartBarActionListener onMultipartBarActionListener) {

        barActionListener = onMultipartBarActionListener;
    }

    /**
     * isOnclick is asked on each "+" tap and can block the attachment menu.
     */
    public interface OnMultipartBarActionListener {

        void onOnclickPicture(int position, MultipartBean multipartBean);

        boolean isOnclick();

        void onRemovePicture(int position, MultipartBean multipartBean);
    }
}
