package com.ellevan.bean;

public class PageLayout {
}
