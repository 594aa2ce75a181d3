// Stand-in for the maker's UI library's grouped display layout: the app's Owner2 widget under group/child names.
package common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import defPackage.Owner2;

public class EditDisplayLayout extends Owner2 {
    public EditDisplayLayout(Context context) {
        super(context);
    }

    public EditDisplayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Groups (tabs) and their children under the names the library's adapters use. */
    public abstract static class DisplayAdapter extends Owner2.DisplayAdapter {
        public abstract int getGroupCount();

        public abstract View onCreateGroupView(ViewGroup parent, int groupPosition);

        public abstract void loadChildren(int groupPosition);

        public abstract int getChildCount(int groupPosition);

        public abstract RecyclerView.ViewHolder createChildHolder(ViewGroup parent, int childViewType);

        public abstract void bindChildHolder(int groupPosition, int childPosition, RecyclerView.ViewHolder holder);

        public void selectChild(int groupPosition, int childPosition) {
        }

        @Override
        public final int getItemCount() {
            return getGroupCount();
        }

        @Override
        public final View getTabView(ViewGroup parent, int position) {
            return onCreateGroupView(parent, position);
        }

        @Override
        public final void loadPage(int page) {
            loadChildren(page);
        }

        @Override
        public final int getCountAt(int page) {
            return getChildCount(page);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createChildHolder(parent, viewType);
        }

        @Override
        public final void bindViewHolder(int page, int position, RecyclerView.ViewHolder holder) {
            bindChildHolder(page, position, holder);
        }

        @Override
        public final void selectItem(int page, int position) {
            selectChild(page, position);
        }

        /** a group that failed or came back empty */
        public final void setGroupStatus(int groupPosition, Status status) {
            setPageState(groupPosition, status == Status.ERROR ? PageState.ERROR
                    : status == Status.EMPTY ? PageState.EMPTY
                    : status == Status.LOADING ? PageState.LOADING : PageState.LOADED);
        }

        /** the group's children are there (again) */
        public final void notifyGroupChanged(int groupPosition) {
            setPageLoaded(groupPosition, false);
        }
    }
}
