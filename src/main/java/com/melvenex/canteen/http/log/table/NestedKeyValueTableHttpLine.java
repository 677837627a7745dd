/*
 * Renders a table row where one outer key spans several nested key/value rows. The key is wrapped
 * into the left column, and each nested KeyValueTableHttpLine is rendered and stacked on the
 * right. Each line is then joined as the key cell followed by the sub-row text. Sub-rows must be
 * added with addKeyValue before make is called to appear.
 */
package com.melvenex.canteen.http.log.table;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 嵌套的 key value 行，一个大的 key 对应多个小的 key value
 */
public class NestedKeyValueTableHttpLine extends TableHttpLine {

    private String key;
    private int keyWidth;
    private int subKeyWidth;
    private int subValueWidth;
    /**
     * Sub-rows kept in insertion order; all of them share subKeyWidth and subValueWidth.
     */
    private List<KeyValueTableHttpLine> values;

    public NestedKeyValueTableHttpLine(String key, int keyWidth, int subKeyWidth, int subValueWidth) {
        // Width counts only the three columns; the two inner bars are added back when the
        // separator is drawn.
        super(keyWidth + subKeyWidth + subValueWidth);
        this.key = key;
        this.keyWidth = keyWidth;
        this.subKeyWidth = subKeyWidth;
        this.subValueWidth = subValueWidth;

        this.values = new ArrayList<>();
    }

    public void addKeyValue(String key, String value) {
        values.add(new KeyValueTableHttpLine(key, value, subKeyWidth, subValueWidth));
    }

    @Override
    public List<String> make() {

        List<String> keySplit = split(key, keyWidth);
        List<String> subKeyValueLines = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {

            KeyValueTableHttpLine keyValueLine = values.get(i);
            List<String> builders = keyValueLine.make();

            // Each earlier sub-row keeps its dash line to divide it from the next one. The last is
            // dropped because this row draws its own full-width separator at the end.
            if (i == values.size() - 1) {//只有最后一个要移除
                builders.remove(builders.size() - 1);
            }

            subKeyValueLines.addAll(builders);
        }

        // Aligns row counts. Extra key rows get blank sub-cells shaped as bar, spaces, bar,
        // spaces, bar. Extra sub-rows get key cells filled with spaces. With no sub-rows, every
        // key piece is paired with a blank sub-cell.
        if (keySplit.size() != subKeyValueLines.size()) {
            if (keySplit.size() < subKeyValueLines.size()) {
                while (keySplit.size() != subKeyValueLines.size()) {
                    keySplit.add(repeat(" ", keyWidth));
                }
            } else if (keySplit.size() > subKeyValueLines.size()) {
                while (keySplit.size() != subKeyValueLines.size()) {
                    String builder = "|" + repeat(" ", subKeyWidth) +
                            "|" + repeat(" ", subValueWidth) +
                            "|";
                    subKeyValueLines.add(builder);
                }
            }
        }

        List<String> lines = new ArrayList<>();
        for (int i = 0, size = keySplit.size(); i < size; i++) {
            String splitKey = keySplit.get(i);
            if (splitKey.length() < keyWidth) {
                splitKey += repeat(" ", keyWidth - splitKey.length());
            }

            // The key cell has no closing bar of its own because each sub-line begins with one.
            String builder = "|" + splitKey + subKeyValueLines.get(i);
            lines.add(builder);
        }

        // Uses width + 2 dashes for the two inner bars. For example, key 8, sub-key 10 and
        // sub-value 20 give rows of 1+8+1+10+1+20+1 = 42 characters, and 40 dashes between the
        // outer bars.
        lines.add("|" + repeat("-", width + 2) + "|");
        return lines;
    }

}
