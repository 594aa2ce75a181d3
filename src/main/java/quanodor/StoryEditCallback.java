package quanodor;

public interface StoryEditCallback extends BaseOperation {

    void onFinish();
}
