/*
 * A calendar date with a 1-based month and a selected flag used to highlight a grid cell.
 * CalendarUseCase builds the 42-cell grid from these and marks selection by comparing dates.
 */
package com.syvotro.android.calendar;

public class Day {

    private int year;
    private int month;
    private int dayOfMonth;
    private boolean selected;

    public Day(int year, int month, int dayOfMonth) {
        this(year,month,dayOfMonth,false);
    }

    /**
     * Fields are assigned before the checks so the exception text shows the rejected values. The
     * day check only bounds 1 to 31 and does not depend on month length.
     */
    public Day(int year, int month, int dayOfMonth, boolean selected) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.selected = selected;
        if (dayOfMonth <= 0 || dayOfMonth > 31) {
            throw new IllegalArgumentException("Day Out Of Range!" + this);
        }
        if (month <= 0 || month > 12) {
            throw new IllegalArgumentException("Month Out Of Range!" + this);
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Two Days are equal only when both date and selected flag match. hashCode leaves the flag
     * out, which still gives equal objects equal hashes. Use dateEquals to compare dates alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Day) {
            Day other = (Day) obj;
            return this.dateEquals(other) && other.isSelected() == this.isSelected();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = year;
        result = 31 * result + month;
        result = 31 * result + dayOfMonth;
        return result;
    }

    @Override
    public String toString() {
        return "Day{" +
                "year=" + year +
                ", month=" + month +
                ", dayOfMonth=" + dayOfMonth +
                ", selected=" + selected +
                '}';
    }

    /**
     * Ignores selected. A null argument throws, since other is dereferenced.
     */
    public boolean dateEquals(Day other) {
        return other.getYear() == this.getYear() && other.getMonth() == this.getMonth() && other.getDayOfMonth() == this.getDayOfMonth();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
