/*
 * Contract for a timestamped profile record holding a user, an enabled flag, a level, tags, a
 * creation time and a title.
 */
package com.belsaren.quanodor.ugc.bean;

import java.util.List;

public interface UserProfile extends Timestamped {

    void setUser(User user);

    User getUser();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setLevel(int level);

    void setTags(List<String> tags);

    List<String> getTags();

    void setCreatedAt(long createdAt);

    long getCreatedAt();

    void setTitle(String title);

    void setLevelWithLabel(int level, String label);

}
