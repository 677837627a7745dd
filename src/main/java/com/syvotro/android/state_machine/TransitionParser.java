/*
 * Reads a whole stream as UTF-8 text and turns each newline-separated line into a Transition
 * through LineReader. Lines that do not parse are skipped without error, so the result may be
 * empty but is never null.
 */
package com.syvotro.android.state_machine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TransitionParser<T extends State, K> {
    private LineReader<T, K> lineReader;

    public TransitionParser(EntityParser<T> stateParser, EntityParser<K> eventParser) {
        lineReader = new LineReader<>(stateParser, eventParser);
    }

    /**
     * 输入方式：
     * state,event,state,[action1|action2|...]
     * state1,event1,state2,[]
     * @param stream 状态转移文件
     * @return 状态转移
     */
    public List<Transition<T, K>> readStream(InputStream stream) {
        List<Transition<T, K>> transitions = new ArrayList<>();
        String str = readFile(stream);
        if (str != null) {
            // Splitting on "\n" alone leaves a trailing "\r" on CRLF lines. That "\r" lands in the
            // action field, where LineReader's trimming removes it, so "a,b,c,[x]\r" still gives
            // action "x".
            for (String line : str.split("\\n")) {
                Transition<T, K> transition = lineReader.read(line);
                if (transition != null) {
                    transitions.add(transition);
                }
            }
        }
        return transitions;
    }
    /**
     * Reads in 1024-byte chunks until read returns zero or less, then decodes the bytes as UTF-8.
     * It returns null for a null stream or a failed read, and readStream turns that into an empty
     * list.
     */
    private String readFile(InputStream stream) {
        String str = null;
        if (stream != null) {
            final int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int readCount;
            ByteArrayOutputStream arrayStream = new ByteArrayOutputStream();
            try {
                while ((readCount = stream.read(buffer)) > 0) {
                    arrayStream.write(buffer, 0, readCount);
                }
                str = arrayStream.toString("UTF-8");
            } catch (IOException e) {
                // 读取失败时返回null
            }
        }
        return str;
    }
}
