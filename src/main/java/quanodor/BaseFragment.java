/*
 * Fragment base where subclasses build their view in onInitView by calling setContentLayout or
 * setContentView. onCreateView then returns that view, or the superclass view when none was set.
 * The inflater and container are held only between onCreateView and onDestroyView, so
 * setContentLayout must be called within that window.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends LoadingFragment {

    private Context context;

    protected LayoutInflater inflater;

    private ViewGroup container;

    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the application context rather than the activity; getHostContext2 returns it.
        this.context = getActivity().getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onInitView(savedInstanceState);
        return contentView == null ?
                super.onCreateView(inflater, container, savedInstanceState) :
                contentView;
    }

    protected void onInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these releases the view hierarchy and makes findViewById2 return null until a
        // new view is set.
        contentView = null;
        container = null;
        inflater = null;
    }

    public Context getHostContext2() {
        return this.context;
    }

    public void setContentLayout(int layoutId) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(layoutId, container, false);
        setContentView(contentView);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public final <T extends View> T findViewById2(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }
}
