/*
 * Maps each ResultCode ordinal to a switch case number: UNKNOWN to 1, NO_DATA to 2, and every
 * other code stays 0.
 */
package defPackage;

import quanodor.ResultCode;

public final class ErrorCodeSwitchMap {
    public static final int[] $SwitchMap$quanodor$ResultCode = new int[ResultCode.values().length];

    static {
        $SwitchMap$quanodor$ResultCode[ResultCode.UNKNOWN.ordinal()] = 1;
        $SwitchMap$quanodor$ResultCode[ResultCode.NO_DATA.ordinal()] = 2;
    }
}
