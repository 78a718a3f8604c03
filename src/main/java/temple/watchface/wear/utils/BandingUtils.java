package temple.watchface.wear.utils;

/**
 * Tells how much color banding a device's screen shows.
 */
public class BandingUtils {

    public enum BandingLevel {
        NONE
    }

    /**
     * @return the fallback: no device model is listed.
     */
    public static BandingLevel getBandingLevel(String model, BandingLevel fallback) {
        return fallback;
    }
}
