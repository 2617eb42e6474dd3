package lib.frame.view.glidetransform;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests 使用的 RequestOptions
 */
public final class GlideOptions extends RequestOptions {
}
