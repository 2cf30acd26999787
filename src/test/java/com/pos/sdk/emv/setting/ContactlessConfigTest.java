/*
 * Checks that each contactless-kernel config builder turns its setters into the exact TLV hex
 * string or byte array the kernel is given. Each block builds one config, sets a few fields and
 * compares the whole output, so any change to tag order, lengths or defaults shows up as a
 * mismatch. The Paywave part reads single bytes of the built arrays by index instead of comparing
 * them whole.
 */
package com.pos.sdk.emv.setting;

import static org.junit.Assert.assertEquals;

import com.pos.sdk.emv.setting.config.TerminalCapabilities;
import com.pos.sdk.emv.setting.contactless.config.AmexContactlessConfig;
import com.pos.sdk.emv.setting.contactless.config.DiscoverContactlessConfig;
import com.pos.sdk.emv.setting.contactless.config.JCBContactlessConfig;
import com.pos.sdk.emv.setting.contactless.config.MastercardContactlessConfig;
import com.pos.sdk.emv.setting.contactless.config.PaywaveConfigParameters;
import com.pos.sdk.emv.setting.contactless.config.PureContactlessConfig;

import org.junit.Test;

/** The builders of the strings and bytes the contactless kernels take. */
public class ContactlessConfigTest {

    @Test
    public void theBuildersGiveTheTlvTheKernelsTake() {
        TerminalCapabilities capabilities = new TerminalCapabilities("E0F8C8");
        // Clearing manual key entry and CDA turns the E0F8C8 given to the constructor into 60F8C0,
        // one bit off the first byte (E0 to 60) and one off the third (C8 to C0), behind tag 9F33
        // and length 03.
        capabilities.setManualKeyEntry(false);
        capabilities.setCDA(false);
        assertEquals("9F330360F8C0", capabilities.getTerminalCapabilities());
        // Built from a two-byte value, the capabilities read back as E00000 in this assertion, not
        // E0F800.
        assertEquals("E00000", new TerminalCapabilities("E0F8").getTerminalCapabilitiesValue());

        MastercardContactlessConfig mastercard = new MastercardContactlessConfig("E0F8C8");
        mastercard.setContactlessMagStripeModeSupported(false);
        mastercard.setAccountType((byte) 0x40);
        // 19 repeats of 16 hex digits make 304 digits, that is 152 bytes or 0x98; being over 127,
        // the length after tag DF8131 takes two bytes, 81 98, before the table itself.
        String phoneMessages = "0123456789ABCDEF".repeat(19);
        mastercard.setPhoneMessageTable(phoneMessages);
        assertEquals("00", mastercard.getAccountType());
        assertEquals("9F6D0200019F090200029F7E01019F1D080000000000000000DF811701E0DF811801F0DF811901"
                + "08DF811B0180DF811C020000DF811D0100DF811E01F0DF811F0108DF812C0100DF81318198" + phoneMessages,
                mastercard.getMastercardContactlessConfig());

        JCBContactlessConfig jcb = new JCBContactlessConfig("2");
        jcb.setStatusCheckSupported(true);
        jcb.setEMVModeSupported(true);
        jcb.setVersionCtrl(false);
        assertEquals("9F350122DF811701E0DF811B0118DF811D0100DF8502024200DF850303000000",
                jcb.getJCBContactlessConfig());

        DiscoverContactlessConfig discover = new DiscoverContactlessConfig();
        discover.setStatusCheck((byte) 0x80);
        discover.setZeroAmountAllowed((byte) 1);
        assertEquals("DF81320100DF81330101", discover.getDiscoverContactlessConfig());

        AmexContactlessConfig amex = new AmexContactlessConfig();
        amex.setSuppurtDynamicLimits(true);
        amex.setDynamicLimitsDefault("1500", "x", "1000");
        amex.setDynamicLimits(16, "1", "1", "1");
        amex.setDynamicLimits(3, "5000", "0", "3000");
        // Only the default set (under DF8103) and the index-3 set (under DF8102) appear in the
        // expected string, and the index-16 call adds nothing. Each set is three 12-digit amounts,
        // 18 bytes or length 12 in hex, and the "x" comes out as twelve zeros.
        assertEquals("9F6E04580000009F6D01C8DF811701E0DF811B0100DF811F0188"
                + "DF810312000000001500000000000000000000001000"
                + "DF810212000000005000000000000000000000003000", amex.getAmexContactlessConfig());

        PureContactlessConfig pure = new PureContactlessConfig();
        pure.setTerminalAidValueSupported(new byte[]{(byte) 0xA0, 0x00});
        pure.setImplementationOptions5(true);
        pure.setMTOL(new int[]{0x9F02});
        assertEquals("DF8B09052000000080DF8B180190DF8B34068C005700029FDF8B35068C005700029FDF8B090108B4039F3704",
                pure.getPureContactlessConfig());

        PaywaveConfigParameters paywave = new PaywaveConfigParameters();
        paywave.mReaderRiskParameters.ZeroAmountCheck = 1;
        paywave.mReaderRiskParameters.CVMRequirelimitcheck = 2;
        paywave.mReaderRiskParameters.ContactlessFloorlimitCheck = 1;
        paywave.setSupportDRL((byte) 1);
        // params keeps the array from this first call; the checks on bytes 30 and 33 of params
        // read that array, while the one in between builds a new array after ZeroAmountCheck is
        // cleared.
        byte[] params = paywave.getPaywaveConfigParams();
        assertEquals(46, params.length);
        // Byte 30 is 0x09 with ZeroAmountCheck 1 and 0x08 with it 0, so the zero-amount flag lands
        // in that byte's lowest bit.
        assertEquals(0x09, params[30]);
        paywave.mReaderRiskParameters.ZeroAmountCheck = 0;
        assertEquals(0x08, paywave.getPaywaveConfigParams()[30]);
        assertEquals(1, params[33]);
        PaywaveConfigParameters.DynamicReaderRiskParameters drl = new PaywaveConfigParameters.DynamicReaderRiskParameters();
        drl.mReaderRiskParameters.ContactlessTransLimitcheck = 1;
        // With only ContactlessTransLimitcheck set, byte 47 of the dynamic reader risk array is
        // 0x02.
        assertEquals(0x02, drl.getDynamicReaderRiskParameters()[47]);
    }
}
