package quanodor;

/**
 * Single abstract callback, receiving the chosen tab's Holder.
 */
public interface TabMenuSelectListener extends BaseOperation
{

    /**
     * On tab menu select.
     */
    void onTabMenuSelect(Holder e);
}
