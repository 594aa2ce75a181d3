/*
 * Supplies ExperimentCenter.getJson as the id for Observers, so the id is null when no experiment
 * is running.
 */
package quanodor;

final class ExperimentJsonProvider implements Observers.IdProvider {
    public static final ExperimentJsonProvider INSTANCE = new ExperimentJsonProvider();

    @Override
    public final String getId() {
        ExperimentCenter experimentCenter = ExperimentCenter.INSTANCE;
        return ExperimentCenter.getJson();
    }
}
