package quanodor;

import java.util.Random;

public class RandomUtils {
    // returns a value in [min, min + range)
    public static int randomInRange(int min, int range) {
        return new Random().nextInt(range) + min;
    }
}
