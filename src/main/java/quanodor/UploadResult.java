package quanodor;

/**
 * Values parsed from the upload response; absent keys become empty strings through optString.
 */
public class UploadResult {
    public String code;
    public String extra;
    public String fallbackUrl;
    public String message;
    public String token;
    public String url;
}
