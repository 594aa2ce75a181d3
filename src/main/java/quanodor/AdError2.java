package quanodor;

/** An ad failure handed to the app's ad callbacks: a code for the reports and a readable message. */
public class AdError2 {
    public final String code;
    public final String message;

    public AdError2(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
