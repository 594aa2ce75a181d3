package com.belsaren.quanodor.free.model;

/** Where an edited photo came from, carried along for the editor's event logs. */
public class StatisticsInfo {
    public String fromSource;
    public String container;
    public String category;

    public StatisticsInfo(String fromSource, String container, String category) {
        this.fromSource = fromSource;
        this.container = container;
        this.category = category;
    }
}
