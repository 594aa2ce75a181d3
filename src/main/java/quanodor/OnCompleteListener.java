/*
 * Implemented by SuccessListenerWrapper and FailureListenerWrapper, which each filter by outcome.
 */
package quanodor;

public interface OnCompleteListener<TResult> {

    /**
     * 当Task被取消、成功或者因异常完成，都会执行这个方法。
     */
    void onComplete(Task<TResult> task);
}
