package quanodor;

public interface TemplateItem extends Session {
    MaterialItem2 getMaterial();

    void setTemplate(TemplateBundle bundle);

    void setMaterial(MaterialItem2 materialItem);

    default void reset() {

    }
}
