/*
 * Lays out one table row as text columns placed side by side across the paper width. Each column
 * gets a width from its share of the weights, wraps its content into lines that fit, and pads each
 * line with spaces according to its alignment. Columns shorter than the tallest get blank lines
 * added on top. The lines are then emitted across the columns one row at a time, ending with a
 * single line feed.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.AlignType;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.LineFeed;
import com.syvotro.android.printer.command.TableColumn;
import com.syvotro.android.printer.command.TableRow;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.paper.Paper;
import com.syvotro.android.printer.paper.Paper58;
import com.syvotro.android.printer.paper.Paper80;
import com.syvotro.android.printer.uitil.JoinArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class TableRowParser implements CommandParser<TableRow> {


    @Override
    public byte[] parseCommand(TableRow tableRow, PrinterConfig printConfig) {
        JoinArrayUtil joinArrayUtil = new JoinArrayUtil();
        Paper paper;
        // Paper size 58 picks the 58 model and 80 picks the 80 model; any other value falls back
        // to the 58 model.
        int paperSize = printConfig.getPaperSize();

        if (paperSize == 58) {
            paper = new Paper58();
        } else if (paperSize == 80) {
            paper = new Paper80();
        } else {
            paper = new Paper58();
        }
        List<TableColumn> cols = tableRow.getColumns();
        // Weights are summed as floats; if they total zero, weight / weightSum is NaN, which casts
        // to 0, so every column but the last gets width 0.
        float weightSum = 0;
        for (TableColumn tableColumn : cols) {
            weightSum += tableColumn.weight;
        }
        List<ColumnLineList> columnLineLists = new ArrayList<>();
        int width = 0;
        int maxHeight = 0;
        for (int i = 0; i < cols.size(); i++) {
            TableColumn tableColumn = cols.get(i);
            int restWidth;
            // The last column takes whatever width is left, so the int truncation never leaves the
            // row short: with a paper width of 32 and weights 1, 1, 1, the first two get (int)(32
            // / 3) = 10 and the last gets 12.
            if (i == cols.size() - 1) {
                restWidth = paper.getWidth() - width;
            } else {
                restWidth = (int) (tableColumn.weight / weightSum * paper.getWidth());
            }
            width += restWidth;
            ColumnLineList columnLines = parseColumn(tableColumn, restWidth);
            columnLines.setWidth(restWidth);
            maxHeight = Math.max(columnLines.getLineHeight(), maxHeight);
            columnLineLists.add(columnLines);
        }
        // Blank lines are inserted at index 0, so a shorter column is pushed down and its text
        // ends on the same line as the tallest column.
        for (ColumnLineList columnLineList : columnLineLists) {
            while (columnLineList.getLines().size() < maxHeight) {
                columnLineList.getLines().add(0, makeEmptyColumnLine(columnLineList.getWidth()));
            }
        }

        // Line j of every column is sent, left to right, before line j + 1.
        for (int j = 0; j < maxHeight; j++) {
            for (ColumnLineList list : columnLineLists) {
                ColumnLine line = list.getLines().get(j);
                joinArrayUtil.add(line.parseCommand(printConfig));
            }
        }
        joinArrayUtil.add(new LineFeed(1).parseCommand(printConfig));
        return joinArrayUtil.join();
    }

    private ColumnLine makeEmptyColumnLine(int width) {
        ColumnLine columnLine = new ColumnLine();
        columnLine.setContent(makeSpace(width));
        return columnLine;
    }

    private ColumnLineList parseColumn(TableColumn tableColumn, int width) {
        List<ColumnLine> lines = new ArrayList<>();
        // In width units, ONE_LENGTH_CHAR characters count 1 and all others count 2; the total is
        // multiplied by the width scale so it compares directly with the column width.
        int actualLength = getLength(tableColumn.content) * tableColumn.widthScale;
        int lineHeight;
        if (actualLength > width) {
            lineHeight = 0;
            // Lines are taken until the whole text is used. For example, 10 units at scale 2 is
            // 20, which in a width of 16 gives 2 lines.
            String content;
            int start = 0;
            while (start < tableColumn.content.length()) {
                content = substring(tableColumn.content, tableColumn.widthScale, start, width);
                ColumnLine line = makeColumnLine(content,
                        tableColumn.widthScale, tableColumn.heightScale,
                        tableColumn.alignType, tableColumn.isBold, width);
                lineHeight++;
                lines.add(line);
                // Because substring always takes at least one character while start is inside the
                // string, start grows on each pass and the loop ends.
                start += content.length();
            }
        } else {
            ColumnLine columnLine = makeColumnLine(tableColumn.content,
                    tableColumn.widthScale, tableColumn.heightScale,
                    tableColumn.alignType, tableColumn.isBold, width);
            lines.add(columnLine);
            lineHeight = 1;
        }
        return new ColumnLineList(lineHeight, lines);
    }

    private ColumnLine makeColumnLine(String content, int widthScale, int heightScale,
                                      AlignType alignType, boolean isBold, int restWidth) {
        ColumnLine columnLine = new ColumnLine();
        columnLine.setBold(isBold);
        columnLine.setWidthScale(widthScale);
        columnLine.setHeightScale(heightScale);
        // restSpace is the width left after the text. Padding divides it by widthScale because
        // each space is widened too: width 16 with 5 units at scale 2 leaves 6, giving 3 spaces. A
        // forced over-wide character makes restSpace negative, and makeSpace then adds nothing.
        int restSpace = restWidth - getLength(content) * widthScale;
        switch (alignType) {
            case LEFT:
                columnLine.setContent(content + makeSpace(restSpace / widthScale));
                break;
            case CENTER:
                // The odd unit goes after the text, so 7 splits into 3 before and 4 after.
                int firstHalf = restSpace / 2;
                int secondHalf = restSpace - firstHalf;
                columnLine.setContent(makeSpace(firstHalf / widthScale) + content + makeSpace(secondHalf / widthScale));
                break;
            case RIGHT:
                columnLine.setContent(makeSpace(restSpace / widthScale) + content);
                break;
            default:
                break;
        }
        return columnLine;
    }

    /**
     * With width 4 and scale 1, a string of 'a', 'b', a two-unit character and 'c' gives the first
     * three characters, 4 units, because adding 'c' would make 5.
     */
    private String substring(String str, int widthScale, int start, int width) {
        int length = 0;
        int subLength = 0;
        for (int i = start; i < str.length(); i++) {
            // Characters are taken while their running total fits in width. The first one that
            // would go past it stops the loop, unless it is the first of the line, so every line
            // takes at least one character.
            length += getCharLength(str.charAt(i)) * widthScale;
            if (length > width && subLength > 0) {
                break;
            }
            subLength++;
        }
        return str.substring(start, subLength + start);
    }

    /**
     * A zero or negative length gives an empty string.
     */
    private String makeSpace(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(" ");
        }
        return builder.toString();
    }

    private int getLength(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += getCharLength(str.charAt(i));
        }
        return length;
    }

    /**
     * Any character not in ONE_LENGTH_CHAR, a CJK character for example, counts as two units.
     */
    private int getCharLength(char ch) {
        if (ONE_LENGTH_CHAR.indexOf(ch) >= 0) {
            return 1;
        }
        return 2;
    }

    private static final String ONE_LENGTH_CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-=+_,.<>;':\"[]{}\\|!@#$%^&*() 1234567890/?`~";

    /**
     * Holds one column's wrapped lines and their count; its width is set after construction and
     * sizes the blank lines added for padding.
     */
    private static class ColumnLineList {
        private int lineHeight;
        private int width;
        private List<ColumnLine> lines;

        public ColumnLineList(int lineHeight, List<ColumnLine> lines) {
            this.lineHeight = lineHeight;
            this.lines = lines;
        }

        public int getLineHeight() {
            return lineHeight;
        }

        public List<ColumnLine> getLines() {
            return lines;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
