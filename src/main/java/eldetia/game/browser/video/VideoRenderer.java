package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * A video render target for the engine: a player decodes into getSurface(), and the engine pulls
 * frames with captureFrame() while isSurfaceReady().
 */
public interface VideoRenderer {
    void dispose();

    void setRenderMode(int mode);

    void addListener(RenderTargetListener listener);

    void setOpacity(int opacity);

    boolean isSurfaceReady();

    Bitmap captureFrame();

    void setVideoWidth(int width);

    Surface getSurface();

    void setVideoHeight(int height);
}
