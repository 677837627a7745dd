package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.AlignType;
import com.syvotro.android.printer.command.Bold;
import com.syvotro.android.printer.command.CharSizeScale;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.EmptyLine;
import com.syvotro.android.printer.command.Line;
import com.syvotro.android.printer.command.Text;
import com.syvotro.android.printer.command.TextAlign;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.uitil.JoinArrayUtil;

/**
 * 单行打印解析器
 * <p>
 * 打印单行时，需要指定文字的属性，如粗体、高度、宽度、对齐方式、文字内容
 *
 */
public class LineParser<T extends Line> implements CommandParser<T> {

    /**
     * 字符的编码形式，默认是 GBK
     */
    private String charset = "GBK";

    public LineParser() {
    }

    /**
     * The charset is used only for the line's text; the control bytes do not depend on it.
     */
    public LineParser(String charset) {
        this.charset = charset;
    }

    /**
     * 将一个单行对象解析成字节数组
     * @param line 单行对象
     * @param printerConfig 打印本配置
     * @return 单行打印指令码
     */
    @Override
    public byte[] parseCommand(T line, PrinterConfig printerConfig) {
        byte[] scaleArray = getScaleByteArray(line.widthScale, line.heightScale, printerConfig);
        byte[] boldArray = getBoldModeArray(line.isBold, printerConfig);
        byte[] justification = getJustificationArray(line.alignType, printerConfig);
        byte[] contentArray = getContentByteArray(line.content, printerConfig);
        return new JoinArrayUtil()
                .add(scaleArray)
                .add(boldArray)
                .add(justification)
                .add(contentArray)
                .add(new EmptyLine(1).parseCommand(printerConfig))
                .join();
    }

    /**
     * 根据打印内容，获取指令码
     * @param content 打印内容
     * @param printerConfig 打印机配置
     * @return 打印内容指令码
     */
    private byte[] getContentByteArray(String content, PrinterConfig printerConfig) {
        // The text is encoded with this parser's charset, which is GBK unless the constructor was
        // given another one.
        return new Text(content, charset).parseCommand(printerConfig);
    }

    /**
     * 根据对齐方式，获取对齐方式指令码
     * @param alignType 对齐方式
     * @param printerConfig 打印机配置
     * @return 打印对齐指令码
     */
    private byte[] getJustificationArray(AlignType alignType, PrinterConfig printerConfig) {
        return new TextAlign(alignType).parseCommand(printerConfig);
    }

    /**
     * 根据粗体设置，获取粗体指令码
     * @param isBold 是否粗体
     * @param printerConfig 打印机配置
     * @return 粗体指令码
     */
    private byte[] getBoldModeArray(boolean isBold, PrinterConfig printerConfig) {
        return new Bold(isBold).parseCommand(printerConfig);
    }

    /**
     * 根据倍数值，获取倍数指令码
     * @param widthScale 宽度倍数
     * @param heightScale 高度倍数
     * @param printerConfig 打印机配置
     * @return 倍数指令码
     */
    private byte[] getScaleByteArray(int widthScale, int heightScale, PrinterConfig printerConfig) {
        return new CharSizeScale(widthScale, heightScale).parseCommand(printerConfig);
    }
}
