/*
 * Keeps the page number of a paged load and passes each result or failure to every registered
 * listener. refresh rewinds to the first page before calling load. loadNextPage loads the current
 * number as it is. A non-empty paged result advances the number, so the next load fetches the
 * following page.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A paged network model: subclasses load the page {@link #pageNumber} and hand the converted
 * result to {@link #notifyResultToListeners}; screens register a listener and call
 * {@link #refresh()} and {@link #loadNextPage()}.
 *
 * @param <F> the network answer's bean
 * @param <T> what listeners get
 */
public abstract class MvvmBaseModel<F, T> implements MvvmDataObserver<F> {
    protected int pageNumber;
    private final boolean isPaging;
    private final int initPageNumber;
    /**
     * Copy-on-write, so a listener that registers during a notification does not disturb the loop
     * over the list.
     */
    private final List<IBaseModelListener<T>> listeners = new CopyOnWriteArrayList<>();

    /**
     * The cache key and the preset data are accepted for the callers' sake; this version keeps no
     * cache.
     */
    public MvvmBaseModel(boolean isPaging, String cachedPreferenceKey, String apkPredefinedData, int... initPageNumber) {
        this.isPaging = isPaging;
        // With no page argument the first page is 1; a caller passing 0 starts counting at 0.
        this.initPageNumber = initPageNumber != null && initPageNumber.length > 0 ? initPageNumber[0] : 1;
        this.pageNumber = this.initPageNumber;
    }

    public abstract void load();

    public void register(IBaseModelListener<T> listener) {
        listeners.add(listener);
    }

    public void refresh() {
        pageNumber = initPageNumber;
        load();
    }

    public void loadNextPage() {
        load();
    }

    public boolean isFirstPage() {
        return pageNumber == initPageNumber;
    }

    protected void notifyResultToListeners(F data, T result, boolean isEmpty) {
        // A null result or an empty List counts as empty even when the caller passed false.
        boolean empty = isEmpty || result == null || (result instanceof List && ((List<?>) result).isEmpty());
        // Read before the increment, so listeners learn which page this result was. With the first
        // page 1, the first result reports firstPage true and leaves pageNumber at 2.
        boolean firstPage = isFirstPage();
        if (isPaging && !empty) {
            pageNumber++;
        }
        for (IBaseModelListener<T> listener : listeners) {
            listener.onLoadFinish(this, result, empty, firstPage, isPaging && !empty);
        }
    }

    protected void loadFail(String message) {
        for (IBaseModelListener<T> listener : listeners) {
            // A failure leaves pageNumber unchanged, so a retry with loadNextPage asks for the
            // same page again.
            listener.onLoadFail(this, message, isFirstPage());
        }
    }
}
