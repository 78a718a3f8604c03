/*
 * Stand-in for the Wearable Support Library's WatchFaceStyle, which no registry here serves: it
 * holds the settings the watch face asks the host for.
 */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

    public static final int PEEK_MODE_SHORT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    public final int cardPeekMode;
    public final int backgroundVisibility;
    public final boolean showSystemUiTime;
    public final int viewProtection;
    public final int statusBarGravity;
    public final int hotwordIndicatorGravity;

    private WatchFaceStyle(Builder builder) {
        cardPeekMode = builder._cardPeekMode;
        backgroundVisibility = builder._backgroundVisibility;
        showSystemUiTime = builder._showSystemUiTime;
        viewProtection = builder._viewProtection;
        statusBarGravity = builder._statusBarGravity;
        hotwordIndicatorGravity = builder._hotwordIndicatorGravity;
    }

    public static class Builder {

        private int _cardPeekMode;
        private int _backgroundVisibility;
        private boolean _showSystemUiTime;
        private int _viewProtection;
        private int _statusBarGravity;
        private int _hotwordIndicatorGravity;

        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int mode) {
            _cardPeekMode = mode;
            return this;
        }

        public Builder setBackgroundVisibility(int visibility) {
            _backgroundVisibility = visibility;
            return this;
        }

        public Builder setShowSystemUiTime(boolean show) {
            _showSystemUiTime = show;
            return this;
        }

        public Builder setViewProtection(int protection) {
            _viewProtection = protection;
            return this;
        }

        public Builder setStatusBarGravity(int gravity) {
            _statusBarGravity = gravity;
            return this;
        }

        public Builder setHotwordIndicatorGravity(int gravity) {
            _hotwordIndicatorGravity = gravity;
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(this);
        }
    }
}
