/*
 * Queries the device media store on a background thread and groups each readable external image
 * into buckets keyed by bucket id. One extra bucket under the key "bucketAll" holds every kept
 * image, newest-modified first. A caller gets a fresh instance from getHelper, calls init with a
 * context, registers a listener and executes with a Boolean refresh flag. doInBackground builds or
 * reuses the bucket map, and onPostExecute hands the whole map to the listener on the main thread.
 * Thumbnail paths and audio album rows are collected into their own collections by separate
 * queries.
 */
package com.valvador.goglbo.view.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lib.frame.utils.FileUtils;
import lib.frame.utils.Log;

public class PhotoUpAlbumHelper extends AsyncTask<Object,Object,Object>{
    final String TAG = getClass().getSimpleName();
    Context context;

    ContentResolver cr;
    /**
     * Maps an image id, written as a decimal string, to the path of its mini thumbnail; filled by
     * getThumbnail.
     */
    private HashMap<String, String> thumbnailList = new HashMap<String, String>();
    /**
     * One map per audio album row, with the keys _id, album, albumArt, albumKey, artist and
     * numOfSongs; filled by getAlbum.
     */
    private List<HashMap<String, String>> albumList = new ArrayList<HashMap<String,String>>();
    /**
     * Maps each bucket id to its bucket, plus the "bucketAll" entry; this map itself is what the
     * listener receives.
     */
    private HashMap<String, PhotoUpImageBucket> bucketList = new HashMap<String, PhotoUpImageBucket>();

    /**
     * Set once buildImagesBucketList finishes, so getImagesBucketList(false) can return the
     * existing buckets without querying again.
     */
    private boolean hasBuildImagesBucketList = false;

    private OnPhotoUpAlbumHelperListener mListener;

    private PhotoUpAlbumHelper() {
    }

    /**
     * Returns a new instance on every call, which fits AsyncTask's rule that one instance may
     * execute only once.
     */
    public static PhotoUpAlbumHelper getHelper() {
        PhotoUpAlbumHelper instance = new PhotoUpAlbumHelper();
        return instance;
    }

    public void init(Context context) {
        // Only the first context given is kept; later calls leave the context and resolver
        // unchanged.
        if (this.context == null) {
            this.context = context;
            cr = context.getContentResolver();
        }
    }


    private void getThumbnail() {
        String[] projection = { Thumbnails._ID, Thumbnails.IMAGE_ID,Thumbnails.DATA };
        // Any exception from the query or the reading is logged and dropped, so image bucketing
        // still runs with an empty or partial thumbnail map.
        try {
            Cursor cursor = Thumbnails.queryMiniThumbnails(cr, Thumbnails.EXTERNAL_CONTENT_URI, Thumbnails.MINI_KIND, projection);
            getThumbnailColumnData(cursor);
            cursor.close();
        } catch (Exception e) {
            Log.i("lwxkey", e.toString());
        }
    }


    private void getThumbnailColumnData(Cursor cur){
        if (cur.moveToFirst()) {
            int image_idColumn = cur.getColumnIndex(Thumbnails.IMAGE_ID);
            int dataColumn = cur.getColumnIndex(Thumbnails.DATA);

            do {
                int imageId = cur.getInt(image_idColumn);
                String data = cur.getString(dataColumn);
                // A later row with the same image id overwrites the earlier one.
                thumbnailList.put(""+imageId, data);
            } while (cur.moveToNext());
        }
    }

    /**
     * 得到手机媒体库专辑信息
     */
    void getAlbum(){
        String[] projection = {Albums._ID,Albums.ALBUM,Albums.ALBUM_ART,Albums.ALBUM_KEY,
                Albums.ARTIST,Albums.NUMBER_OF_SONGS};
        // Audio albums are listed newest album id first, and each row becomes one string map in
        // albumList.
        Cursor cursor = cr.query(Albums.EXTERNAL_CONTENT_URI, projection, null,
                null, "album_id desc");
        getAlbumColumnData(cursor);
        cursor.close();
    }

    private void getAlbumColumnData(Cursor cur){
        if (cur.moveToFirst()) {
            int _idColumn = cur.getColumnIndex(Albums._ID);
            int albumColumn = cur.getColumnIndex(Albums.ALBUM);
            int album_artColumn = cur.getColumnIndex(Albums.ALBUM_ART);
            int album_keyColumn = cur.getColumnIndex(Albums.ALBUM_KEY);
            int artistColumn = cur.getColumnIndex(Albums.ARTIST);
            int numOfSongsColumn = cur.getColumnIndex(Albums.NUMBER_OF_SONGS);

            do {
                int _id = cur.getInt(_idColumn);
                String album = cur.getString(albumColumn);
                String albumArt = cur.getString(album_artColumn);
                String albumKey = cur.getString(album_keyColumn);
                String artist = cur.getString(artistColumn);
                int numOfSong = cur.getInt(numOfSongsColumn);

                HashMap<String, String> hash = new HashMap<String, String>();
                hash.put("_id", _id + "");
                hash.put("album", album);
                hash.put("albumArt", albumArt);
                hash.put("albumKey", albumKey);
                hash.put("artist", artist);
                hash.put("numOfSongs", numOfSong + "");
                albumList.add(hash);

            } while (cur.moveToNext());

        }
    }


