package com.ellevan.model.db;

import com.ellevan.bean.Story;

import java.util.List;

public interface StoryDao {
    long insert(Story story);

    // Removes the given stories by their id.
    void insertAll(List<Story> list);

    List<Story> getAll();
}
