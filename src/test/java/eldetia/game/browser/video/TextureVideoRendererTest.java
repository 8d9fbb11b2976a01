/*
 * Builds a TextureVideoRenderer on another thread, lets the main looper run so that its UI-thread
 * setup adds a TextureView, then calls that view's SurfaceTextureListener directly. It checks the
 * ready flag, the capture width and disposal.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.AbsoluteLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import demo.GameRun;
import demo.MainActivity;
import standin.StandInServer;

/**
 * The engine makes a video render target from its own thread in the game screen; the
 * surface is set up and disposed on the UI thread, listeners hear when it exists, frames are
 * captured at the video size.
 */
@RunWith(RobolectricTestRunner.class)
public class TextureVideoRendererTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static void offMainThread(Runnable r) throws InterruptedException {
        Thread t = new Thread(r);
        // join makes sure made[0] is written before it is read. The setup posted to the main
        // looper only runs once runUntil idles it, which is why the layout still has no child
        // below.
        t.start();
        t.join();
    }

    @Test
    public void renderTargetLifecycle() throws Exception {
        MainActivity activity = GameRun.startGame().get();
        AbsoluteLayout layout = new AbsoluteLayout(activity);
        TextureVideoRenderer[] made = new TextureVideoRenderer[1];
        offMainThread(() -> made[0] = new TextureVideoRenderer(activity, layout));
        TextureVideoRenderer renderer = made[0];
        assertEquals("set up on the UI thread, not yet", 0, layout.getChildCount());
        AtomicInteger created = new AtomicInteger();
        // Added before the surface exists, and counted exactly once after the texture becomes
        // available.
        renderer.addListener(created::incrementAndGet);
        GameRun.runUntil(() -> layout.getChildCount() == 1);
        TextureView view = (TextureView) layout.getChildAt(0);
        assertFalse(renderer.isSurfaceReady());

        // What the TextureView does once its texture exists, then after a frame.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 8, 8);
        assertEquals(1, created.get());
        assertNotNull(renderer.getSurface());
        assertTrue(renderer.isSurfaceReady());
        // The capture width follows the display, not the 8x8 size that the texture reported, and
        // taking the capture clears the ready flag.
        Bitmap frame = renderer.captureFrame();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, frame.getWidth());
        assertFalse("frame consumed", renderer.isSurfaceReady());
        // A frame update sets the flag again.
        view.getSurfaceTextureListener().onSurfaceTextureUpdated(null);
        assertTrue(renderer.isSurfaceReady());
        // With setVideoWidth set to half the display width, the next capture is that wide.
        renderer.setVideoWidth(width / 2);
        assertEquals(width / 2, renderer.captureFrame().getWidth());

        offMainThread(renderer::dispose);
        // Disposing from another thread leaves the view in place until the looper runs the
        // removal.
        assertSame(view, layout.getChildAt(0));
        GameRun.runUntil(() -> layout.getChildCount() == 0);
        assertEquals(0, layout.getChildCount());
        assertNull(renderer.getSurface());
    }
}
