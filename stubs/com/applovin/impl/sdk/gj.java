// Stand-in for an AppLovin SDK internal (VAST ad copy): a node of a parsed XML document (name, attributes, text, children).
package com.applovin.impl.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class gj {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<gj> children = new ArrayList<>();
    private String text;

    public gj(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }

    public Map<String, String> b() {
        return attributes;
    }

    public String c() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void addChild(gj child) {
        children.add(child);
    }

    /** The children of this name. */
    public List<gj> a(String childName) {
        List<gj> result = new ArrayList<>();
        for (gj child : children) {
            if (child.name.equalsIgnoreCase(childName)) {
                result.add(child);
            }
        }
        return result;
    }

    /** The first child of this name, or null. */
    public gj b(String childName) {
        for (gj child : children) {
            if (child.name.equalsIgnoreCase(childName)) {
                return child;
            }
        }
        return null;
    }

    /** The first node of this name below this one (any depth), or null. */
    public gj c(String descendantName) {
        for (gj child : children) {
            if (child.name.equalsIgnoreCase(descendantName)) {
                return child;
            }
            gj found = child.c(descendantName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "<" + name + " " + attributes + ">" + (text == null ? "" : text);
    }
}
