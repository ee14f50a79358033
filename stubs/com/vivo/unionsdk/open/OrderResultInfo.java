// Stand-in for the vivo Union SDK: an order as vivo answers it.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String cpOrderNumber;
    private final String transNo;

    OrderResultInfo(String cpOrderNumber, String transNo) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
    }

    public String getTransNo() {
        return transNo;
    }

    @Override
    public String toString() {
        return "{cpOrderNumber=" + cpOrderNumber + ", transNo=" + transNo + "}";
    }
}
