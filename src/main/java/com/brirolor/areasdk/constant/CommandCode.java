package com.brirolor.areasdk.constant;

import com.brirolor.areasdk.util.ByteUtils;

/**
 * Commands of the 0x14 (electric) packets. A request carries its code at offset 52, after the
 * name field; the gateway's reply carries the answering code at offset 16, which
 * AreaService.onReceive reads to route it. Each reply code is its request's code plus one
 * (ELEC_RETROOM answers ELEC_GETDEVICE of type 1), as with the 0x9001 sub-commands.
 */
public enum CommandCode {
    ELEC_GETDEVICE(11),
    ELEC_RETDEVICE(12),
    ELEC_RETROOM(13),
    ELEC_GETSCENCE(14),
    ELEC_RETSCENCE(15),
    ELEC_CTRLDEVICE(16),
    ELEC_RETSTATUS(17),
    ELEC_ACTIVESCENCE(18),
    ELEC_RETACTISCENE(19),
    ELEC_GETDOORKEYS(20),
    ELEC_RETDOORKEYS(21),
    ELEC_EDITKEYLABLE(22),
    ELEC_REKEYLABLE(23),
    ELEC_GETPWDS(24),
    ELEC_REPWDS(25),
    ELEC_ADDTEMPPWD(26),
    ELEC_RETEMPPWD(27),
    ELEC_CANCELPWD(28),
    ELEC_REPWD(29),
    ELEC_SETSCENE(30),
    ELEC_RESCENE(31),
    ELEC_SETALARM(32),
    ELEC_REALARM(33);

    private final int code;

    CommandCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The code as the four little-endian bytes it takes in a packet.
     */
    public byte[] getBytes() {
        return ByteUtils.toBytes(code);
    }
}
