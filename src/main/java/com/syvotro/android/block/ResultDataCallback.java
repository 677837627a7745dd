/*
 * Adapts the piece callback into data-carrying handlers. onResult ignores the piece and switches
 * on the Result value to call one abstract handler, passing the data last given to setData.
 */
package com.syvotro.android.block;

public abstract class ResultDataCallback<T> implements ResultCallback {
    private T data;

    @Override
    public void onResult(Result result, Piece piece) {
        switch (result) {
            // data is still null here if setData was never called.
            case OK:
                onSucceed(data);
                break;
            case CANCEL:
                // CANCEL is the only outcome whose handler gets no data.
                onCanceled();
                break;
            case FAILED:
                onFailed(data);
                break;
            case DELETE:
                onDeleted(data);
                break;
        }
    }

    public void setData(Object data) {
        // The cast is unchecked, so no type check happens at this point.
        this.data = (T) data;
    }

    public abstract void onSucceed(T data);

    public abstract void onDeleted(T data);

    public abstract void onFailed(Object data);

    public abstract void onCanceled();
}
