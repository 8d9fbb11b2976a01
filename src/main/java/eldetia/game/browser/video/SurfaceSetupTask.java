package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

/**
 * Runs on the UI thread: makes the renderer's TextureView, sets the listener that hears when its
 * surface is available, and adds the view to the renderer's layout at the video size.
 */
final class SurfaceSetupTask implements Runnable {
    private final TextureVideoRenderer renderer;
    private final TextureView.SurfaceTextureListener listener;

    SurfaceSetupTask(TextureVideoRenderer renderer, TextureView.SurfaceTextureListener listener) {
        this.renderer = renderer;
        this.listener = listener;
    }

    @Override
    public void run() {
        TextureView view = new TextureView(renderer.context);
        view.setSurfaceTextureListener(listener);
        renderer.textureView = view;
        renderer.layout.addView(view, new AbsoluteLayout.LayoutParams(renderer.videoWidth, renderer.videoHeight, 0, 0));
    }
}
