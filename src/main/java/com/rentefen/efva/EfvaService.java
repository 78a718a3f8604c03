/*
 * Runs a canvas watch face whose engine draws two analog clocks over a coloured background. It
 * plays a sprite-sheet animation when the canvas is created, and again on leaving ambient mode
 * once more than an hour has passed since the last run. After the step counter reaches its
 * trigger, it shows a full-screen mantra image instead. Configuration arrives through
 * WearApiServiceImpl's listener, is stored in a WatchFaceModel and is applied to the background
 * and clocks on the next live frame. onCanvasCreated must run before any draw or ambient callback,
 * because it creates the components those callbacks use.
 */
package com.rentefen.efva;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;

import arno.di.loreto.crashlyticsforandroidwear.crashlytics.CrashlyticsWear;

import com.rentefen.common.data.models.WatchFaceModel;
import com.rentefen.common.data.vo.WatchFaceVO;
import com.rentefen.efva.data.Size;
import com.rentefen.efva.data.services.WearApiServiceImpl;
import com.rentefen.efva.sensor.StepCounter;
import com.rentefen.efva.ui.LargeAnalogClock;
import com.rentefen.efva.ui.PeekCardBackground;
import com.rentefen.efva.ui.SmallAnalogClock;
import com.rentefen.efva.ui.WatchFaceBackground;

import temple.core.animation.ui.CoreAnimation;
import temple.core.animation.ui.SpriteSheetAnimation;
import temple.core.utils.BitmapUtils;
import temple.core.utils.PaintUtils;
import temple.watchface.common.data.services.GoogleApiService;
import temple.watchface.wear.CoreWatchFaceService;

public class EfvaService extends CoreWatchFaceService {

	private static final String TAG = EfvaService.class.getSimpleName();

	/**
	 * Frames per second requested for live drawing; it is passed to the base engine and reapplied
	 * before each animation run.
	 */
	private static final float LIVE_FRAMERATE = 25f;
	/**
	 * Minimum gap in milliseconds between the last animation start and a replay when ambient mode
	 * ends: 1000 * 60 * 60 = 3,600,000.
	 */
	private static final int PLAY_ANIMATION_INTERVAL = 1000 * 60 * 60; // 1 hour
	/**
	 * How long, in milliseconds, a mantra stays on screen before the timer finishes and loads the
	 * next one.
	 */
	private static final int MANTRA_DURATION = 2500;

	/**
	 * Mantra images are numbered 1 to this value, and nextMantra wraps back to 1 after it.
	 */
	private static final int TOTAL_MANTRAS = 6;

	@Override
	public CanvasWatchFaceService.Engine onCreateEngine() {
		return new EfvaEngine();
	}

	public class EfvaEngine extends CoreWatchFaceService.CoreWatchFaceEngine {

		private WatchFaceBackground _background;

		private CountDownTimer      _mantraTimer;

		/**
		 * Set by the config listener and cleared by drawLive, which applies the new data through
		 * updateUI once per change.
		 */
		private boolean _dataHasChanged;
		/**
		 * True from playAnimation until the animation's end frame or ambient mode; while true,
		 * drawLive draws the animation instead of the clocks or a mantra.
		 */
		private boolean _isAnimating;

		private SmallAnalogClock _smallAnalogClock;
		private LargeAnalogClock _largeAnalogClock;

		private WatchFaceModel _model;

		private SpriteSheetAnimation _animation;

		private PeekCardBackground _peekCardBackground;

		/**
		 * Moment the animation last started; onAmbientChanged compares it with the current time to
		 * decide on a replay.
		 */
		private Time _lastTimeAnimationPlayed;

		private PowerManager.WakeLock _wakeLock;

		private Bitmap _mantra;
		/**
		 * True while no mantra countdown is running; checkStepCounter clears it when it starts the
		 * timer, and onFinish sets it again.
		 */
		private boolean _mantraTimerIdle = true;
		private Paint _mantraPaint;
		/**
		 * Index of the loaded mantra image, starting at 0 so the first nextMantra call loads
		 * number 1.
		 */
		private int _currentMantra;

		private Paint         _textPaint;

		private WearApiServiceImpl _googleApiService;
		private StepCounter                _stepCounter;

