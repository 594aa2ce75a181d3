/*
 * Keeps one EditRendererBean per Element2 and turns those beans into ColorMatrixColorFilters on
 * the matching StoryElement's animation. While editing, apply() merges each change into
 * pendingBean and previews the combined filter. commit() then either keeps pendingBean as the
 * element's bean or reverts the preview to the stored bean, and it clears pendingBean in both
 * cases. The elements map comes from the caller and is only read here.
 */
package quanodor;

import android.graphics.ColorMatrixColorFilter;

import com.ellevan.bean.Element2;

import defPackage.CropImageView;

import java.util.HashMap;
import java.util.Map;

public class ColorFilterController {

    /**
     * This map is supplied by the constructor's caller. Each apply or commit looks up the
     * StoryElement whose animation receives the filter.
     */
    private Map<Element2, StoryElement> elements;

    private Map<Element2, EditRendererBean> beans;

    /**
     * This accumulates every change passed to apply() since the last commit(). It is null between
     * edits.
     */
    private EditRendererBean pendingBean;

    public ColorFilterController(Map<Element2, StoryElement> elements) {
        this.elements = elements;
        beans = new HashMap<>();
    }

    /**
     * The bean is created and stored lazily, so later calls for the same element return the same
     * instance.
     */
    public EditRendererBean getOrCreateBean(Element2 element) {
        EditRendererBean bean = beans.get(element);
        if (bean == null) {
            bean = new EditRendererBean();
            beans.put(element, bean);
        }
        return bean;
    }

    public void removeBean(Element2 element) {
        if (element != null) {
            beans.remove(element);
        }
    }

    /**
     * Changes stack up because each call merges into the same pendingBean. A null bean removes the
     * element's filter instead of previewing the merged one.
     */
    public void apply(Element2 element, EditRendererBean bean) {
        if (pendingBean == null) {
            pendingBean = new EditRendererBean();
        }
        pendingBean.merge(bean);
        StoryElement storyElement = elements.get(element);
        if (bean == null) {
            storyElement.animation.setColorFilter(null);
        } else {
            ColorMatrixColorFilter colorFilter = ColorFilterFactory.createColorFilter(pendingBean);
            storyElement.animation.setColorFilter(colorFilter);
        }
    }

    /**
     * With applyAll, pendingBean becomes the element's stored bean and its scaleX and scaleY are
     * copied onto the StoryElement. Without it, the preview is discarded and the stored bean's
     * filter, or none, is put back.
     */
    public void commit(boolean applyAll, Element2 currentElement) {
        StoryElement storyElement = elements.get(currentElement);
        if (applyAll) {
            if (pendingBean != null) {
                beans.put(currentElement, pendingBean);
                storyElement.scaleX = pendingBean.scaleX;
                storyElement.scaleY = pendingBean.scaleY;
            }
        } else {
            EditRendererBean bean = beans.get(currentElement);
            if (bean == null) {
                storyElement.animation.setColorFilter(null);
            } else {
                ColorMatrixColorFilter colorFilter = ColorFilterFactory.createColorFilter(bean);
                storyElement.animation.setColorFilter(colorFilter);
            }
        }
        pendingBean = null;
    }

    /**
     * This stores the bean and filters the given CropImageView directly. It leaves pendingBean and
     * the StoryElement animation untouched.
     */
    public void applyToView(Element2 element, EditRendererBean rendererBean, CropImageView view) {
        beans.put(element, rendererBean);
        ColorMatrixColorFilter colorFilter = ColorFilterFactory.createColorFilter(rendererBean);
        view.setColorFilter(colorFilter);
    }
}
