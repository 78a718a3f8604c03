/*
 * Stand-in for the Wearable Support Library's WatchFaceStyle, which no registry here serves: the
 * settings that a watch face asks the Wear host for. The stand-in host reads none of them.
 */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

    public static final int PEEK_MODE_SHORT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    public static class Builder {

        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int mode) {
            return this;
        }

        public Builder setBackgroundVisibility(int visibility) {
            return this;
        }

        public Builder setShowSystemUiTime(boolean show) {
            return this;
        }

        public Builder setViewProtection(int protection) {
            return this;
        }

        public Builder setStatusBarGravity(int gravity) {
            return this;
        }

        public Builder setHotwordIndicatorGravity(int gravity) {
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle();
        }
    }
}
