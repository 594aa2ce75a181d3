/*
 * Serializable data holder for one share target. It keeps a display label plus the package and
 * activity class names that the adapter combines into a ComponentName, and a selected flag that
 * has no accessor and is only read by toString.
 */
package quanodor;

import java.io.Serializable;

public class ShareAppInfo implements Serializable{

  private String label;
  private String packageName;
  private boolean selected;
  private String className;

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  @Override
  public String toString() {
	// Label, package and class names are wrapped in single quotes; the selected flag is not.
	return StringDecryptor.decrypt("") + label + "'" +
			   StringDecryptor.decrypt("") + packageName + "'" +
			   StringDecryptor.decrypt("") + selected +
			   StringDecryptor.decrypt("") + className + "'}";
  }
}
