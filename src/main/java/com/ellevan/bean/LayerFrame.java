package com.ellevan.bean;

public class LayerFrame {
}
