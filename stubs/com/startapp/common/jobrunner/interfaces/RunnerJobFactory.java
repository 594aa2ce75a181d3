// Stand-in for a StartApp SDK internal: makes the job of an id (or null).
package com.startapp.common.jobrunner.interfaces;

public interface RunnerJobFactory {
    RunnerJob createJob(int jobId);
}
