/*
 * Renders one key/value row of a text table. Each side is wrapped to its column width in display
 * cells, with non-listed characters counted as two cells. The row emits one bordered line per
 * wrapped piece, followed by a dash separator line.
 */
package com.melvenex.canteen.http.log.table;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 一行 key value 类型的行 可以换行
 */
public class KeyValueTableHttpLine extends TableHttpLine {

    private String key;
    private String value;

    private int keyWidth;
    private int valueWidth;

    /**
     * The parent width is the sum of both columns; make adds the middle bar when drawing the
     * separator.
     */
    public KeyValueTableHttpLine(String key, String value, int keyWidth, int valueWidth) {
        super(keyWidth + valueWidth);
        this.key = key;
        this.value = value;
        this.keyWidth = keyWidth;
        this.valueWidth = valueWidth;
    }

    @Override
    public List<String> make() {
        List<String> lines = new ArrayList<>();

        List<String> keySplit = split(key, keyWidth);
        List<String> valueSplit = split(value, valueWidth);

        // Pads the shorter side with empty strings so both sides have the same row count. For
        // example, a key wrapping to 1 piece and a value wrapping to 3 pieces gives 2 blank key
        // cells.
        if (keySplit.size() != valueSplit.size()) {
            if (keySplit.size() > valueSplit.size()) {
                while (keySplit.size() != valueSplit.size()) {
                    valueSplit.add("");
                }
            } else if (keySplit.size() < valueSplit.size()) {
                while (keySplit.size() != valueSplit.size()) {
                    keySplit.add("");
                }
            }
        }

        for (int i = 0; i < keySplit.size(); i++) {

            StringBuilder builder = new StringBuilder();
            builder.append("|");

            String splitKey = keySplit.get(i);
            builder.append(splitKey);
            // Pads up to keyWidth in display cells. A piece that ended one cell short, because a
            // two-cell character did not fit, gets one space.
            if (getLength(splitKey) < keyWidth) {
                builder.append(repeat(" ", keyWidth - getLength(splitKey)));
            }

            builder.append("|");

            String splitValue = valueSplit.get(i);
            builder.append(splitValue);
            if (getLength(splitValue) < valueWidth) {
                builder.append(repeat(" ", valueWidth - getLength(splitValue)));
            }
            builder.append("|");

            lines.add(builder.toString());
        }
        // Uses width + 1 dashes to cover both columns plus the middle bar. For example, key 10 and
        // value 20 give 31 dashes, matching the 33-character rows. When key and value are both
        // null or empty, only this line is returned.
        lines.add("|" + repeat("-", width + 1) + "|");
        return lines;
    }

}
