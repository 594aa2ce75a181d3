package quanodor;

import com.ellevan.bean.Story;

final class StoryResponseParser extends cea implements ccv {
    public static final StoryResponseParser INSTANCE = new StoryResponseParser();

    StoryResponseParser() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return parse(obj);
    }

    public final PagedList<Story> parse(Object obj) {
        cdz.b(obj, StringDecryptor.decrypt("GR0="));
        return StoryRepository.access$parseStories(StoryRepository.INSTANCE, obj);
    }
}
