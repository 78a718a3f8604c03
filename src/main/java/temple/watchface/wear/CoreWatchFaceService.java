package temple.watchface.wear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.text.format.Time;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import java.util.TimeZone;

import temple.watchface.wear.utils.BandingUtils;

/**
 * CoreWatchFaceService is the base WatchFaceService class used for {@link android.support.wearable.watchface.CanvasWatchFaceService} based watch faces.
 */
public class CoreWatchFaceService extends CanvasWatchFaceService {

    public static boolean isEmulator() {
        // Any build fingerprint containing "generic" is treated as an emulator.
        return Build.FINGERPRINT != null && Build.FINGERPRINT.contains("generic");
    }

    /**
     * CoreWatchFaceEngine is the base <tt>Engine</tt> for CoreWatchFaceService and its subclasses.
     */
    public abstract class CoreWatchFaceEngine extends CanvasWatchFaceService.Engine {

        /**
         * Message code for the redraw tick; it is the only code the handler acts on.
         */
        private static final int UPDATE_TIME = 0;

        /**
         * The target update rate of the {@link android.support.wearable.watchface.CanvasWatchFaceService.Engine onDraw()} method in interactive mode.
         */
        private float _liveFrameRate;

        /**
         * The target update rate of the {@link android.support.wearable.watchface.CanvasWatchFaceService.Engine onDraw()} method in ambient mode.
         */
        private float _ambientFrameRate;

        /**
         * Interval in milliseconds between periodic redraws, derived from the current frame rate.
         */
        private long _updateRate;

        /**
         * The Time object that will tell us which instant will be drawn.
         */
        protected Time _time;

        /**
         * Specifies whether or not low bit ambient mode is supported on the device.
         */
        protected boolean _lowBitAmbient;

        /**
         * Specifies whether or not ambient mode uses the burn-in protection that tells the system to periodically move your pixels in ambient mode to reduce burn-in on the device screen.
         */
        protected boolean _burnIn;

        /**
         * Specifies whether or not the screen is round.
         */
        protected boolean _isRound;

        /**
         * Specifies the chin size of the watch device and the default bottom inset value of the <tt>Engine</tt>
         */
        protected int _chin;

        /**
         * Specifies whether or not to draw anything.
         */
        protected boolean _mute;

        /**
         * Specifies whether or not the system is ready to receive updates to your watch face.
         */
        private boolean _canvasCreated;

        /**
         * Tracks the width of the canvas.
         */
        protected int _canvasWidth;

        /**
         * Tracks the height of the canvas.
         */
        protected int _canvasHeight;

        /**
         * The Point object that tells our easy access to the center point of the canvas.
         */
        protected Point _canvasCenter;

        /**
         * Determines the level of color banding used on this device.
         */
        protected BandingUtils.BandingLevel _bandingLevel;

        /**
         * Tracks whether the time zone receiver is currently registered.
         */
        private boolean _registeredTimeZoneReceiver;

        /**
         * Used to trigger onDraw() calls. Handler message sent delayed based off of the current frame rate, while the watch face is visible.
         *
         * @see temple.watchface.wear.CoreWatchFaceService.CoreWatchFaceEngine#_liveFrameRate
         */
        private final Handler _updateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_TIME:
                        invalidate();
                        // The loop reschedules itself only while visible; onVisibilityChanged()
                        // starts it again.
                        if (isVisible()) {
                            long timeMs = System.currentTimeMillis();
                            // Aligns the next tick to the next multiple of _updateRate on the wall
                            // clock. With a 33 ms interval at time ...1000, 1000 % 33 = 10, so the
                            // delay is 23 ms. At 0.1 fps the interval is 10000 ms, so ticks land
                            // on 10-second boundaries.
                            long delayMs = _updateRate - (timeMs % _updateRate);
                            _updateTimeHandler.sendEmptyMessageDelayed(UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };

        /**
         * Handles time zone changes and time updates.
         */
        private final BroadcastReceiver _timeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // clear() discards the time fields and switches to the broadcast's zone, so
                // setToNow() must follow to refill them.
                _time.clear(intent.getStringExtra("time-zone"));
                _time.setToNow();
            }
        };

