// Stand-in for a StartApp SDK internal: a job id and the delay before it runs.
package com.startapp.common.jobrunner;

public class RunnerRequest {
    private final int id;
    private final long delay;

    RunnerRequest(int id, long delay) {
        this.id = id;
        this.delay = delay;
    }

    public int getId() {
        return id;
    }

    public long getDelay() {
        return delay;
    }

    public static class Builder {
        private final int id;
        private long delay;

        public Builder(int id) {
            this.id = id;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public RunnerRequest build() {
            return new RunnerRequest(id, delay);
        }
    }
}
