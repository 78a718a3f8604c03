package temple.watchface.wear.utils;

/**
 * Tells how much color banding a device's screen shows.
 */
public class BandingUtils {

    public enum BandingLevel {
        NONE,
        HIGH
    }

    /**
     * @return the level listed for the device model, else the fallback.
     */
    public static BandingLevel getBandingLevel(String model, BandingLevel fallback) {
        switch (model) {
            case "Moto 360":
                return BandingLevel.HIGH;
            default:
                return fallback;
        }
    }
}
