// Stand-in for the ijkplayer video view (com.libijkplayer.widget.media.IjkVideoView): the platform VideoView
// (setVideoPath, start, pause); no ijkplayer decoder.
package com.libijkplayer.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class IjkVideoView extends VideoView {
    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
