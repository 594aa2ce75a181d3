package quanodor;

public class StoryResourceUtils {
}
