/*
 * Does no image work: it forwards the input and output paths, capture id, quality, rotation and
 * height to the callback, so both URIs and the callback must be non-null.
 */
package quanodor;

public class SaveImageTask extends ImageTask {

    @Override
    public TaskContext process(TaskContext task) {

        int height = task.getRequest().getHeight();
        int rotation = task.getRequest().getRotation();
        task.getRequest().getCallback().onImageReady(task.getRequest().getInputUri().getPath(), task.getRequest().getOutputUri().getPath(), task.getCaptureId(), task.getRequest().getQuality(), rotation, height);
        return null;
    }
}
