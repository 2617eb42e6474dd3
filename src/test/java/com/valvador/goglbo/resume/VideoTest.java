/*
 * Covers the video resume: choosing a clip on VideoAddActivity, uploading it to the backend store
 * and playing it from the resume, and checks that a picked clip is read off the main thread. The
 * first test writes a file to external storage and returns it through the pick request. The second
 * feeds a content Uri through the shadow content resolver.
 */
package com.valvador.goglbo.resume;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.libijkplayer.widget.media.VideoPlayActivity;
import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.resume.ResumeActivity;
import com.valvador.goglbo.module.video.VideoAddActivity;

import org.junit.Test;

import java.io.File;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTest {

    @Test
    public void pickUploadAndPlayTheVideoResume() throws Exception {
        ResumeTest.login(store);
        AlbumTest.photos();
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/me.mp4");
        clip.getParentFile().mkdirs();
        java.nio.file.Files.write(clip.toPath(), "a short video".getBytes());
        ResumeActivity a = start(ResumeActivity.class, null);
        waitFor(() -> texts(a).contains("Ana Santos"));
        // Before any video exists the play button is GONE; after the upload it must become shown.
        assertEquals(View.GONE, a.findViewById(R.id.play_video_resume).getVisibility());

        ResumeTest.click(a, R.id.reUpload);
        VideoAddActivity v = next(VideoAddActivity.class);
        assertTrue(texts(v).contains(v.getString(R.string.reupload)));
        ResumeTest.click(v, R.id.tv_video_record);                     // recording asks the camera
        // The capture request is never answered; the pick that follows is the path actually taken.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(v).getNextStartedActivityForResult().intent.getAction());
        ResumeTest.click(v, R.id.tv_video_pick);                       // a video from the device
        Intent pick = shadowOf(v).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the clip as a file Uri in the result data, as a file picker would.
        shadowOf(v).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        ResumeTest.back(v, a);
        Store.M video = (Store.M) store.user("1").get("resumeVedio");
        String url = video.s("vedioUrl");
        // The stored URL is the server base plus a key in store.files, whose bytes must equal the
        // clip's.
        assertTrue(java.util.Arrays.equals("a short video".getBytes(), store.files.get(url.substring(server.baseUrl().length()))));

        waitFor(() -> a.findViewById(R.id.play_video_resume).isShown());
        ResumeTest.click(a, R.id.play_video_resume);
        VideoPlayActivity play = next(VideoPlayActivity.class);
        assertEquals(url, play.getIntent().getStringExtra("videoPath"));
    }

    @Test
    public void thePickedVideoIsCopiedOffTheMainThread() {
        ResumeTest.login(store);
        // One-element array so the anonymous stream can record the thread that reads it.
        Thread[] reader = new Thread[1];
        Uri clip = Uri.parse("content://media/external/video/media/7");
        VideoAddActivity v = start(VideoAddActivity.class, null);
        // Overrides read(byte[], int, int) to record the calling thread before delegating, so the
        // test can tell where the copy ran.
        shadowOf(v.getContentResolver()).registerInputStream(clip, new java.io.ByteArrayInputStream("a long video".getBytes()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                reader[0] = Thread.currentThread();
                return super.read(b, off, len);
            }
        });
        ResumeTest.click(v, R.id.tv_video_pick);
        shadowOf(v).receiveResult(shadowOf(v).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(clip));
        // Waiting for the screen to finish gives the copy time to run before reader is checked
        // against the main looper's thread.
        waitFor(v::isFinishing);
        assertNotSame(Looper.getMainLooper().getThread(), reader[0]);
    }
}