    /**
     * 构造相册列表
     */
    private void buildImagesBucketList() {
        // 构造缩略图索引
        getThumbnail();
        // 构造相册索引
        String columns[] = new String[] {  Media._ID, Media.BUCKET_ID,  Media.PICASA_ID,Media.DATA, Media.DISPLAY_NAME, Media.TITLE, Media.SIZE, Media.BUCKET_DISPLAY_NAME };
        // 得到一个游标
        Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI, columns, null, null, Media.DATE_MODIFIED + " desc");
        // 将系统所有图片信息保存起来
        PhotoUpImageBucket photoUpImageBucket = new PhotoUpImageBucket();
        // Registered before the scan, so the "bucketAll" key exists even when the query returns no
        // rows or a null cursor; a rebuild replaces it with a new empty bucket.
        bucketList.put("bucketAll", photoUpImageBucket);
        photoUpImageBucket.imageList=  new ArrayList<PhotoUpImageItem>();
        photoUpImageBucket.bucketName = "全部图片";

        if (cur!=null&&cur.moveToFirst()) {
            // 获取指定列的索引
            int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
            int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);

            // Keeps a row only when the text between the last slash and the last dot is non-blank.
            // For "/sdcard/DCIM/a.jpg" that runs from index 13 to 14 and gives "a", so the row is
            // kept. "/sdcard/.jpg" gives an empty name, and a path with no dot gives a dot index
            // of -1, so both are skipped.
            do {
                // 跳过文件名为空的图片
                if (cur.getString(photoPathIndex).lastIndexOf("/")+1
                        <=cur.getString(photoPathIndex).lastIndexOf(".")
                        && cur.getString(photoPathIndex)
                        .substring(cur.getString(photoPathIndex).lastIndexOf("/") + 1,
                                cur.getString(photoPathIndex).lastIndexOf("."))
                        .replaceAll(" ","").length()>0){
                    String _id = cur.getString(photoIDIndex);
                    String path = cur.getString(photoPathIndex);
                    String bucketName = cur.getString(bucketDisplayNameIndex);
                    String bucketId = cur.getString(bucketIdIndex);

                    boolean isFileExists = FileUtils.isFileExists(path);
                    // Rows whose file is gone from disk are skipped; inside a do-while, continue
                    // still evaluates the moveToNext condition, so the scan moves on to the next
                    // row.
                    if (!isFileExists) {  // 如果文件不存在
                        continue; // 继续读下一条
                    }

                    // The first image seen for a bucket id creates that bucket and takes its
                    // display name from that row.
                    PhotoUpImageBucket bucket = bucketList.get(bucketId);
                    if (bucket == null) {
                        bucket = new PhotoUpImageBucket();
                        bucketList.put(bucketId, bucket);
                        bucket.imageList = new ArrayList<PhotoUpImageItem>();
                        bucket.bucketName = bucketName;
                    }
                    bucket.count++;

                    PhotoUpImageItem imageItem = new PhotoUpImageItem();
                    // 设置ID
                    imageItem.setImageId(_id);
                    // 设置图片URI
                    imageItem.setImagePath(path);
                    // 加入所属相册
                    bucket.imageList.add(imageItem);

                    // 同时加入全部图片
                    photoUpImageBucket.count++;
                    // The same item object sits in both its own bucket and the all-images bucket,
                    // so a change to its selected flag shows in both.
                    photoUpImageBucket.imageList.add(imageItem);
                }
            } while (cur.moveToNext());
            cur.close();
        }
        hasBuildImagesBucketList = true;
    }

    public List<PhotoUpImageBucket> getImagesBucketList(boolean refresh) {
        // Builds when refresh is true or when nothing has been built yet; otherwise the cached map
        // is reused.
        if (refresh || (!refresh && !hasBuildImagesBucketList)) {
            buildImagesBucketList();
        }
        List<PhotoUpImageBucket> tmpList = new ArrayList<PhotoUpImageBucket>();
        // Values come out in HashMap order, so the "bucketAll" bucket has no fixed position in the
        // returned list.
        Iterator<Map.Entry<String, PhotoUpImageBucket>> itr = bucketList.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, PhotoUpImageBucket> entry = itr.next();
            tmpList.add(entry.getValue());
        }
        return tmpList;
    }

    /**
     * 得到原始图像路径
     *
     * @param imageId
     */
    String getOriginalImagePath(String imageId) {
        android.util.Log.i(TAG, "---(^o^)----" + imageId);


        String path = null;
        String columns[] = new String[] { Media._ID, Media.DATA, };

        // Looks up a single row by media id and returns the DATA path of the first match, or null
        // when the cursor is null or empty.
        Cursor cursor = cr.query(Media.EXTERNAL_CONTENT_URI, columns, Media._ID+"=?", new String[] { imageId }, Media.DATE_MODIFIED+" desc");
        if (cursor != null && cursor.moveToFirst()) {
            int photoPathIndex= cursor.getColumnIndex(Media.DATA);
            path = cursor.getString(photoPathIndex);
        }

        return path;
    }

    /**
     * 释放资源
     */
    public void destoryList() {
        thumbnailList.clear();
        thumbnailList=null;
        albumList.clear();
        albumList=null;
        bucketList.clear();
        bucketList=null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params[0] must be a Boolean refresh flag, and the shown callers pass false; the returned
        // list is not what the listener receives.
        return getImagesBucketList((Boolean)params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the main thread after doInBackground and passes the bucket map rather than the
        // list result.
        if (mListener!=null)
            mListener.onPostExecute(bucketList);
    }

    public void setOnPhotoUpAlbumHelperListener(OnPhotoUpAlbumHelperListener listener){
        this.mListener = listener;
    }

    public interface OnPhotoUpAlbumHelperListener {
        void onPostExecute(HashMap<String, PhotoUpImageBucket> bucketList);
    }

    public interface GetAlbumList {

        void getAlbumList(List<PhotoUpImageBucket> albumList);
    }

}
