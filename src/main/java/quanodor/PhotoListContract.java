package quanodor;

import android.app.Activity;

import java.util.List;

public interface PhotoListContract {

  interface PhotoListView extends ResultCallback2<Marker> {

    void showItems(List<? extends Object> items);

    Activity getActivity2();

    /** the screen's activity (what the fragments that show the list give) */
    Activity getActivity();
  }

  interface PhotoListPresenter extends Marker {
    void start();

    void onItemClick(Object obj);

    boolean onBackPressed();

    void onResume();

    void onPause();

    void onDestroy();
  }
}
