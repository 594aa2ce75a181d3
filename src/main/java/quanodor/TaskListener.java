/*
 * Callback contract for task events, each keyed by the job id and carrying a state code, a
 * current/total progress pair, a file path, an error or a warning. EmptyTaskListener implements
 * every method as a no-op, so a caller can extend it and override only the events it needs.
 */
package quanodor;

/**
 * 任务状态监听器
 */
public interface TaskListener {

    void onStart(long jobId);

    void onState(long jobId, int state);

    /**
     * current is the amount done so far out of total.
     */
    void onProgress(long jobId, long current, long total);

    void onPath(long jobId, String path);

    void onSuccess(long jobId, String path);

    void onFailure(long jobId, String error);

    void onCancel(long jobId);

    void onWarning(long jobId, String warning);

    /**
     * 空的监听器
     */
    class EmptyTaskListener implements TaskListener {

        @Override
        public void onStart(long taskId) {

        }

        @Override
        public void onState(long taskId, int state) {

        }

        @Override
        public void onProgress(long taskId, long progress, long total) {

        }

        @Override
        public void onPath(long taskId, String path) {

        }

        @Override
        public void onSuccess(long taskId, String path) {

        }

        @Override
        public void onFailure(long taskId, String error) {

        }

        @Override
        public void onCancel(long taskId) {

        }

        @Override
        public void onWarning(long taskId, String warning) {

        }
    }
}
