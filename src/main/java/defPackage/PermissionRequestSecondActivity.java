package defPackage;

/** Another permission request activity, so that several requests can be open at once. */
public class PermissionRequestSecondActivity extends PermissionRequestActivity {
}
