package quanodor;

/** The after-save page's presenter as its screen sees it (CompletePagePresenter). */
public interface ICompletePagePresenter {
}