		public EfvaEngine() {
			super( LIVE_FRAMERATE, 0 );

			_textPaint = new Paint();
			_textPaint.setColor( Color.WHITE );
			_textPaint.setTypeface( Typeface.SERIF );
			_textPaint.setTextSize( 15 );
			_textPaint.setAntiAlias( true );
			_textPaint.setTextAlign( Paint.Align.LEFT );
			_textPaint.setHinting( Paint.HINTING_ON );
			_textPaint.setDither( true );

            _mantraPaint = PaintUtils.createBitmapPaint();

			CrashlyticsWear.init( EfvaService.this.getApplication() );

			_model = new WatchFaceModel();
			_model.setData( WatchFaceVO.getDefault() );

			// Each update replaces the model data, flags it for drawLive, briefly wakes the screen
			// and requests a redraw, so the UI changes on the next live frame rather than here.
			_googleApiService = new WearApiServiceImpl( EfvaService.this, "/efva" );
			_googleApiService.setServiceUpdateListener( new GoogleApiService.ServiceUpdateListener<WatchFaceVO>() {
				@Override
				public void update( WatchFaceVO data ) {
                    Log.d( TAG, "update: data = " + data );
					_model.setData( data );
					_dataHasChanged = true;
                    wakeUp();
					invalidate();
				}
			} );

			_stepCounter = new StepCounter( getBaseContext() );

			// Single-shot countdown: the per-second ticks do nothing, and only onFinish matters,
			// ending the mantra display and preloading the next image.
			_mantraTimer = new CountDownTimer( MANTRA_DURATION, 1000 ) {

				@Override
				public void onTick( long millisUntilFinished ) {

				}

				@Override
				public void onFinish() {
					_mantraTimerIdle = true;
					nextMantra();
				}
			};

		}

		/**
		 * Builds every drawing component for the canvas, then applies the model data, loads the
		 * first mantra and starts the animation; these last three steps need the background and
		 * clocks to exist already.
		 */
		@Override
		protected void onCanvasCreated( Canvas canvas ) {

			_googleApiService.connect();

			setWatchFaceStyle( new WatchFaceStyle.Builder( EfvaService.this )
					.setCardPeekMode( WatchFaceStyle.PEEK_MODE_SHORT )
					.setBackgroundVisibility( WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE )
					.setShowSystemUiTime( false )
					.setViewProtection( WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR )
					.setStatusBarGravity( Gravity.CENTER )
					.setHotwordIndicatorGravity( Gravity.CENTER )
					.build() );

			_peekCardBackground = new PeekCardBackground( Color.BLACK );
			_peekCardBackground.init( canvas, _lowBitAmbient );

			Size.setFactor( canvas );

			_background = new WatchFaceBackground();
			_background.init( canvas, getBaseContext(), _canvasCenter, _lowBitAmbient );

			_largeAnalogClock = new LargeAnalogClock();
			_largeAnalogClock.init( canvas, getBaseContext(), _canvasCenter, _lowBitAmbient );

			_smallAnalogClock = new SmallAnalogClock();
			_smallAnalogClock.init( canvas, getBaseContext(), _canvasCenter, _lowBitAmbient );

			// Created here because playAnimation below only updates it in place.
			_lastTimeAnimationPlayed = new Time();
			_lastTimeAnimationPlayed.setToNow();

			updateUI();

			nextMantra();

			playAnimation();
		}

		/**
		 * Marks the engine as animating, builds the sprite sheet when needed and registers a
		 * one-time listener on the end frame, so the animation clears itself when it finishes.
		 */
		private void playAnimation() {
			_isAnimating = true;
			_lastTimeAnimationPlayed.setToNow();
			_background.setIsAnimating( true );
			// clearAnimation drops the animation after each run or on entering ambient mode, so it
			// is rebuilt here from the current background colour.
			if (_animation == null) {
				createAnimation();
				updateUI();
			}
			setLiveFrameRate( LIVE_FRAMERATE );
			_animation.startAnimation();
			_animation.setFrameListenerOnce( _animation.getEndFrame(), new CoreAnimation.OnFrameOccurred() {
				@Override
				public void onFrameOccurred() {
					onAnimationCompleted();
				}
			} );
		}

		private void createAnimation() {
			_animation = new SpriteSheetAnimation();

			int spritesheetId;
			int xmlId;
			// "silver" and "white" backgrounds get the white sprite sheet; every other value, e.g.
			// "black", gets the black one.
			switch (_model.getData().getBackgroundColor()) {
				case "silver":
				case "white":
					spritesheetId = R.drawable.white_spritesheet;
					xmlId = R.xml.white_spritesheet;
					break;
				default:
					spritesheetId = R.drawable.black_spritesheet;
					xmlId = R.xml.black_spritesheet;
					break;
			}
			Bitmap spriteSheetBitmap = BitmapUtils.loadImage( spritesheetId, getResources() );
			XmlResourceParser xml = getResources().getXml( xmlId );
			_animation.setSpriteSheet( "01", spriteSheetBitmap, xml );
		}

		private void onAnimationCompleted() {
			clearAnimation();
		}

		/**
		 * Stops animating and releases the sprite sheet, then asks the runtime to collect garbage
		 * so the large bitmap's memory can be reclaimed sooner.
		 */
		private void clearAnimation() {
			_isAnimating = false;
			_background.setIsAnimating( false );
			if (_animation != null) {
				_animation.clear();
				_animation = null;
				Runtime.getRuntime().gc();
			}
		}

		// --- Watchface Callbacks -----------------------------------------------------------------

		@Override
		public void onPeekCardPositionUpdate( Rect rect ) {
			super.onPeekCardPositionUpdate( rect );
			// Keeps the peek card backdrop matched to the card's current bounds, then redraws.
			_peekCardBackground.setRectangle( rect );
			invalidate();
		}

