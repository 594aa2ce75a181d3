/*
 * Session for template panels: a shown callback, the selected template, apply and select; reset
 * does nothing by default.
 */
package quanodor;

public interface TemplateItem extends Session {
    /** the template panel is shown */
    void onShow();

    MaterialItem2 getSelectedTemplate();

    void applyTemplate(TemplateBundle bundle);

    void selectTemplate(MaterialItem2 materialItem);

    default void reset() {

    }
}