        /**
         * Default constructor for a new <tt>CoreWatchFaceEngine</tt>.
         */
        protected CoreWatchFaceEngine() {
            super();
            _liveFrameRate = 30;
            _ambientFrameRate = 0.1F;
            // Defaults: 30 fps gives a 33 ms interval live, 0.1 fps gives 10000 ms in ambient.
            setUpdateRate(isInAmbientMode() ? _ambientFrameRate : _liveFrameRate);
        }

        /**
         * Constructs a new <tt>CoreWatchFaceEngine</tt> with custom frame rates for interactive and ambient modes.
         *
         * @param liveFrameRate    The target update rate of the {@link android.support.wearable.watchface.CanvasWatchFaceService.Engine onDraw()} method in interactive mode.
         * @param ambientFrameRate The target update rate of the {@link android.support.wearable.watchface.CanvasWatchFaceService.Engine onDraw()} method in ambient mode.
         */
        protected CoreWatchFaceEngine(float liveFrameRate, float ambientFrameRate) {
            super();
            _liveFrameRate = liveFrameRate;
            _ambientFrameRate = ambientFrameRate;
            setUpdateRate(isInAmbientMode() ? _ambientFrameRate : _liveFrameRate);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            _time = new Time();
            // NONE is passed as the level to use when the model is not matched.
            _bandingLevel = BandingUtils.getBandingLevel(Build.MODEL, BandingUtils.BandingLevel.NONE);
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            super.onDraw(canvas, bounds);


            //Keep this thing timely
            _time.setToNow();

            //On the first draw, record the canvas dimensions.
            if (!_canvasCreated) {
                // Dimensions are captured on the first draw only; later size changes are not
                // picked up.
                _canvasCreated = true;
                _canvasWidth = canvas.getWidth();
                // Round screens use a square of the width, so a screen with a chin still lays out
                // as a circle. For 320x290 this gives 320x320 and a center of (160,160).
                _canvasHeight = (_isRound) ? _canvasWidth : canvas.getHeight();
                _canvasCenter = new Point((int) (_canvasWidth / 2f), (int) (_canvasHeight / 2f));
                onCanvasCreated(canvas);
            }


            if (isInAmbientMode())
                drawAmbient(canvas, bounds);
            else
                drawLive(canvas, bounds);
        }