		/**
		 * Ambient frames never draw the animation; checkStepCounter still draws either the clocks
		 * or the current mantra.
		 */
		@Override
		protected void drawAmbient( Canvas canvas, Rect bounds ) {
			_background.update();
			_peekCardBackground.update();
			checkStepCounter(canvas);
		}

		/**
		 * Pending configuration is applied first so the background and clocks are drawn with it;
		 * during an animation, the animation is drawn in place of the clocks and the mantra.
		 */
		@Override
		protected void drawLive( Canvas canvas, Rect bounds ) {
			if (_dataHasChanged) {
				_dataHasChanged = false;
				updateUI();
			}
			_background.update();
			if (_isAnimating) {
				_animation.draw( canvas );
			}
			else {
				checkStepCounter(canvas);
			}
		}

		@Override
		protected void onVisible() {

		}

		@Override
		protected void onMuteChanged() {

		}

		@Override
		protected void onInvisible() {

		}

		/**
		 * Releases the data connection, the pending mantra timer and the step sensor registration
		 * before the base engine shuts down.
		 */
		@Override
		public void onDestroy() {
			if (_googleApiService != null) {
				_googleApiService.disconnect();
			}
			_mantraTimer.cancel();
			_stepCounter.unregister();
			super.onDestroy();
		}

		@Override
		protected void onAmbientChanged( boolean isAmbient ) {
			_background.setIsAmbient( isAmbient );
			_largeAnalogClock.setIsAmbient( isAmbient );
			_smallAnalogClock.setIsAmbient( isAmbient );
			// Entering ambient stops any animation at once. Leaving ambient replays it only if
			// more than PLAY_ANIMATION_INTERVAL has passed, e.g. a last play at 10:00:00 and a
			// wake at 11:00:01 give 3,601,000 ms, which exceeds 3,600,000.
			if (isAmbient) {
				clearAnimation();
				postInvalidate();
			}
			else {
				if (_time.toMillis( false ) - _lastTimeAnimationPlayed.toMillis( false ) > PLAY_ANIMATION_INTERVAL && !_isAnimating) {
					playAnimation();
				}
			}
		}

		// -------------- Updates ------------------

		private void updateUI() {
			// Pushes colours and time zones from the model into the background and both clocks;
			// the large clock takes both the accent and the background colour.
			WatchFaceVO watchFaceVO = _model.getData();
			_background.setColor( watchFaceVO.getBackgroundColor() );
			_largeAnalogClock.setTimeZone( watchFaceVO.getTimeZoneLarge() );
			_largeAnalogClock.setColor( watchFaceVO.getAccentColor(), watchFaceVO.getBackgroundColor() );
			_smallAnalogClock.setTimeZone( watchFaceVO.getTimeZoneSmall() );
			_smallAnalogClock.setColor( watchFaceVO.getBackgroundColor() );
		}

		private void checkStepCounter(Canvas canvas) {
			// Clocks are drawn while steps are below StepCounter.TRIGGER_STEPS and no mantra timer
			// runs; otherwise the screen is cleared to black with the current mantra centred.
			if (_stepCounter.currentSteps()<StepCounter.TRIGGER_STEPS && _mantraTimerIdle){
				_smallAnalogClock.update(_time);
				_largeAnalogClock.update(_time);
			} else {
				// Only in interactive mode does reaching the trigger reset the step count and
				// start the timer; in ambient mode the mantra stays up, with the count untouched,
				// until an interactive frame starts the timer.
				if (!isInAmbientMode() && _mantraTimerIdle) {
					_stepCounter.resetSteps();
					_mantraTimer.start();

					_mantraTimerIdle = false;
				}
				canvas.drawColor(Color.BLACK);
				// Centring uses integer division, e.g. a 320 px canvas and a 200 px bitmap give an
				// offset of (320 - 200) / 2 = 60.
				canvas.drawBitmap(_mantra, (canvas.getWidth() - _mantra.getWidth()) / 2, (canvas.getHeight() - _mantra.getHeight()) / 2, _mantraPaint);
			}
		}

		private void nextMantra(){

			// Cycles from 1 to TOTAL_MANTRAS, e.g. 6 becomes 7 and wraps to 1, then loads the
			// drawable named "mantra" plus that number.
			_currentMantra++;

			if (_currentMantra > TOTAL_MANTRAS)
			{
				_currentMantra = 1;
			}

			int mantraId = getResources().getIdentifier( "mantra"+ _currentMantra, "drawable", getPackageName() );

			_mantra = BitmapUtils.loadImage( mantraId, getResources() );
		}

		/**
		 * Turns the screen on for up to three seconds; releasing a held lock first makes each call
		 * restart the full 3000 ms timeout.
		 */
		private void wakeUp() {
			if(_wakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

				_wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager
						.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "WAKE_UP_WATCH");
			}
			if(_wakeLock.isHeld()) {
				_wakeLock.release();
			}
			_wakeLock.acquire(3000);
		}
	}


}
