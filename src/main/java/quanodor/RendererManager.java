package quanodor;

import com.ellevan.bean.Element2;

import java.util.HashMap;
import java.util.Map;

import defPackage.StoryCropView;

/**
 * Brightness and contrast of each picture layer of the story canvas, shown as a colour filter on the layer's view.
 * The story keeps them with the layer as its filter scale (brightness) and filter rotation (contrast): a bean bound
 * from the story carries them in scale / rotation, a bean from the panels in brightness / contrast, and the beans
 * handed out carry both. Changes stay pending until committed (setMirror(true)) or dropped (setMirror(false)).
 */
public class RendererManager {
    private final Map<Element2, StoryElement> layerStates;
    private final Map<Element2, EditRendererBean> current = new HashMap<>();
    private final Map<Element2, EditRendererBean> committed = new HashMap<>();

    public RendererManager(Map<Element2, StoryElement> layerStates) {
        this.layerStates = layerStates;
    }

    public EditRendererBean getRendererBean(Element2 layer) {
        if (layer == null) {
            return null;
        }
        EditRendererBean bean = current.get(layer);
        if (bean == null) {
            bean = new EditRendererBean();
            current.put(layer, bean);
            committed.put(layer, bean.copy());
        }
        return bean;
    }

    /** a panel changed brightness / contrast of the layer */
    public void applyRendererBean(Element2 layer, EditRendererBean values) {
        EditRendererBean bean = getRendererBean(layer);
        if (bean == null || values == null) {
            return;
        }
        bean.brightness = values.brightness;
        bean.contrast = values.contrast;
        bean.scale = bean.brightness;
        bean.rotation = bean.contrast;
        StoryElement state = layerStates.get(layer);
        if (state != null) {
            show(state.animation, bean);
        }
    }

    /** true keeps the pending change, false returns to the last kept values */
    public void setMirror(boolean keep, Element2 layer) {
        EditRendererBean bean = getRendererBean(layer);
        if (bean == null) {
            return;
        }
        if (keep) {
            committed.put(layer, bean.copy());
        } else {
            bean.set(committed.get(layer));
            StoryElement state = layerStates.get(layer);
            if (state != null) {
                show(state.animation, bean);
            }
        }
    }

    /** values read back from the story (scale = brightness, rotation = contrast) */
    public void bindRendererBean(Element2 layer, EditRendererBean stored, StoryCropView view) {
        EditRendererBean bean = getRendererBean(layer);
        if (bean == null || stored == null) {
            return;
        }
        bean.brightness = stored.scale;
        bean.contrast = stored.rotation;
        bean.scale = stored.scale;
        bean.rotation = stored.rotation;
        committed.put(layer, bean.copy());
        show(view, bean);
    }

    public void resetRendererBean(Element2 layer) {
        if (layer == null) {
            return;
        }
        EditRendererBean bean = new EditRendererBean();
        current.put(layer, bean);
        committed.put(layer, bean.copy());
    }

    private static void show(StoryCropView view, EditRendererBean bean) {
        if (view == null) {
            return;
        }
        EditRendererBean tone = new EditRendererBean();
        tone.brightness = bean.brightness;
        tone.contrast = bean.contrast;
        view.setColorFilter(ColorFilterFactory.createColorFilter(tone));
        view.invalidate();
    }
}
