/* Stand-in for the device under the game (host only): a GL that does the bookkeeping and draws
 * nothing, the GL thread that drives libGDX's AndroidGraphics frame after frame in real time, and the
 * touch screen and back key. Tests and the start command run WordSearchGame through it. */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalvovo.WordSearchGame;
import com.moribitotech.mtx.screen.AbstractScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

public final class Device {
	public static final int WIDTH = 480, HEIGHT = 800;
	private static final AtomicInteger ids = new AtomicInteger();
	private static final GL10 GL10_DEVICE = (GL10) gl(GL10.class);

	public final ActivityController<WordSearchGame> controller;
	public final WordSearchGame activity;
	private final AndroidGraphics graphics;

	/** Creates, starts and resumes the activity, then creates the surface, which runs create(). */
	public Device() {
		controller = Robolectric.buildActivity(WordSearchGame.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20((GL20) gl(GL20.class));
		graphics.onSurfaceCreated(GL10_DEVICE, null);
		graphics.onSurfaceChanged(GL10_DEVICE, WIDTH, HEIGHT);
	}

	/** A GL that hands out ids, reports shaders compiled and linked, and draws nothing. */
	private static Object gl(Class<?> type) {
		return Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (name.equals("glGetString")) return "OpenGL ES 2.0";
				if (name.endsWith("InfoLog")) return "";
				if (name.startsWith("glGen") || name.startsWith("glCreate")) return ids.incrementAndGet();
				if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
				if (name.startsWith("glGet") && args.length > 0 && args[args.length - 1] instanceof IntBuffer) {
					int pname = (Integer) args[args.length - 2];
					boolean count = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
					((IntBuffer) args[args.length - 1]).put(0, count ? 0 : name.equals("glGetIntegerv") ? 4096 : 1);
					return null;
				}
				Class<?> r = method.getReturnType();
				return r == boolean.class ? Boolean.FALSE : r == int.class ? 0 : null;
			}
		});
	}

	/** One frame: the activity's posted work runs, then libGDX draws. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		graphics.onDrawFrame(GL10_DEVICE);
		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public void frames(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) frame();
	}

	/** Frames until the condition holds; fails after the given seconds. */
	public void until(float seconds, String what, BooleanSupplier condition) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) throw new AssertionError("timed out waiting for " + what);
			frame();
		}
	}

	/** Runs a lifecycle step on the main thread while frames keep coming from a GL thread. */
	public void lifecycle(Runnable step) {
		final AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(new Runnable() {
			public void run() {
				while (!done.get()) {
					graphics.onDrawFrame(GL10_DEVICE);
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "GLThread");
		glThread.start();
		try {
			step.run();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			done.set(true);
			try {
				glThread.join();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public AbstractScreen screen() {
		return (AbstractScreen) ((Game) Gdx.app.getApplicationListener()).getScreen();
	}

	public Stage stage() {
		return screen().getStage();
	}

	/** A touch on the game view; y counts from the top. The stage sees it on the next frame. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	/** Screen coordinates (y from the top) of a point of the actor, in its own coordinates. */
	public Vector2 onScreen(Actor actor, float x, float y) {
		return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
	}

	public void tap(Actor actor) {
		Vector2 p = onScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
		touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		touch(MotionEvent.ACTION_UP, p.x, p.y);
	}

	/** Drags across the screen from one actor's centre to another's, in small steps. */
	public void drag(Actor from, Actor to) {
		Vector2 a = onScreen(from, from.getWidth() / 2, from.getHeight() / 2);
		Vector2 b = onScreen(to, to.getWidth() / 2, to.getHeight() / 2);
		touch(MotionEvent.ACTION_DOWN, a.x, a.y);
		for (int i = 1; i <= 8; i++) {
			touch(MotionEvent.ACTION_MOVE, a.x + (b.x - a.x) * i / 8, a.y + (b.y - a.y) * i / 8);
		}
		touch(MotionEvent.ACTION_UP, b.x, b.y);
	}

	public void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}
}
