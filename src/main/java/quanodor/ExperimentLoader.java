/*
 * Parses each extra table of an app response into an Experiment, in index order, and hands the
 * whole list to ExperimentCenter.update for merging and saving.
 */
package quanodor;

import java.util.ArrayList;

public final class ExperimentLoader {
    public static final void applyExperiments(AppResponseTable responseTable) {
        ArrayList<Experiment> arrayList = new ArrayList<>();
        int extraCount = responseTable.getExtraCount();
        for (int i = 0; i < extraCount; i++) {
            Experiment.ExperimentFactory experimentFactory = Experiment.factory;
            arrayList.add(Experiment.ExperimentFactory.parse(responseTable.getExtra(i)));
        }
        ExperimentCenter.update(arrayList);
    }
}
