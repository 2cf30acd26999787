/*
 * Parcelable set of printer settings: mode, paper width, darkness, a StartStudent flag and an
 * extra Bundle, sent to the remote printer by PrinterDevice.setPrintMode. Builder starts from mode
 * 0, paper width 58, darkness 70 and StartStudent false, and its setters change those fields in
 * place. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.pos.sdk.printer;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PrinterModeSet implements Parcelable {
    private int Mode;
    private int PaperWidth;//paper width of receipt mode
    private int DarkKness;
    private boolean StartStudent;
    /**
     * Builder leaves this null; writeBundle and readBundle carry null through.
     */
    private Bundle bundle;

    /**
     * These are the mode values that PrinterDevice.isReceiptMode checks for (0) and isLabelMode
     * checks for (1).
     */
    public static final int DEFAULT_PRINT_MODE_VALUE = 0;
    public static final int LABEL_PRINT_MODE_VALUE = 1;
    public static final int DEFAULT_PAPER_WIDTH_VALUE = 58;
    public static final int DEFAULT_TEXT_DARKNESS_VALUE = 70;


    public PrinterModeSet() {

    }

    /**
     * The field order here must match writeToParcel: three ints, one byte for the flag, then the
     * Bundle.
     */
    protected PrinterModeSet(Parcel in) {
        Mode = in.readInt();
        PaperWidth = in.readInt();
        DarkKness = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        StartStudent = in.readByte() != 0;
        bundle = in.readBundle();
    }

    public static final Creator<PrinterModeSet> CREATOR = new Creator<PrinterModeSet>() {
        @Override
        public PrinterModeSet createFromParcel(Parcel in) {
            return new PrinterModeSet(in);
        }

        @Override
        public PrinterModeSet[] newArray(int size) {
            return new PrinterModeSet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(Mode);
        parcel.writeInt(PaperWidth);
        parcel.writeInt(DarkKness);
        parcel.writeByte((byte) (StartStudent ? 1 : 0));
        parcel.writeBundle(bundle);
    }


    public static class Builder {
        /**
         * build returns this same object, not a copy, so setters called on the Builder after build
         * still change the returned instance.
         */
        PrinterModeSet printerModeSet;

        public Builder() {
            printerModeSet = new PrinterModeSet();
            printerModeSet.setMode(PrinterModeSet.DEFAULT_PRINT_MODE_VALUE);
            printerModeSet.setDarkKness(PrinterModeSet.DEFAULT_TEXT_DARKNESS_VALUE);
            printerModeSet.setPaperWidth(PrinterModeSet.DEFAULT_PAPER_WIDTH_VALUE);
            printerModeSet.setStartStudent(false);
        }

        public Builder setStartStudent(boolean open) {
            printerModeSet.setStartStudent(open);
            return this;
        }

        public Builder setMode(int printerMode) {
            printerModeSet.setMode(printerMode);
            return this;
        }

        public Builder setPaperWidth(int paperWidth) {
            printerModeSet.setPaperWidth(paperWidth);
            return this;
        }

        public Builder setDarkKness(int darkKness) {
            printerModeSet.setDarkKness(darkKness);
            return this;
        }

        public PrinterModeSet build() {
            return printerModeSet;
        }
    }

    public int getMode() {
        return Mode;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    public int getPaperWidth() {
        return PaperWidth;
    }

    public void setPaperWidth(int paperWidth) {
        PaperWidth = paperWidth;
    }

    public int getDarkKness() {
        return DarkKness;
    }

    public void setDarkKness(int darkKness) {
        DarkKness = darkKness;
    }

    public boolean isStartStudent() {
        return StartStudent;
    }

    public void setStartStudent(boolean startStudent) {
        StartStudent = startStudent;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
