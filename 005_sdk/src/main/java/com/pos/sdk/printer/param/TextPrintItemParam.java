package com.pos.sdk.printer.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of text to print. A new item prints at size 24, left aligned.
 */
public class TextPrintItemParam implements Parcelable {
    private String content;
    private int textSize = 24;
    private PrintItemAlign itemAlign = PrintItemAlign.LEFT;

    public TextPrintItemParam() {
    }

    protected TextPrintItemParam(Parcel in) {
        content = in.readString();
        textSize = in.readInt();
        itemAlign = PrintItemAlign.valueOf(in.readString());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public PrintItemAlign getItemAlign() {
        return itemAlign;
    }

    public void setItemAlign(PrintItemAlign itemAlign) {
        this.itemAlign = itemAlign;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(textSize);
        dest.writeString(itemAlign.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextPrintItemParam> CREATOR = new Creator<TextPrintItemParam>() {
        @Override
        public TextPrintItemParam createFromParcel(Parcel in) {
            return new TextPrintItemParam(in);
        }

        @Override
        public TextPrintItemParam[] newArray(int size) {
            return new TextPrintItemParam[size];
        }
    };
}
