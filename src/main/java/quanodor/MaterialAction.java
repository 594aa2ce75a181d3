package quanodor;

import java.util.List;

/** A change of the template material: editor state, items and layers before and after. */
public class MaterialAction {
    public EditState previousState;
    public EditState state;
    public MaterialItem2 previousMaterial;
    public MaterialItem2 material;
    public List<EditLayer> items;
    public List<EditLayer> layers;

    @Override
    public String toString() {
        return "MaterialAction{material=" + material + ", previousMaterial=" + previousMaterial
                + ", state=" + state + ", previousState=" + previousState + ", layers=" + layers + '}';
    }
}
