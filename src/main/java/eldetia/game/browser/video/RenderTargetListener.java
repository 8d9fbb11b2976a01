package eldetia.game.browser.video;

/**
 * Told once the render target's surface exists.
 */
public interface RenderTargetListener {
    void onRenderTargetCreated();
}
