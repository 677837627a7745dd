/*
 * Turns one comma-separated text line into a Transition. The first four non-blank fields are the
 * from-state name, the event name, the to-state name and a bracketed, pipe-separated action list.
 * Names are resolved through the two injected EntityParsers. read returns null for a null line,
 * for fewer than four non-blank fields, or when a parser throws. Fields after the fourth are
 * ignored.
 */
package com.syvotro.android.state_machine;

import java.util.ArrayList;
import java.util.List;

public class LineReader<T extends State, K> {
    private EntityParser<T> stateParser;
    private EntityParser<K> eventParser;
    public LineReader(EntityParser<T> stateParser, EntityParser<K> eventParser) {
        this.stateParser = stateParser;
        this.eventParser = eventParser;
    }
    public Transition<T, K> read(String line) {
        Transition<T, K> transition = null;
        if (line != null) {
            String[] parts = line.split(",");
            // The length is checked twice, once on the raw split and again after blanks are
            // dropped. For example, "a,,b,c" splits into four parts but keeps only three, so it
            // yields null.
            if (parts.length > 3) {
                parts = removeEmptyParts(parts);
                if (parts.length > 3) {
                    String preStateName = parts[0];
                    String eventName = parts[1];
                    String nextStateName = parts[2];
                    String actionsPart = parts[3];
                    try {
                        T fromState = stateParser.fromName(preStateName);
                        K event = eventParser.fromName(eventName);
                        T toState = stateParser.fromName(nextStateName);
                        String[] actions = readActions(actionsPart);
                        transition = new Transition<>(fromState, event, toState, actions);
                    } catch (Exception e) {
                        // 解析失败时返回null
                    }
                }
            }
        }
        return transition;
    }
    /**
     * Only a fully bracketed string gives actions. "[open|close]" yields {"open","close"}, and
     * "[]" yields an empty array. "open|close" without brackets also yields no actions.
     */
    private String[] readActions(String actionsStr) {
        if (actionsStr == null || actionsStr.length() == 0) {
            return new String[0];
        }
        if (actionsStr.startsWith("[") && actionsStr.endsWith("]")) {
            String str = actionsStr.substring(1);
            str = str.substring(0, str.length() - 1);
            return removeEmptyParts(str.split("\\|"));
        }
        return new String[0];
    }
    /**
     * Trims each part and keeps the non-empty ones in their original order. For example, {" a ", "
     * ", "b"} becomes {"a","b"}.
     */
    private String[] removeEmptyParts(String[] parts) {
        List<String> newPartList = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (part != null) {
                part = part.trim();
                if (part.length() > 0) {
                    newPartList.add(part);
                }
            }
        }
        String[] actions = newPartList.toArray(new String[0]);
        return actions;
    }
}
