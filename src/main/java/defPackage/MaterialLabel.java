/*
 * Plain mutable holder pairing a name with a label. Both fields start null and are not validated.
 */
package defPackage;

public class MaterialLabel {
    private String name;
    private String label;

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String str) {
        this.label = str;
    }
}
