/*
 * Plays video into a TextureView and lets callers copy the current frame into a bitmap. The
 * constructor sizes that bitmap to the display and posts a setup task to the UI thread. When the
 * texture becomes available, a Surface is wrapped around it, surfaceReady is set and the
 * registered listeners are notified. After that, surfaceReady acts as a new-frame flag: each
 * texture update sets it and each capture clears it. Dispose is also posted to the UI thread.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class TextureVideoRenderer implements TextureView.SurfaceTextureListener, VideoRenderer
{
	/**
	 * True once a frame is waiting to be read; false before the texture exists and after each
	 * capture.
	 */
	private boolean surfaceReady;

	/**
	 * Raw list, notified in the order listeners were added.
	 */
	private ArrayList listeners = new ArrayList();

	TextureView textureView;

	/**
	 * One bitmap is reused by every capture and replaced only when the width or height changes.
	 */
	Bitmap frameBitmap;

	Surface surface;

	int videoWidth;

	int videoHeight;

	AbsoluteLayout layout =null;
	
	Context context;

	public TextureVideoRenderer(Context context, AbsoluteLayout layout)
	{
		this.layout = layout;
		this.context = context;
		this.surfaceReady = false;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        this.videoWidth = dm.widthPixels;
    	this.videoHeight = dm.heightPixels;
    	
		// ARGB_8888 takes four bytes per pixel, so a 1080x1920 display allocates 8,294,400 bytes
		// up front.
		this.frameBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		((Activity) context).runOnUiThread(new SurfaceSetupTask(this, this));
	}

	@Override
	public final void dispose()
	{
		Log.i("LayaVideo", "[Debug][Video] dispose");
		((Activity) this.context).runOnUiThread(new SurfaceDisposeTask(this));
	}

	@Override
	public final void setRenderMode(int mode)
	{
	}

	@Override
	public final void addListener(RenderTargetListener listener)
	{
		this.listeners.add(listener);
	}

	@Override
	public final void setOpacity(int opacity)
	{
	}

	@Override
	public final boolean isSurfaceReady()
	{
		return this.surfaceReady;
	}

	@Override
	public final Bitmap captureFrame()
	{
		// Reading the frame consumes it until the next texture update.
		this.surfaceReady = false;
		// Draws the view's current content into the existing bitmap, scaled to that bitmap's size.
		this.textureView.getBitmap(this.frameBitmap);

		return this.frameBitmap;
	}

	@Override
	public final void setVideoWidth(int width)
	{
		if (this.videoWidth != width)
		{
			this.videoWidth = width;
			// Setting both width and height to new values allocates a bitmap twice.
			this.frameBitmap = Bitmap.createBitmap(this.videoWidth, this.videoHeight, Bitmap.Config.ARGB_8888);
		}
	}

	@Override
	public final Surface getSurface()
	{
		return this.surface;
	}

	@Override
	public final void setVideoHeight(int height)
	{
		if (this.videoHeight != height)
		{
			this.videoHeight = height;
			this.frameBitmap = Bitmap.createBitmap(this.videoWidth, this.videoHeight, Bitmap.Config.ARGB_8888);
		}
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height)
	{
		this.surface = new Surface(texture);
		this.surfaceReady = true;

		for (int i = 0; i < this.listeners.size(); ++i)
		{
			((RenderTargetListener) this.listeners.get(i)).onRenderTargetCreated();
		}

	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height)
	{
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture)
	{
		// Returning false leaves the SurfaceTexture unreleased by the TextureView.
		return false;
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture texture)
	{
		// Every new video frame marks the renderer ready for the next captureFrame call.
		this.surfaceReady = true;
	}
}
