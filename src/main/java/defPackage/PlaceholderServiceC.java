package defPackage;

/** The download manager's job service as the manifest registers it. */
public class PlaceholderServiceC extends SyncJobService {
}
