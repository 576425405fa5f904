// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the members the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
