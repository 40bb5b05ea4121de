/*
 * Part of the shop server's replacement (see ShopServer): a shop user, in the shape the app's
 * profile models read.
 */
package shop;

import java.math.BigDecimal;

public class User {

    public String userId;
    public String mobile;
    public String userName;
    public String nickName;
    public String userLogo;
    public String relName;
    public String idCard;
    public int relType;
    public int userStatus = 1;
    public int registTerminal = 2;
    public String creatTime;
    /** The user whose referral this user logged in through, or null. */
    public String distriUserId;
    /** Balance in yuan. */
    public BigDecimal amount = BigDecimal.ZERO;
    /** Points. */
    public int fraction;
    /** Vouchers in yuan. */
    public BigDecimal voucherAmount = BigDecimal.ZERO;
    transient String token;

    /**
     * Takes money from the balance, or refuses when there is not enough; the account keeps the
     * payment in its flow and pays the referrer's commission (AccountApi.paid).
     */
    public void pay(BigDecimal money) throws ShopServer.Refusal {
        if (amount.compareTo(money) < 0) {
            throw new ShopServer.Refusal(300, "余额不足");
        }
        amount = amount.subtract(money);
        AccountApi.paid(this, money);
    }
}
