/*
 * Each constant is 1024 times the one before, from ONE_KB at 1024 bytes up to ONE_EB at 2^60
 * bytes; the private constructor blocks instances, so only these static fields are used.
 */
package unnamed;

import org.apache.commons.io.FileUtils;

import java.math.BigInteger;

/**
 * Byte units for size texts (commons-io's).
 */
public final class FileHelper {
    public static final BigInteger ONE_KB = FileUtils.ONE_KB_BI;
    public static final BigInteger ONE_MB = FileUtils.ONE_MB_BI;
    public static final BigInteger ONE_GB = FileUtils.ONE_GB_BI;
    public static final BigInteger ONE_TB = FileUtils.ONE_TB_BI;
    public static final BigInteger ONE_PB = FileUtils.ONE_PB_BI;
    public static final BigInteger ONE_EB = FileUtils.ONE_EB_BI;

    private FileHelper() {
    }
}
