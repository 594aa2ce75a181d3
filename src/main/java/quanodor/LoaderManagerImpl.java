/*
 * Runs loaders through a ViewModel so that their LoaderInfo records are kept in the owner's
 * ViewModelStore rather than in this manager. Each LoaderInfo is LiveData: when it gains an active
 * observer its loader starts, and when it loses the last one the loader stops. Load results become
 * LiveData values that a LoaderObserver passes to onLoadFinished. Clearing the ViewModel cancels
 * every loader, and cancel decides whether a loader is handed back or reset. toString and dump
 * print the state for diagnostics.
 */
package quanodor;

import android.os.Bundle;
import android.util.Log;

import androidx.core.util.DebugUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.loader.content.Loader;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * {@link LoaderManager} 的实现类
 */
class LoaderManagerImpl extends LoaderManager {
    static final String TAG = StringDecryptor.decrypt("");
    /**
     * Every verbose log call in this file is guarded by this flag.
     */
    static boolean DEBUG = false;

    static class LoaderViewModel extends ViewModel {
        /**
         * The factory ignores the requested class and always builds a LoaderViewModel; get only
         * ever asks for that class.
         */
        private static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new LoaderViewModel();
            }
        };

        /**
         * Keyed by loader id; dump prints each key next to its LoaderInfo.
         */
        private androidx.collection.SparseArrayCompat<LoaderInfo> loaderInfos = new androidx.collection.SparseArrayCompat<>();
        private boolean started = false;

        /**
         * ViewModelProvider returns the instance already held in the store and creates one only
         * when none is there, so managers built on the same store share loaderInfos.
         */
        static LoaderViewModel get(ViewModelStore store) {
            ViewModelProvider provider = new ViewModelProvider(store, FACTORY);
            return provider.get(LoaderViewModel.class);
        }

        /**
         * Makes each LoaderInfo drop and re-add its observer under its saved lifecycle owner.
         */
        void reactivateLoaders() {
            int size = loaderInfos.size();
            for (int index = 0; index < size; index++) {
                loaderInfos.valueAt(index).reactivate();
            }
        }

        @Override
        protected void onCleared() {
            super.onCleared();
            int size = loaderInfos.size();
            for (int index = 0; index < size; index++) {
                loaderInfos.valueAt(index).cancel(true);
            }
            loaderInfos.clear();
        }

        /**
         * Prints nothing when there are no loaders; otherwise prints each id and LoaderInfo and
         * then that loader's own dump, with deeper indentation.
         */
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
                         String[] args) {
            if (loaderInfos.size() > 0) {
                writer.print(prefix);
                writer.println(StringDecryptor.decrypt(""));
                String innerPrefix = prefix + "    ";
                for (int i = 0; i < loaderInfos.size(); i++) {
                    LoaderInfo li = loaderInfos.valueAt(i);
                    writer.print(prefix);
                    writer.print(StringDecryptor.decrypt(""));
                    writer.print(loaderInfos.keyAt(i));
                    writer.print(StringDecryptor.decrypt(""));
                    writer.println(li.toString());
                    li.dump(innerPrefix, fd, writer, args);
                }
            }
        }
    }

    private final LifecycleOwner owner;
    private final LoaderViewModel viewModel;

    /**
     * The ViewModel comes from the store, while owner is used only for the short class tag in
     * toString.
     */
    LoaderManagerImpl(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        viewModel = LoaderViewModel.get(store);
    }

    /**
     * Delegates to reactivateLoaders, which re-registers each observer with its saved lifecycle
     * owner.
     */
    @Override
    public void stop() {
        viewModel.reactivateLoaders();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(StringDecryptor.decrypt(""));
        DebugUtils.buildShortClassTag(owner, sb);
        sb.append(StringDecryptor.decrypt(""));
        return sb.toString();
    }

    @Override
    @Deprecated
    public void dump(String prefix, FileDescriptor fd,
                     PrintWriter writer, String[] args) {
        viewModel.dump(prefix, fd, writer, args);
    }

    /**
     * 观察者，用于回调 {@link LoaderCallbacks} 接口
     *
     * @param <D> Loader 类型
     */
    static class LoaderObserver<D> implements Observer<D> {
        private Loader<D> loader;
        private LoaderCallbacks<D> callback;
        private boolean hasDeliveredData;

        /**
         * hasDeliveredData is set only after the callback returns, so reset sends onLoaderReset
         * only to observers that received at least one value.
         */
        @Override
        public void onChanged(D data) {
            if (DEBUG) Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + loader + StringDecryptor.decrypt("")
                    + loader.dataToString(data));
            // 将任务结果交给回调
            callback.onLoadFinished(loader, data);
            hasDeliveredData = true;
        }

        boolean hasDeliveredData() {
            return hasDeliveredData;
        }

        /**
         * An observer that never received data gets no reset callback.
         */
        void reset() {
            if (hasDeliveredData) {
                if (DEBUG) Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + loader);
                callback.onLoaderReset(loader);
            }
        }

        @Override
        public String toString() {
            return callback.toString();
        }

        public void dump(String prefix, PrintWriter writer) {
            writer.print(prefix);
            writer.print(StringDecryptor.decrypt(""));
            writer.println(hasDeliveredData);
        }
    }

    /**
     * 保存单个 {@link DataLoader} 及其观察者的状态
     */
    public static class LoaderInfo<D> extends MutableLiveData<D>
            implements Loader.OnLoadCompleteListener<D> {
        private int id;
        private Bundle args;
        private Loader<D> loader;
        private LifecycleOwner lifecycleOwner;
        private LoaderObserver<D> observer;
        /**
         * A loader waiting to be reset; the next setValue resets it and clears this field.
         */
        private Loader<D> pendingLoader;

        Loader<D> getLoader() {
            return loader;
        }

        /**
         * LiveData calls this when the active observer count goes from zero to one, and onInactive
         * when it drops back to zero, which ties loading to the observer's lifecycle.
         */
        @Override
        protected void onActive() {
            if (DEBUG) Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this);
            loader.startLoading();
        }

        @Override
        protected void onInactive() {
            if (DEBUG) Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this);
            loader.stopLoading();
        }

        /**
         * Removes through super so that the override below does not clear lifecycleOwner and
         * observer, then observes again with the same pair. Nothing happens when either of them is
         * null.
         */
        void reactivate() {
            LifecycleOwner lifecycleOwner = this.lifecycleOwner;
            LoaderObserver<D> observer = this.observer;
            if (lifecycleOwner != null && observer != null) {
                super.removeObserver(observer);
                observe(lifecycleOwner, observer);
            }
        }

        /**
         * The saved owner and observer are cleared whichever observer is removed, so reactivate
         * afterwards does nothing.
         */
        @Override
        public void removeObserver(Observer<? super D> observerArg) {
            super.removeObserver(observerArg);
            lifecycleOwner = null;
            observer = null;
        }

        /**
         * setValue may only be called on the main thread, so results arriving on any other thread
         * go through postValue, which delivers them later on the main thread.
         */
        @Override
        public void onLoadComplete(Loader<D> loader, D data) {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                setValue(data);
            } else {
                postValue(data);
            }
        }

        /**
         * Returns the loader for reuse only when cancelLoader is false and the observer is either
         * absent or has delivered data; otherwise it resets the loader and returns pendingLoader.
         * Example: cancelLoader false with an observer that never received data resets the loader.
         * The listener is unregistered in both cases, so later completions no longer reach this
         * object.
         */
        Loader<D> cancel(boolean cancelLoader) {
            if (DEBUG) Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this);
            loader.cancelLoad();
            loader.abandon();
            // 移除观察者会清空字段，所以先保存引用
            LoaderObserver<D> observer = this.observer;
            if (observer != null) {
                removeObserver(observer);
                if (cancelLoader) {
                    observer.reset();
                }
            }
            loader.unregisterListener(this);

            if ((observer == null || observer.hasDeliveredData()) && !cancelLoader) {
                return loader;
            }

            loader.reset();
            return pendingLoader;
        }

        /**
         * The old pendingLoader is reset only after the new value is stored.
         */
        @Override
        public void setValue(D data) {
            super.setValue(data);
            if (pendingLoader != null) {
                pendingLoader.reset();
                pendingLoader = null;
            }
        }

        /**
         * Combines the identity hash, the id and the loader's short class tag.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(64);
            sb.append(StringDecryptor.decrypt(""));
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(StringDecryptor.decrypt(""));
            sb.append(id);
            sb.append(StringDecryptor.decrypt(""));
            DebugUtils.buildShortClassTag(loader, sb);
            sb.append(StringDecryptor.decrypt(""));
            return sb.toString();
        }

        /**
         * Nested dumps use two extra spaces of indentation; the observer part is printed only
         * while an observer is attached.
         */
        public void dump(String prefix, FileDescriptor fd,
                         PrintWriter writer, String[] args) {
            writer.print(prefix);
            writer.print(StringDecryptor.decrypt(""));
            writer.print(id);
            writer.print(StringDecryptor.decrypt(""));
            writer.println(this.args);
            writer.print(prefix);
            writer.print(StringDecryptor.decrypt(""));
            writer.println(loader);
            loader.dump(prefix + "  ", fd, writer, args);
            if (observer != null) {
                writer.print(prefix);
                writer.print(StringDecryptor.decrypt(""));
                writer.println(observer);
                observer.dump(prefix  + "  ", writer);
            }
            writer.print(prefix);
            writer.print(StringDecryptor.decrypt(""));
            writer.println(getLoader().dataToString(getValue()));
            writer.print(prefix);
            writer.print(StringDecryptor.decrypt(""));
            writer.println(hasActiveObservers());
        }

    }
}
