package com.ellevan.bean;

public class StoryLayer {
}
