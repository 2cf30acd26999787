package com.pos.sdk.printer.models;

/**
 * 文本打印项
 */
public class TextPrintLine extends PrintLine {

    private String content;

    private void initLine(String content, int position) {
        // Type 0 selects the text branch in POIPrinterManage.addPrintLine.
        this.type = 0; // 文本类型
        this.content = content;
        this.position = position;
    }

    public TextPrintLine(String content, int position) {
        initLine(content, position);
    }

    /**
     * 默认位置为 0 (left)
     * @param content
     */
    public TextPrintLine(String content) {
        initLine(content, 0);
    }

    public String getContent() {
        return content;
    }
}
