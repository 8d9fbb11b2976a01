package eldetia.game.browser.video;

/**
 * Runs on the UI thread: takes the renderer's TextureView out of its layout and releases the
 * surface.
 */
final class SurfaceDisposeTask implements Runnable {
    private final TextureVideoRenderer renderer;

    SurfaceDisposeTask(TextureVideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.layout.removeView(renderer.textureView);
        renderer.textureView = null;
        // The surface exists only once the texture became available.
        if (renderer.surface != null) {
            renderer.surface.release();
            renderer.surface = null;
        }
    }
}
