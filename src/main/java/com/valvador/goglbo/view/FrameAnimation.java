/*
 * Plays six gold coin frames on an ImageView from the moment it is constructed, with each frame
 * scheduled on the view's message queue. Each posted step shows one frame and posts the next after
 * the given duration; after the last frame it either loops back to frame 0 or reports the end. The
 * listener callbacks are start once, repeat for each loop, and end for a single pass.
 */
package com.valvador.goglbo.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.valvador.goglbo.R;

/**
 * 金币逐帧动画：创建后立即在 ImageView 上按帧播放
 */
public class FrameAnimation {

    private static final int[] FRAMES = {R.drawable.gold_coin_1, R.drawable.gold_coin_2, R.drawable.gold_coin_3,
            R.drawable.gold_coin_4, R.drawable.gold_coin_5, R.drawable.gold_coin_6};

    private ImageView mImageView;
    private Context mContext;
    private int mDuration;
    private boolean mIsRepeat;
    private AnimationListener mAnimationListener;
    /**
     * Makes onAnimationStart fire only on the very first frame, not again after each loop.
     */
    private boolean mStarted;

    public FrameAnimation(ImageView iv, Context context, int duration, boolean isRepeat) {
        this.mImageView = iv;
        this.mContext = context;
        this.mDuration = duration;
        this.mIsRepeat = isRepeat;
        // The first frame is posted, not drawn inline, so a listener set right after construction
        // on the same thread is still in place for onAnimationStart.
        play(0, 0);
    }

    private void play(final int i, int delay) {
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The step after the last frame: with a duration of 100, frames show at 0, 100 up
                // to 500 ms and this check runs at 600 ms, so one loop lasts six durations.
                if (i == FRAMES.length) {
                    if (mIsRepeat) {
                        if (mAnimationListener != null) {
                            mAnimationListener.onAnimationRepeat();
                        }
                        // The repeat posts frame 0 with no extra delay, so looping continues until
                        // the view's queue drops the callbacks.
                        play(0, 0);
                    } else if (mAnimationListener != null) {
                        mAnimationListener.onAnimationEnd();
                    }
                    return;
                }
                if (!mStarted) {
                    mStarted = true;
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationStart();
                    }
                }
                mImageView.setImageDrawable(ContextCompat.getDrawable(mContext, FRAMES[i]));
                // Each frame's delay is counted from when this step runs, so the timing drifts
                // with any lag on the main thread.
                play(i + 1, mDuration);
            }
        }, delay);
    }

    /**
     * May be replaced at any time; each step reads the current listener when it runs.
     */
    public void setAnimationListener(AnimationListener listener) {
        this.mAnimationListener = listener;
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
