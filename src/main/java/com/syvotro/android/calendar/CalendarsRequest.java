/*
 * Carries calendar look settings as plain int values: colors, sizes, height, width and several Pic
 * values. creat returns a Builder whose setters each write one field and return the builder for
 * chaining. build hands back the very instance the builder has been writing, not a copy. Fields
 * never set keep Java's default of 0, so an unset value cannot be told apart from an explicit 0.
 * No setter checks its argument.
 */
package com.syvotro.android.calendar;

/**
 * Has no setters of its own; its private fields are written only through the nested Builder, which
 * has access to them.
 */
public class CalendarsRequest {
    private int bgColor;
    private int titleColor;
    private int titleSize;
    /**
     * Height and width share one declaration, but each has its own builder method and getter.
     */
    private int height, width;
    private int yearColor, yearSize;
    private int weekColor, weekSize;
    private int dayColor, daySize, dayBgColor;
    /**
     * Four separate Pic values for year and month, left and right; setting one leaves the others
     * at their current value.
     */
    private int yearLeftPic,monthLeftPic,yearRightPic,monthRightPic;
    private int backPic;
    private int addTimePic,minusTimePic;
    private int hourColor,hourSize,minuteColor,minuteSize;
    private int confirmColor,confirmSize;

    /**
     * Each call starts a fresh Builder around a fresh request, so separate chains never share
     * state.
     */
    public static CalendarsRequest.Builder creat() {
        return new Builder();
    }

    /**
     * Getters only read. A value can still change after build if the Builder that produced this
     * object is used again.
     */
    public int getBgColor() {
        return bgColor;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getYearColor() {
        return yearColor;
    }

    public int getYearSize() {
        return yearSize;
    }

    public int getWeekColor() {
        return weekColor;
    }

    public int getWeekSize() {
        return weekSize;
    }

    public int getDayColor() {
        return dayColor;
    }

    public int getDaySize() {
        return daySize;
    }

    public int getDayBgColor() {
        return dayBgColor;
    }

    public int getYearLeftPic() {
        return yearLeftPic;
    }

    public int getMonthLeftPic() {
        return monthLeftPic;
    }

    public int getYearRightPic() {
        return yearRightPic;
    }

    public int getMonthRightPic() {
        return monthRightPic;
    }

    public int getBackPic() {
        return backPic;
    }

    public int getAddTimePic() {
        return addTimePic;
    }

    public int getMinusTimePic() {
        return minusTimePic;
    }

    public int getHourColor() {
        return hourColor;
    }

    public int getHourSize() {
        return hourSize;
    }

    public int getMinuteColor() {
        return minuteColor;
    }

    public int getMinuteSize() {
        return minuteSize;
    }

    public int getConfirmColor() {
        return confirmColor;
    }

    public int getConfirmSize() {
        return confirmSize;
    }

    public static class Builder {
        /**
         * Created with the builder and changed by every setter; final fixes only the reference,
         * not the fields it points to.
         */
        private final CalendarsRequest calendarsRequest = new CalendarsRequest();

        /**
         * Setters may be called in any order and more than once; the last call for a field wins.
         */
        public Builder bgColor(int bgColor) {
            this.calendarsRequest.bgColor = bgColor;
            return this;
        }

        public Builder titleColor(int titleColor) {
            this.calendarsRequest.titleColor = titleColor;
            return this;
        }

        public Builder titleSize(int titleSize) {
            this.calendarsRequest.titleSize = titleSize;
            return this;
        }

        public Builder height(int height) {
            this.calendarsRequest.height = height;
            return this;
        }

        public Builder width(int width) {
            this.calendarsRequest.width = width;
            return this;
        }

        public Builder yearColor(int yearColor) {
            this.calendarsRequest.yearColor = yearColor;
            return this;
        }

        public Builder yearSize(int yearSize) {
            this.calendarsRequest.yearSize = yearSize;
            return this;
        }

        public Builder weekColor(int weekColor) {
            this.calendarsRequest.weekColor = weekColor;
            return this;
        }

        public Builder weekSize(int weekSize) {
            this.calendarsRequest.weekSize = weekSize;
            return this;
        }

        public Builder dayColor(int dayColor) {
            this.calendarsRequest.dayColor = dayColor;
            return this;
        }

        public Builder daySize(int daySize) {
            this.calendarsRequest.daySize = daySize;
            return this;
        }

        public Builder dayBgColor(int dayBgColor) {
            this.calendarsRequest.dayBgColor = dayBgColor;
            return this;
        }

        public Builder yearLeftPic(int yearLeftPic) {
            this.calendarsRequest.yearLeftPic = yearLeftPic;
            return this;
        }

        public Builder monthLeftPic(int monthLeftPic) {
            this.calendarsRequest.monthLeftPic = monthLeftPic;
            return this;
        }

        public Builder yearRightPic(int yearRightPic) {
            this.calendarsRequest.yearRightPic = yearRightPic;
            return this;
        }

        public Builder monthRightPic(int monthRightPic) {
            this.calendarsRequest.monthRightPic = monthRightPic;
            return this;
        }

        public Builder backPic(int backPic) {
            this.calendarsRequest.backPic = backPic;
            return this;
        }

        public Builder addTimePic(int addTimePic) {
            this.calendarsRequest.addTimePic = addTimePic;
            return this;
        }

        public Builder minusTimePic(int minusTimePic) {
            this.calendarsRequest.minusTimePic = minusTimePic;
            return this;
        }

        public Builder hourColor(int hourColor) {
            this.calendarsRequest.hourColor = hourColor;
            return this;
        }

        public Builder hourSize(int hourSize) {
            this.calendarsRequest.hourSize = hourSize;
            return this;
        }

        public Builder minuteColor(int minuteColor) {
            this.calendarsRequest.minuteColor = minuteColor;
            return this;
        }

        public Builder minuteSize(int minuteSize) {
            this.calendarsRequest.minuteSize = minuteSize;
            return this;
        }

        public Builder confirmColor(int confirmColor) {
            this.calendarsRequest.confirmColor = confirmColor;
            return this;
        }

        public Builder confirmSize(int confirmSize) {
            this.calendarsRequest.confirmSize = confirmSize;
            return this;
        }

        /**
         * Returns the same object on every call, so calling build twice yields one shared
         * instance, and setters called after build change a request already handed out.
         */
        public CalendarsRequest build() {
            return this.calendarsRequest;
        }

    }

}
