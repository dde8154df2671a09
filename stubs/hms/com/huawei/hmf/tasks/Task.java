// Stand-in for HMS's Task (library not served here): already finished; the stand-ins only make failed ones, whose failure listeners run at once.
package com.huawei.hmf.tasks;

public class Task<TResult> {
    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        listener.onFailure(exception);
        return this;
    }

    public boolean isSuccessful() {
        return false;
    }

    public TResult getResult() {
        return null;
    }

    public Exception getException() {
        return exception;
    }
}
