package com.syvotro.android.option_dialog;

/**
 * One row of the option dialog: its name and whether it is the selected one.
 */
public class OptionItem {

    private String name;
    private boolean selected;

    public OptionItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
