/*
 * Stand-in for the Wearable Support Library's WatchFaceService, which no registry here serves: a
 * plain stand-in of the Wear host. Its Engine keeps what the host tells it.
 */
package android.support.wearable.watchface;

import android.app.NotificationManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class WatchFaceService extends WallpaperService {

    public static final int INTERRUPTION_FILTER_NONE = NotificationManager.INTERRUPTION_FILTER_NONE;

    public class Engine extends WallpaperService.Engine {

        private boolean _isAmbient;
        private boolean _isVisible;
        private SurfaceHolder _holder;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            _holder = holder;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return _holder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            _isVisible = visible;
        }

        @Override
        public boolean isVisible() {
            return _isVisible;
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            _isAmbient = inAmbientMode;
        }

        public boolean isInAmbientMode() {
            return _isAmbient;
        }

        /**
         * The style is dropped here, unlike the Wearable Support Library, which passes it on to
         * the system UI.
         */
        public void setWatchFaceStyle(WatchFaceStyle style) {
        }

        public void onTimeTick() {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public void onPeekCardPositionUpdate(Rect rect) {
        }
    }
}
