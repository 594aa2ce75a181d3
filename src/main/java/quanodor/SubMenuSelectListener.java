package quanodor;

/**
 * Single abstract callback, receiving the chosen sub menu's Holder.
 */
public interface SubMenuSelectListener extends BaseOperation
{

    /**
     * On sub menu select.
     */
    void onSubMenuSelect(Holder e);
}
