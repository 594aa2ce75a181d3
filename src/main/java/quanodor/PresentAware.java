/*
 * Lets a MissionPresenter be handed to an implementing object.
 */
package quanodor;

public interface PresentAware {
    void setPresent(MissionPresenter presenter);
}
