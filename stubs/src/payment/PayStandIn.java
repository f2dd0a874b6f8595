// Stand-in for the WeChat Pay and Alipay SDKs, which are outside payment services and not served: it takes the pay
// parameters the server handed out and answers the way the SDKs report a result, without paying anything. It answers
// "not paid" (the user cancelled) unless a test has called setPaid(true).
package payment;

import java.util.Map;

public final class PayStandIn {

    private static boolean sPaid;

    private PayStandIn() {
    }

    /** Only for tests: whether the next payments succeed. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** Like Alipay's PayTask.payV2(orderInfo): the resultStatus, "9000" paid, "6001" cancelled by the user. */
    public static String alipay(String orderInfo) {
        // orderInfo is ignored; Alipay's payV2 returns a Map that holds resultStatus, not the
        // status string alone.
        return sPaid ? "9000" : "6001";
    }

    /** Like WeChat's PayReq round trip (appid, partnerid, prepayid, ...): errCode 0 paid, -2 cancelled by the user. */
    public static int wxPay(Map<?, ?> payReq) {
        return sPaid ? 0 : -2;
    }
}
