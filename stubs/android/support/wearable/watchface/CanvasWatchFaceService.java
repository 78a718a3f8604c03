/*
 * Stand-in for the Wearable Support Library's CanvasWatchFaceService, which no registry here
 * serves: invalidate() asks for a frame that is drawn afterwards on the main looper, on the canvas
 * of the surface the host gave in onCreate.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class CanvasWatchFaceService extends WatchFaceService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends WatchFaceService.Engine {

        private final Handler _mainHandler = new Handler(Looper.getMainLooper());
        private boolean _drawRequested;

        private final Runnable _drawFrame = new Runnable() {
            @Override
            public void run() {
                _drawRequested = false;
                SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    onDraw(canvas, holder.getSurfaceFrame());
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        };

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void invalidate() {
            if (!_drawRequested && getSurfaceHolder() != null) {
                _drawRequested = true;
                _mainHandler.post(_drawFrame);
            }
        }

        public void postInvalidate() {
            _mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            });
        }
    }
}
