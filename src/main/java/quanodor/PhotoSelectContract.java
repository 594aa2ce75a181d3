/*
 * Contracts for picking photos: the list contracts plus a multi-select query.
 */
package quanodor;

public interface PhotoSelectContract {
  interface SelectView extends PhotoListContract.PhotoListView {}

  interface SelectPresenter extends PhotoListContract.PhotoListPresenter {
    boolean isMultiSelect();
  }
}
