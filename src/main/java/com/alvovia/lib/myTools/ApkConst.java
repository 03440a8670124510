package com.alvovia.lib.myTools;

/**
 * Values for the ZIP End of Central Directory record, which the scan in ApkTools uses.
 */
class ApkConst {
    /**
     * Status offset 0
     */
    public final static int ZIP_EOCD_REC_SIG = 0x06054b50;// Record signature

    /** offset 20 */
    public final static int ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET = 20;

    /**
     * offset 22 document comment variable data
     */
    public final static int ZIP_EOCD_REC_MIN_SIZE = 22;


    /**
     * The comment length field is 16 bits, so a comment never exceeds this many bytes.
     */
    public final static int UINT16_MAX_VALUE = 65535;
}
