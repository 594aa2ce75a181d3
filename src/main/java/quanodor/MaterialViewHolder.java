/*
 * Holder that wraps a MaterialFeedCardView built in code. The constructor gives the card its
 * listener. bindMaterial passes the bean and the holder's current position to the card, and
 * bindSource forwards the source and container labels.
 */
package quanodor;

import android.content.Context;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

public class MaterialViewHolder extends BaseItemHolder {

    private MaterialFeedCardView materialView;

    @Override
    public void bindData(Object o) {
        bindMaterial((MaterialBean)o);
    }

    public static BaseItemHolder<MaterialBean> create(Context context, MaterialActionListener proxy) {
        return new MaterialViewHolder(new MaterialFeedCardView(context), proxy);
    }

    private MaterialViewHolder(MaterialFeedCardView itemView, MaterialActionListener proxy) {
        super(itemView);
        materialView = itemView;
        materialView.setPresent(proxy);
    }

    public void bindMaterial(MaterialBean material) {
        super.bindData(material);
        materialView.bindMaterial(material);
        // The position field must be set by the adapter before binding, or the card gets a stale
        // value.
        materialView.setPosition(position);
    }

    @Override
    public void bindSource(String fromSource, String container) {
        materialView.setFromSource(fromSource);
        materialView.setContainer(container);
    }
}