        /**
         * Handle time updates. Time updates trigger a new canvas draw call for watch face systems that want updates at certain intervals.
         */
        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // Redraws on each system time tick, which keeps the face current when the handler loop
            // is not running.
            invalidate();
        }

        /**
         * This method is used to determine the properties of the specific watch.
         *
         * @param properties properties of the {@link android.service.wallpaper.WallpaperService.Engine} to apply. These properties are then determined through a {@link android.os.Bundle} which reveals traits like low bit ambient color mode and burn in protection.
         */
        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Both flags default to false when the key is absent.
            _lowBitAmbient = properties.getBoolean("low_bit_ambient", false);
            _burnIn = properties.getBoolean("burn_in_protection", false);
        }

        /**
         * Used to manage ambient mode changes.
         *
         * @param inAmbientMode <tt>true</tt> or <tt>false</tt>
         */
        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);

            onAmbientChanged(inAmbientMode);

            if (inAmbientMode)
                postInvalidate();

            // The restart message is handled after this method returns, so its delay already uses
            // the rate set below.
            if (isVisible()) {
                _updateTimeHandler.removeMessages(UPDATE_TIME);
                _updateTimeHandler.sendEmptyMessage(UPDATE_TIME);
            }

            // If the interval changes, this restarts the loop again; removeMessages() in there
            // keeps only one tick pending.
            setUpdateRate(inAmbientMode ? _ambientFrameRate : _liveFrameRate);

            invalidate();
        }

        /**
         * Sets the chin and other UI characteristics of the Engine.
         */
        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            _isRound = insets.isRound();
            _chin = insets.getSystemWindowInsetBottom();
        }

        /**
         * Detects when the interruption filter has changed and tells us when we are running in zen mode (meaning no notifications!).
         *
         * @param interruptionFilter Filter type
         */
        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            // Only INTERRUPTION_FILTER_NONE counts as mute, and subclasses hear only about real
            // state changes.
            boolean inMuteMode = (interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE);
            if (_mute != inMuteMode) {
                _mute = inMuteMode;
                onMuteChanged();
                invalidate();
            }
        }

        /**
         * Allows subclasses to set a custom live frame rate to the Engine.
         *
         * @param liveFrameRate Sets a custom live frame rate.
         */
        public void setLiveFrameRate(float liveFrameRate) {
            _liveFrameRate = liveFrameRate;
            // The new live rate takes effect now only when not in ambient mode; otherwise it is
            // stored until the mode changes.
            setUpdateRate(isInAmbientMode() ? _ambientFrameRate : _liveFrameRate);
        }

        /**
         * Sets the frame rate of the watch.
         *
         * @param frameRate The frame rate to update at.
         */
        private void setUpdateRate(float frameRate) {
            // Interval in ms, truncated: 30 fps gives 33, 0.1 fps gives 10000. A rate above 1000
            // gives 0, and the handler's modulo cannot divide by 0, so rates must stay at or below
            // 1000.
            long updateRate = (int) (1000.0 / frameRate);
            // An unchanged interval leaves the running loop alone.
            if (updateRate != _updateRate) {
                _updateRate = updateRate;
                if (isVisible()) {
                    // Pending ticks are cleared first so two redraw loops never run at once.
                    _updateTimeHandler.removeMessages(UPDATE_TIME);
                    _updateTimeHandler.sendEmptyMessage(UPDATE_TIME);
                }
            }
        }

        /**
         * Used to tell the Engine when to draw. The two directions are to tell when the live view is running and when it's not running.
         *
         * @param visible Indicates if the object can be visible.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            if (visible) {
                // The receiver is registered before the zone is refreshed, so a zone change after
                // this point is still caught.
                registerReceiver();

                // Update time zone in case it changed while we weren't visible.
                _time.clear(TimeZone.getDefault().getID());
                _time.setToNow();

                // Tell the updateTimeTaskRunner to run right away.
                _updateTimeHandler.sendEmptyMessage(UPDATE_TIME);

                // Called after the receiver, time and redraw loop are set up.
                onVisible();
            } else {
                // Called while the redraw loop and receiver are still active.
                onInvisible();

                // Turn off updateTimeTaskRunner and unregister from broadcast receiver of time zone changes.
                _updateTimeHandler.removeMessages(UPDATE_TIME);

                unregisterReceiver();
            }
        }

        /**
         * Registers for broadcast receiver for time zone changes while the watch is running.
         */
        private void registerReceiver() {
            // A repeated call unregisters first, so the receiver is never registered twice.
            if (_registeredTimeZoneReceiver) {
                CoreWatchFaceService.this.unregisterReceiver(_timeZoneReceiver);
            }
            _registeredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            CoreWatchFaceService.this.registerReceiver(_timeZoneReceiver, filter);
        }

        /**
         * Unregister broadcast receiver for time zone changes to save battery power when app isn't running.
         */
        private void unregisterReceiver() {
            // The guard keeps unregisterReceiver() from being called for a receiver that is not
            // registered, which throws IllegalArgumentException.
            if (_registeredTimeZoneReceiver) {
                _registeredTimeZoneReceiver = false;
                CoreWatchFaceService.this.unregisterReceiver(_timeZoneReceiver);
            }
        }

        @Override
        public void onDestroy() {
            // The receiver is released before the engine is torn down.
            unregisterReceiver();
            super.onDestroy();
        }

        /**
         * Tells subclasses that the mute state has changed, meaning that Zen mode has triggered or ended.
         */
        protected abstract void onMuteChanged();

        /**
         * Tells subclasses that the ambient mode state has changed.
         *
         * @param inAmbientMode indicates if ambient mode is enabled
         */
        protected abstract void onAmbientChanged(boolean inAmbientMode);

        /**
         * Tells subclasses that the system is ready to receive updates.
         */
        protected abstract void onCanvasCreated(Canvas canvas);

        protected abstract void onVisible();

        protected abstract void onInvisible();

        /**
         * Required method to draw stuff every draw cycle when in ambient mode.
         */
        protected abstract void drawAmbient(Canvas canvas, Rect bounds);

        /**
         * Required method to draw stuff every draw cycle when in interactive mode.
         */
        protected abstract void drawLive(Canvas canvas, Rect bounds);
    }
}
