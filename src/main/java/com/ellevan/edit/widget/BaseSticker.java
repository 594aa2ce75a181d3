package com.ellevan.edit.widget;

public class BaseSticker {
}
