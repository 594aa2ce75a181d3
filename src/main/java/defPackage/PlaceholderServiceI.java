package defPackage;

/** The download manager's foreground service as the manifest registers it. */
public class PlaceholderServiceI extends ForegroundDownloadService {
}
