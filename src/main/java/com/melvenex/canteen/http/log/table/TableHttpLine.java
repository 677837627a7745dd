package com.melvenex.canteen.http.log.table;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 表格形式，每一行的描述
 */
public abstract class TableHttpLine {

    private static final String ONE_LENGTH_CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-=+_,.<>;':\"[]{}\\|!@#$%^&*() 1234567890/?`~";

    protected int width;

    public TableHttpLine(int width) {
        this.width = width;
    }

    protected String repeat(String content, int repeatCount) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < repeatCount; i++) {
            stringBuilder.append(content);
        }
        return stringBuilder.toString();
    }

    protected List<String> split(String content, int keyWidth) {
        List<String> splits = new ArrayList<>();
        int length = getLength(content);
        // The piece count starts at the display length divided by the width, rounded up: "abcdef" at
        // width 4 gives "abcd" and "ef". It grows while characters remain after the last piece.
        // Null or empty content gives no pieces.
        int numbers = (int) Math.ceil(length / (double) keyWidth);
        int beginIndex = 0;
        for (int i = 0; i < numbers; i++) {
            SubStringResult substring = substring(content, beginIndex, keyWidth);
            splits.add(substring.result);
            // endIndex is a character count, so beginIndex stays a char index into content, not a
            // column offset.
            beginIndex += substring.endIndex;
            if (i == numbers - 1 && substring.endIndex > 0 && beginIndex < content.length()) {
                numbers++;
            }
        }
        return splits;
    }

    private SubStringResult substring(String content, int startIndex, int columnWidth) {

        SubStringResult result = new SubStringResult();

        int endIndex = 0;
        int totalLength = 0;
        while (startIndex < content.length()) {
            int charLength = getCharLength(content.charAt(startIndex));
            // Stops before a character that would overflow the column, so a piece can be one
            // column short when the next character is two wide. The first character of a piece is
            // always taken, so a column narrower than that character still advances.
            if (totalLength + charLength <= columnWidth || endIndex == 0) {
                totalLength += charLength;
                endIndex++;
                startIndex++;
            } else {
                break;
            }
        }

        // startIndex has advanced by endIndex, so this recovers the piece's original start.
        String substring = content.substring(startIndex - endIndex, startIndex);
        result.endIndex = endIndex;
        result.result = substring;
        return result;
    }

    protected int getLength(String content) {
        int length = 0;
        if (content == null) {
            return length;
        }
        for (int i = 0; i < content.length(); i++) {
            length += getCharLength(content.charAt(i));
        }
        return length;
    }

    /**
     * 在 ONE_LENGTH_CHAR 中的字符占一格，其余字符（如中文）占两格
     */
    private int getCharLength(char c) {
        if (ONE_LENGTH_CHAR.indexOf(c) >= 0) {
            return 1;
        } else {
            return 2;
        }
    }

    public abstract List<String> make();

}
