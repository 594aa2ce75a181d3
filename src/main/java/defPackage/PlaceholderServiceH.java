package defPackage;

/** The download manager's second job service as the manifest registers it. */
public class PlaceholderServiceH extends SyncJobService {
}
