package quanodor;

import defPackage.ResultBean;

/**
 * An ad's click link handed to the loading screen: the click url, the target package and how long to try.
 * It is the click data that defPackage.ClickJumper resolves: the click url is its name, the package its description,
 * the time its duration.
 */
public class LinkInfo extends ResultBean {

    public String getUrl() {
        return url;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        setName(title);
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        setDescription(url);
    }

    public long getTimestamp() {
        return getDuration();
    }

    public void setTimestamp(long timestamp) {
        setDuration(timestamp);
    }
}
