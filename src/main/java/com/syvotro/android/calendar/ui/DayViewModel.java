/*
 * Immutable data for one day cell: its label, whether it is selected and a fade flag.
 */
package com.syvotro.android.calendar.ui;

public class DayViewModel {
    private String name;
    private boolean selected;
    private boolean fade;

    public DayViewModel(String name, boolean selected, boolean fade) {

        this.name = name;
        this.selected = selected;
        this.fade = fade;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isFade(){
        return fade;
    }
}
