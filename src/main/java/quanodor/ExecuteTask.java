/*
 * A Runnable used by TaskDispatcher's thread pool to execute one BaseRequest. A null request is
 * skipped.
 */
package quanodor;

final class ExecuteTask implements Runnable {

    final BaseRequest request;

    ExecuteTask(BaseRequest baseRequest) {
        this.request = baseRequest;
    }

    @Override
    public final void run() {
        BaseRequest baseRequest = this.request;
        if (baseRequest == null) {
            return;
        }
        baseRequest.execute();
    }
}
