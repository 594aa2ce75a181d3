/*
 * Extends the photo list contracts for a grid: the view can bind, animate, clear and append items
 * and exposes its RecyclerView, while the presenter gains new-photo, view-ready and no-photo
 * hooks.
 */
package quanodor;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface PhotoGridContract {

  interface GridView extends PhotoListContract.PhotoListView {
    void bindItem(int position, AdSlot3 item);

    void bindItemAnimated(int position, AdSlot3 item, boolean animate);

    void clearList();

    void appendItems(List<? extends MediaItem2> items);

    RecyclerView getRecyclerView();
  }

  interface GridPresenter extends PhotoListContract.PhotoListPresenter {

    void onNewPhotoClick();

    void onViewReady();

    void onNoPhotoClick();
  }

  /**
   * Gives empty bodies to the lifecycle and click hooks so subclasses override only what they
   * need; it stays abstract for the remaining list presenter methods.
   */
  public abstract class GridPresenterBase implements GridPresenter {

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onNewPhotoClick() {

    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onNoPhotoClick() {

    }
  }
}
