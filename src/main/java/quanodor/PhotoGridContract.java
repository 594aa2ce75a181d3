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

    void openFolder();

    void closeFolder();

    void showEmpty();
  }

  public abstract class GridPresenterBase implements GridPresenter {

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void openFolder() {

    }

    @Override
    public void closeFolder() {

    }

    @Override
    public void showEmpty() {

    }
  }
}
